/*
 * Turns a CBOR error payload into a ResourceNotFoundException. The public deserializer receives
 * the whole payload at once and creates the builder. Only when a payload exists does it pass both
 * to the internal function, which fills message from the Message key and skips every other key.
 * Either way, the builder goes through correctErrors before build.
 */
package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

public class ResourceNotFoundExceptionDeserializer : HttpDeserializer.NonStreaming<ResourceNotFoundException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ResourceNotFoundException {
        val builder = ResourceNotFoundException.Builder()
        // With a null payload no field is read, and the exception is built from an empty builder.
        if (payload != null) deserializeResourceNotFoundExceptionError(builder, payload)
        return builder.correctErrors().build()
    }
}
internal fun deserializeResourceNotFoundExceptionError(builder: ResourceNotFoundException.Builder, payload: ByteArray) {
    // Reads from the start of the byte array, which deserializeStruct expects to hold a CBOR map.
    val deserializer = CborDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build { 
        trait(CborSerialName("ResourceNotFoundException"))
        field(MESSAGE_DESCRIPTOR)
     }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Stops at null, once no keys are left in the map.
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> builder.message= deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
