/*
 * Holds nullable summaryItems and nextToken set through Builder; correctErrors returns the same
 * builder untouched, so build() copies exactly what was assigned, nulls included.
 */
package aws.sdk.kotlin.services.kendraranking.model

class ListRescoreExecutionPlansResponse private constructor(builder: Builder) {
    val nextToken: String? = builder.nextToken
    val summaryItems: List<RescoreExecutionPlanSummary>? = builder.summaryItems

    class Builder {
        var nextToken: String? = null
        var summaryItems: List<RescoreExecutionPlanSummary>? = null

        fun correctErrors(): Builder = this

        fun build(): ListRescoreExecutionPlansResponse = ListRescoreExecutionPlansResponse(this)
    }
}
