// Stand-in for the runtime's rpcv2Cbor protocol package: reads an error body through Jackson's CBOR parser.
package aws.smithy.kotlin.runtime.awsprotocol.rpcv2.cbor

import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.serde.DeserializationException
import com.fasterxml.jackson.dataformat.cbor.databind.CBORMapper

object RpcV2CborErrorDeserializer {
    /** Reads a CBOR map whose `__type` names the error (after any `namespace#`) and whose `message` or `Message` holds its text. */
    fun deserialize(payload: ByteArray?): ErrorDetails {
        val body = CBORMapper().readTree(payload ?: ByteArray(0))
        if (body == null || !body.isObject) throw DeserializationException("The error body is not a CBOR map")
        val message = body.get("message") ?: body.get("Message")
        return ErrorDetails(body.get("__type")?.asText()?.substringAfter('#'), message?.asText())
    }
}
