/*
 * Decodes the result of a ListRescoreExecutionPlans call from an RPC v2 CBOR response. The
 * deserializer class checks the HTTP status first. Non-success responses go to
 * throwListRescoreExecutionPlansError, which always throws, either a modeled exception chosen by
 * the error code or the service's base exception. Success responses fill a builder from the CBOR
 * body, reading NextToken and a SummaryItems list whose elements are decoded by
 * deserializeRescoreExecutionPlanSummaryDocument. correctErrors then runs before build.
 */
package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.KendraRankingException
import aws.sdk.kotlin.services.kendraranking.model.ListRescoreExecutionPlansResponse
import aws.sdk.kotlin.services.kendraranking.model.RescoreExecutionPlanSummary
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.rpcv2.cbor.RpcV2CborErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct

class ListRescoreExecutionPlansOperationDeserializer : HttpDeserializer.NonStreaming<ListRescoreExecutionPlansResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListRescoreExecutionPlansResponse {
        val response = call.response
        // The status is checked before any body decoding, because an error body does not have the
        // response structure's shape. throwListRescoreExecutionPlansError returns Nothing, so
        // control never continues past it.
        if (!response.status.isSuccess()) {
            throwListRescoreExecutionPlansError(context, call, payload)
        }

        // A success with a null payload yields a response built only from builder defaults after
        // correctErrors.
        val builder = ListRescoreExecutionPlansResponse.Builder()

        if (payload != null) {
            deserializeListRescoreExecutionPlansOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListRescoreExecutionPlansError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?
): Nothing {
    // The payload is attached to a copy of the call. Each exception deserializer and
    // setAseErrorMetadata then see the same bytes together with the original response.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error envelope itself cannot be parsed, a KendraRankingException wraps the cause and
    // still carries the response metadata. Its error details are null because none were decoded.
    val errorDetails = try {
        RpcV2CborErrorDeserializer.deserialize(payload)
    } catch (ex: Exception) {
        throw KendraRankingException("Failed to parse response as 'rpcv2Cbor' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }

    // Known error codes map to their modeled exception; anything else falls back to the service base exception
    when (errorDetails.code) {
        "ThrottlingException" -> {
            // Each modeled branch decodes the full payload again with its own deserializer to fill
            // type-specific fields. It then attaches the already parsed code and message as
            // metadata before throwing.
            val exception = ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(exception, wrappedResponse, errorDetails)
            throw exception
        }
        "AccessDeniedException" -> {
            val exception = AccessDeniedExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(exception, wrappedResponse, errorDetails)
            throw exception
        }
        "InternalServerException" -> {
            val exception = InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(exception, wrappedResponse, errorDetails)
            throw exception
        }
        "ValidationException" -> {
            val exception = ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(exception, wrappedResponse, errorDetails)
            throw exception
        }
    }

    // The message here comes from the parsed error envelope rather than from a modeled
    // deserializer, so only the fields shared by every error are available.
    val errorException = KendraRankingException(errorDetails.message)
    setAseErrorMetadata(errorException, wrappedResponse, errorDetails)
    throw errorException
}

internal fun deserializeListRescoreExecutionPlansOperationBody(builder: ListRescoreExecutionPlansResponse.Builder, payload: ByteArray) {
    val deserializer = CborDeserializer(payload)

    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("NextToken"))

    val SUMMARYITEMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, CborSerialName("SummaryItems"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("ListRescoreExecutionPlansResponse"))
        field(NEXTTOKEN_DESCRIPTOR)
        field(SUMMARYITEMS_DESCRIPTOR)
    }

    // The loop stops when findNextFieldIndex returns null at the end of the map. Keys other than
    // NextToken and SummaryItems are skipped instead of causing an error.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // A new list is built each time the SummaryItems key is read, so a repeated key
                // replaces the earlier list instead of appending to it.
                SUMMARYITEMS_DESCRIPTOR.index -> builder.summaryItems = deserializer.deserializeList(SUMMARYITEMS_DESCRIPTOR) {
                    val col0 = mutableListOf<RescoreExecutionPlanSummary>()
                    while (hasNextElement()) {
                        // A null element inside the list is rejected instead of dropped. For
                        // example, one null among three items fails the whole response with a
                        // DeserializationException.
                        if (!nextHasValue()) {
                            throw DeserializationException("Invalid server response, missing required field from 'SummaryItems'.")
                        }
                        // Each element is read by the summary helper from the same deserializer,
                        // which leaves the stream positioned at the next element or the end of the
                        // list.
                        val el0 = deserializeRescoreExecutionPlanSummaryDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
               // A null index means the map has no more keys, so decoding of the response body
               // ends here.
               null -> break@loop
                else -> skipValue()
            }
        }
    }
}
