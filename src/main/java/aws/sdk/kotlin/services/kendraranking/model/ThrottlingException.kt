/*
 * Made via Builder only; build() forwards the message, null if unset, to KendraRankingException
 * without cause.
 */
package aws.sdk.kotlin.services.kendraranking.model

class ThrottlingException private constructor(builder: Builder) : KendraRankingException(builder.message) {
    class Builder {
        var message: String? = null

        fun correctErrors(): Builder = this

        fun build(): ThrottlingException = ThrottlingException(this)
    }
}
