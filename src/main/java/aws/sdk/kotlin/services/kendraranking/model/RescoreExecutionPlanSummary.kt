/*
 * Carries a nullable id and name; build() copies them as assigned, and correctErrors leaves the
 * builder unchanged.
 */
package aws.sdk.kotlin.services.kendraranking.model

class RescoreExecutionPlanSummary private constructor(builder: Builder) {
    val id: String? = builder.id
    val name: String? = builder.name

    class Builder {
        var id: String? = null
        var name: String? = null

        fun correctErrors(): Builder = this

        fun build(): RescoreExecutionPlanSummary = RescoreExecutionPlanSummary(this)
    }
}
