/*
 * Encodes a RescoreRequest as one CBOR map and returns it as an HTTP body. Three field descriptors
 * name the keys, and the object descriptor groups them. serializeStruct then writes only the
 * members that are non-null, so an unset member is left out of the map rather than written as
 * null. Each Documents element is passed to serializeDocumentDocument.
 */
package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.RescoreRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.cbor.CborSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeRescoreOperationBody(context: ExecutionContext, input: RescoreRequest): HttpBody {
        val serializer = CborSerializer()
        // The CborSerialName strings are the exact keys the service reads, so changing one changes
        // the wire format.
        val DOCUMENTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, CborSerialName("Documents"))
        val RESCOREEXECUTIONPLANID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("RescoreExecutionPlanId"))
        val SEARCHQUERY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("SearchQuery"))
        val OBJ_DESCRIPTOR = SdkObjectDescriptor.build { 
            trait(CborSerialName("RescoreRequest"))
            field(DOCUMENTS_DESCRIPTOR)
            field(RESCOREEXECUTIONPLANID_DESCRIPTOR)
            field(SEARCHQUERY_DESCRIPTOR)
         }
        serializer.serializeStruct(OBJ_DESCRIPTOR) { 
            input.documents?.let {                 listField(DOCUMENTS_DESCRIPTOR) {
                    for (el0 in it) {
                        // Elements are written in list order, each one through
                        // serializeDocumentDocument wrapped by asSdkSerializable.
                        serializeSdkSerializable(el0.asSdkSerializable(::serializeDocumentDocument))
                    }
                }
            }
            input.rescoreExecutionPlanId?.let {                 field(RESCOREEXECUTIONPLANID_DESCRIPTOR, it)
            }
            input.searchQuery?.let {                 field(SEARCHQUERY_DESCRIPTOR, it)
            }
         }
        // This runs after serializeStruct has closed the map, so the body holds the finished
        // encoding.
        return serializer.toHttpBody()
    }
