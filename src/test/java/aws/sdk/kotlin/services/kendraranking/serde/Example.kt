/*
 * One ExecutionContext and one ListRescoreExecutionPlansOperationDeserializer serve both decodes,
 * and each HttpCall wraps the same bytes passed as the payload.
 */
package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.Document
import aws.sdk.kotlin.services.kendraranking.model.RescoreRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import com.fasterxml.jackson.dataformat.cbor.databind.CBORMapper

/** Encodes a Rescore request and decodes a ListRescoreExecutionPlans response and error, as a client would. */
fun main() {
    val context = ExecutionContext()
    // Each document sets the required id and originalScore; the first adds only title, the second
    // only body.
    val request = RescoreRequest.Builder().apply {
        rescoreExecutionPlanId = "plan-1"
        searchQuery = "how to bake bread"
        documents = listOf(
            Document.Builder().apply { id = "doc-1"; title = "Sourdough basics"; originalScore = 12.5f }.build(),
            Document.Builder().apply { id = "doc-2"; body = "Knead the dough"; originalScore = 7.25f }.build(),
        )
    }.build()
    val body = serializeRescoreOperationBody(context, request).bytes
    println("Rescore body: ${body.size} bytes")
    // %02x gives two lowercase hex digits per byte, and a negative byte such as -1 prints as ff.
    println(body.joinToString("") { "%02x".format(it) })

    // The service's answers, made here with Jackson's CBOR mapper.
    val mapper = CBORMapper()
    // Keys use the capitalized names the summary reader matches, Id and Name, plus SummaryItems
    // and NextToken.
    val listBody = mapper.writeValueAsBytes(mapOf(
        "SummaryItems" to listOf(mapOf("Id" to "plan-1", "Name" to "bread"), mapOf("Id" to "plan-2", "Name" to "pastry")),
        "NextToken" to "page-2",
    ))
    val deserializer = ListRescoreExecutionPlansOperationDeserializer()
    val response = deserializer.deserialize(context, HttpCall(HttpResponse(HttpStatusCode(200), HttpBody(listBody))), listBody)
    response.summaryItems?.forEach { println("Plan ${it.id}: ${it.name}") }
    println("Next token: ${response.nextToken}")

    // A 400 reply whose __type is the bare error name, with no namespace# prefix.
    val errorBody = mapper.writeValueAsBytes(mapOf("__type" to "ValidationException", "Message" to "SearchQuery is too long"))
    // The error reply is expected to throw rather than return, so the catch prints its class's
    // simple name and message.
    try {
        deserializer.deserialize(context, HttpCall(HttpResponse(HttpStatusCode(400), HttpBody(errorBody))), errorBody)
    } catch (e: Exception) {
        println("Error: ${e::class.simpleName}: ${e.message}")
    }
}
