/*
 * Maps a CBOR error body to a ResourceUnavailableException. deserialize makes the builder and, if
 * a payload was sent, lets deserializeResourceUnavailableExceptionError read it. That helper keeps
 * only the Message value and skips unknown keys. The builder is run through correctErrors and
 * built whether or not a payload was read.
 */
package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.ResourceUnavailableException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

public class ResourceUnavailableExceptionDeserializer : HttpDeserializer.NonStreaming<ResourceUnavailableException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ResourceUnavailableException {
        val builder = ResourceUnavailableException.Builder()
        // A missing payload is not an error here: the exception is still returned, with no message
        // set.
        if (payload != null) deserializeResourceUnavailableExceptionError(builder, payload)
        return builder.correctErrors().build()
    }
}
internal fun deserializeResourceUnavailableExceptionError(builder: ResourceUnavailableException.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build { 
        trait(CborSerialName("ResourceUnavailableException"))
        field(MESSAGE_DESCRIPTOR)
     }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Repeats once per key; a null index means the map is exhausted and ends the loop.
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> builder.message= deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
