/*
 * Holds one document for a RescoreRequest, made only through Builder; build() copies all seven
 * builder fields, and construction throws IllegalArgumentException when id or originalScore is
 * null, while the other five stay nullable.
 */
package aws.sdk.kotlin.services.kendraranking.model

class Document private constructor(builder: Builder) {
    /**
     * Checked before originalScore, so a builder missing both reports id first.
     */
    val id: String = requireNotNull(builder.id) { "A non-null value must be provided for id" }
    val originalScore: Float = requireNotNull(builder.originalScore) { "A non-null value must be provided for originalScore" }
    val groupId: String? = builder.groupId
    val title: String? = builder.title
    val body: String? = builder.body
    val tokenizedTitle: List<String>? = builder.tokenizedTitle
    val tokenizedBody: List<String>? = builder.tokenizedBody

    class Builder {
        var id: String? = null
        var originalScore: Float? = null
        var groupId: String? = null
        var title: String? = null
        var body: String? = null
        var tokenizedTitle: List<String>? = null
        var tokenizedBody: List<String>? = null

        fun build(): Document = Document(this)
    }
}
