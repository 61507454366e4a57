/*
 * Pairs a nullable documentId with a nullable Float score; build() copies both from Builder
 * unchecked.
 */
package aws.sdk.kotlin.services.kendraranking.model

class RescoreResultItem private constructor(builder: Builder) {
    val documentId: String? = builder.documentId
    val score: Float? = builder.score

    class Builder {
        var documentId: String? = null
        var score: Float? = null

        fun correctErrors(): Builder = this

        fun build(): RescoreResultItem = RescoreResultItem(this)
    }
}
