/*
 * Writes one Document value into a serializer as a structure. Field descriptors pair each property
 * with its CBOR key name and value kind, and an object descriptor groups them under the name
 * Document. serializeStruct then emits the properties. Id and OriginalScore are always written.
 * The other five are written only when non-null, so an absent property produces no key at all.
 */
package aws.sdk.kotlin.services.kendraranking.serde

import aws.sdk.kotlin.services.kendraranking.model.Document
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.cbor.CborSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * The descriptors are created locally on each call, so nothing is kept between calls except what
 * the caller's serializer holds.
 */
fun serializeDocumentDocument(serializer: Serializer, input: Document)
{
    val BODY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Body"))

    val GROUPID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("GroupId"))

    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Id"))

    val ORIGINALSCORE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Float, CborSerialName("OriginalScore"))

    val TITLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, CborSerialName("Title"))

    val TOKENIZEDBODY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, CborSerialName("TokenizedBody"))

    val TOKENIZEDTITLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, CborSerialName("TokenizedTitle"))

    // Fields are registered here in alphabetical order, which differs from the order in which the
    // struct body below writes them.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(CborSerialName("Document"))
        field(BODY_DESCRIPTOR)
        field(GROUPID_DESCRIPTOR)
        field(ID_DESCRIPTOR)
        field(ORIGINALSCORE_DESCRIPTOR)
        field(TITLE_DESCRIPTOR)
        field(TOKENIZEDBODY_DESCRIPTOR)
        field(TOKENIZEDTITLE_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        field(ID_DESCRIPTOR, input.id)
        input.groupId?.let { field(GROUPID_DESCRIPTOR, it) }
        input.title?.let { field(TITLE_DESCRIPTOR, it) }
        input.body?.let { field(BODY_DESCRIPTOR, it) }
        // Each token list becomes a list field of plain strings in iteration order. An empty but
        // non-null list still writes its key, with zero elements; for example, tokenizedTitle = []
        // yields a TokenizedTitle entry with no items.
        if (input.tokenizedTitle != null) {
            listField(TOKENIZEDTITLE_DESCRIPTOR) {
                for (el0 in input.tokenizedTitle) {
                    serializeString(el0)
                }
            }
        }
        if (input.tokenizedBody != null) {
            listField(TOKENIZEDBODY_DESCRIPTOR) {
                for (el0 in input.tokenizedBody) {
                    serializeString(el0)
                }
            }
        }
        field(ORIGINALSCORE_DESCRIPTOR, input.originalScore)
    }
}
