/*
 * Groups documents, rescoreExecutionPlanId and searchQuery; all three may stay null, since build()
 * copies them without the checks Document makes.
 */
package aws.sdk.kotlin.services.kendraranking.model

class RescoreRequest private constructor(builder: Builder) {
    val documents: List<Document>? = builder.documents
    val rescoreExecutionPlanId: String? = builder.rescoreExecutionPlanId
    val searchQuery: String? = builder.searchQuery

    class Builder {
        var documents: List<Document>? = null
        var rescoreExecutionPlanId: String? = null
        var searchQuery: String? = null

        fun build(): RescoreRequest = RescoreRequest(this)
    }
}
