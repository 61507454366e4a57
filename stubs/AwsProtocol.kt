// Stand-in for the runtime's AWS protocol package: the service exception base and its error metadata.
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpResponse

/** The base of every service exception: the response it came from and the service's error code. */
open class AwsServiceException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    var response: HttpResponse? = null
    var errorCode: String? = null
}

/** What an error body says: the error's code and message. */
class ErrorDetails(val code: String?, val message: String?)

fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse = HttpResponse(status, HttpBody(payload ?: ByteArray(0)))

fun setAseErrorMetadata(exception: AwsServiceException, response: HttpResponse, errorDetails: ErrorDetails?) {
    exception.response = response
    exception.errorCode = errorDetails?.code
}
