package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.ListRescoreExecutionPlansResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ListRescoreExecutionPlansOperationDeserializer : HttpDeserializer.NonStreaming<ListRescoreExecutionPlansResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListRescoreExecutionPlansResponse {
        val response = call.response
        // Non-success responses never reach the body parser. The error helper returns Nothing, so
        // this branch always throws.
        if (!response.status.isSuccess()) {
            throwListRescoreExecutionPlansError(context, call, payload)
        }

        val builder = ListRescoreExecutionPlansResponse.Builder()

        // A null payload yields a response with nextToken and summaryItems left unset.
        if (payload != null) {
            deserializeListRescoreExecutionPlansOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
