/*
 * Reads one CBOR map into a RescoreExecutionPlanSummary, copying Id and Name and skipping any
 * other key with its value. It takes the caller's deserializer instead of bytes, so it reads from
 * wherever that reader stands and leaves it just past the map, letting a caller read several
 * summaries from one payload.
 */
package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.RescoreExecutionPlanSummary
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

fun deserializeRescoreExecutionPlanSummaryDocument(deserializer: CborDeserializer): RescoreExecutionPlanSummary {
    val builder = RescoreExecutionPlanSummary.Builder()
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Id"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Name"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("RescoreExecutionPlanSummary"))
        field(ID_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Neither field is required: a map lacking Id or Name builds with nulls.
    return builder.correctErrors().build()
}
