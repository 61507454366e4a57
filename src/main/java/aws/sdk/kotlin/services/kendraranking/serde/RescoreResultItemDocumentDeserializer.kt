/*
 * Reads one RescoreResultItem from a CBOR map into a fresh builder. The loop asks for the
 * descriptor index of the next key, stores DocumentId as a string and Score as a float, skips any
 * other key, and stops when no key remains. The builder is then passed through correctErrors and
 * built.
 */
package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.RescoreResultItem
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

fun deserializeRescoreResultItemDocument(deserializer: CborDeserializer): RescoreResultItem {
    val builder = RescoreResultItem.Builder()
    val DOCUMENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("DocumentId"))
    val SCORE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Float, CborSerialName("Score"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build { 
        trait(CborSerialName("RescoreResultItem"))
        field(DOCUMENTID_DESCRIPTOR)
        field(SCORE_DESCRIPTOR)
     }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // A key not listed in OBJ_DESCRIPTOR matches neither named branch and is skipped, so
            // it leaves the builder untouched.
            when (findNextFieldIndex()) {
                DOCUMENTID_DESCRIPTOR.index -> builder.documentId= deserializeString()
                SCORE_DESCRIPTOR.index -> builder.score= deserializeFloat()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // A key absent from the map leaves its builder member unset.
    return builder.correctErrors().build()
}
