// Stand-in for the runtime's HTTP package: only the members that the serde files use.
package aws.smithy.kotlin.runtime.http

class HttpBody(val bytes: ByteArray)

@JvmInline
value class HttpStatusCode(val value: Int)

fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

class HttpResponse(val status: HttpStatusCode, val body: HttpBody)

data class HttpCall(val response: HttpResponse)
