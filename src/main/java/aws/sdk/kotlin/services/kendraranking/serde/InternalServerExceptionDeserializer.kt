/*
 * Turns the body of an InternalServerException error response into that exception type. The HTTP
 * deserializer creates a builder and lets the helper fill it from the CBOR payload when one is
 * present. It then runs correctErrors before build, so an exception is produced even when there is
 * no payload. The helper reads only the Message key.
 */
package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.InternalServerException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

class InternalServerExceptionDeserializer : HttpDeserializer.NonStreaming<InternalServerException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InternalServerException {
        val builder = InternalServerException.Builder()

        // A null payload skips decoding entirely, leaving message unset on the built exception.
        if (payload != null) {
            deserializeInternalServerExceptionError(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}

internal fun deserializeInternalServerExceptionError(builder: InternalServerException.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)

    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Message"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("InternalServerException"))
        field(MESSAGE_DESCRIPTOR)
    }

    // The loop runs until findNextFieldIndex returns null at the end of the map. Any key other
    // than Message is skipped, so extra fields in the body do not make decoding fail.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
               null -> break@loop
                else -> skipValue()
            }
        }
    }
}
