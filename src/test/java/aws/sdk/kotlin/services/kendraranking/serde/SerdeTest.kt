/*
 * Checks the CBOR serde against bodies Jackson's CBORMapper writes or reads back. Encoding tests
 * compare decoded maps, so key presence matters but order does not; reading tests add unknown,
 * nested or reordered keys; error tests expect the right exception class, message and
 * namespace-free errorCode.
 */
package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.AccessDeniedException
import aws.sdk.kotlin.services.kendraranking.model.Document
import aws.sdk.kotlin.services.kendraranking.model.InternalServerException
import aws.sdk.kotlin.services.kendraranking.model.KendraRankingException
import aws.sdk.kotlin.services.kendraranking.model.RescoreRequest
import aws.sdk.kotlin.services.kendraranking.model.ThrottlingException
import aws.sdk.kotlin.services.kendraranking.model.ValidationException
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.cbor.CborDeserializer
import com.fasterxml.jackson.dataformat.cbor.databind.CBORMapper
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNull

class SerdeTest {
    private val mapper = CBORMapper()
    private val context = ExecutionContext()

    /**
     * linkedMapOf keeps argument order, so tests can place unknown keys before, between or after
     * the known ones.
     */
    private fun cborOf(vararg entries: Pair<String, Any?>): ByteArray = mapper.writeValueAsBytes(linkedMapOf(*entries))

    /**
     * Carries only a status with an empty body; tests hand their bytes over as the separate
     * payload argument.
     */
    private fun call(status: Int) = HttpCall(HttpResponse(HttpStatusCode(status), HttpBody(ByteArray(0))))

    /**
     * Comparing decoded maps checks keys and values while ignoring key order in the encoding.
     */
    private fun decode(body: HttpBody): Map<*, *> = mapper.readValue(body.bytes, Map::class.java)

    @Test
    fun rescoreRequestIsWrittenWithEachDocumentAndOnlyItsSetMembers() {
        // Sets every Document member; tokenizedBody is an empty list, not null, so it must still
        // appear as a key.
        val full = Document.Builder().apply {
            id = "d1"; originalScore = 1.5f; groupId = "g1"; title = "Title"; body = "Body"
            tokenizedTitle = listOf("ti", "tle"); tokenizedBody = emptyList()
        }.build()
        val bare = Document.Builder().apply { id = "d2"; originalScore = 0.25f }.build()
        val request = RescoreRequest.Builder().apply {
            documents = listOf(full, bare); rescoreExecutionPlanId = "plan-1"; searchQuery = "kotlin cbor"
        }.build()

        // bare's map holds only Id and OriginalScore, so unset optional members must be left out,
        // not written as null.
        val expected = mapOf(
            "Documents" to listOf(
                mapOf(
                    "Id" to "d1", "GroupId" to "g1", "Title" to "Title", "Body" to "Body",
                    "TokenizedTitle" to listOf("ti", "tle"), "TokenizedBody" to emptyList<String>(), "OriginalScore" to 1.5f,
                ),
                mapOf("Id" to "d2", "OriginalScore" to 0.25f),
            ),
            "RescoreExecutionPlanId" to "plan-1",
            "SearchQuery" to "kotlin cbor",
        )
        assertEquals(expected, decode(serializeRescoreOperationBody(context, request)))
        // A request with nothing set must encode to an empty map.
        assertEquals(emptyMap<String, Any>(), decode(serializeRescoreOperationBody(context, RescoreRequest.Builder().build())))
    }

    @Test
    fun rescoreResultItemIsReadSkippingUnknownKeys() {
        // Extra nests a map holding a list between known keys, so the whole value must be skipped
        // before Score.
        val payload = cborOf("DocumentId" to "d1", "Extra" to mapOf("nested" to listOf(1, 2)), "Score" to 0.75f)
        val item = deserializeRescoreResultItemDocument(CborDeserializer(payload))
        assertEquals("d1", item.documentId)
        // 0.75 is exact in binary (0.11), so an exact Float comparison holds without tolerance.
        assertEquals(0.75f, item.score)
    }

    @Test
    fun listRescoreExecutionPlansResponseIsRead() {
        // p1 has an unknown Status between Id and Name and p2 lists Name first, so key order must
        // not matter.
        val payload = cborOf(
            "SummaryItems" to listOf(mapOf("Id" to "p1", "Status" to "ACTIVE", "Name" to "first"), mapOf("Name" to "second", "Id" to "p2")),
            "NextToken" to "token-2",
        )
        val response = ListRescoreExecutionPlansOperationDeserializer().deserialize(context, call(200), payload)
        assertEquals(listOf("p1" to "first", "p2" to "second"), response.summaryItems!!.map { it.id to it.name })
        assertEquals("token-2", response.nextToken)

        // A null element in SummaryItems is expected to throw DeserializationException rather than
        // yield a summary.
        assertFailsWith<DeserializationException> {
            ListRescoreExecutionPlansOperationDeserializer().deserialize(context, call(200), cborOf("SummaryItems" to listOf(null)))
        }
    }

    @Test
    fun listRescoreExecutionPlansErrorsBecomeTheirExceptions() {
        val deserializer = ListRescoreExecutionPlansOperationDeserializer()
        for (type in listOf(ThrottlingException::class, AccessDeniedException::class, InternalServerException::class, ValidationException::class)) {
            val code = type.simpleName!!
            // errorCode is expected to be only the part after #, e.g. ThrottlingException from
            // com.example.ranking#ThrottlingException.
            val payload = cborOf("__type" to "com.example.ranking#$code", "Message" to "says $code")
            val exception = assertFailsWith<KendraRankingException> { deserializer.deserialize(context, call(400), payload) }
            assertEquals(type, exception::class)
            assertEquals("says $code", exception.message)
            assertEquals(code, exception.errorCode)
        }

        // SlowDown matches no modeled error, so the base class is expected, with the lowercase
        // message key read.
        val unmodeled = assertFailsWith<KendraRankingException> {
            deserializer.deserialize(context, call(503), cborOf("__type" to "SlowDown", "message" to "later"))
        }
        assertEquals(KendraRankingException::class, unmodeled::class)
        assertEquals("later", unmodeled.message)
        assertEquals("SlowDown", unmodeled.errorCode)

        // Plain text is expected to fail parsing and surface with a fixed message and the parse
        // failure as cause.
        val notCbor = assertFailsWith<KendraRankingException> {
            deserializer.deserialize(context, call(502), "502 Bad Gateway".toByteArray())
        }
        assertEquals("Failed to parse response as 'rpcv2Cbor' error", notCbor.message)
        assertIs<Exception>(notCbor.cause)
    }

    @Test
    fun exceptionBodiesAreRead() {
        val deserializers = listOf(
            InternalServerExceptionDeserializer(), ResourceNotFoundExceptionDeserializer(),
            ResourceUnavailableExceptionDeserializer(), ServiceQuotaExceededExceptionDeserializer(),
        )
        for (deserializer in deserializers) {
            // Reason, an unknown integer key before Message, must be skipped.
            assertEquals("went wrong", deserializer.deserialize(context, call(500), cborOf("Reason" to 7, "Message" to "went wrong")).message)
            // With a null payload nothing is parsed, so the exception's message stays null.
            assertNull(deserializer.deserialize(context, call(500), null).message)
        }
    }
}
