// Stand-in for the runtime's CBOR serde package: reads and writes CBOR through Jackson's CBOR parser and generator.
package aws.smithy.kotlin.runtime.serde.cbor

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.ElementIterator
import aws.smithy.kotlin.runtime.serde.FieldIterator
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.dataformat.cbor.CBORFactory
import java.io.ByteArrayOutputStream

/** The key a field is written under in a CBOR map. */
data class CborSerialName(val name: String) : FieldTrait

private val SdkFieldDescriptor.serialName: String
    get() = (trait as CborSerialName).name

class CborSerializer : Serializer, StructSerializer, ListSerializer {
    private val buffer = ByteArrayOutputStream()
    private val generator = CBORFactory().createGenerator(buffer)

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer = apply { generator.writeStartObject() }

    override fun field(descriptor: SdkFieldDescriptor, value: String) {
        generator.writeFieldName(descriptor.serialName)
        generator.writeString(value)
    }

    override fun field(descriptor: SdkFieldDescriptor, value: Float) {
        generator.writeFieldName(descriptor.serialName)
        generator.writeNumber(value)
    }

    override fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit) {
        generator.writeFieldName(descriptor.serialName)
        generator.writeStartArray()
        block()
        generator.writeEndArray()
    }

    override fun endStruct() = generator.writeEndObject()

    override fun serializeString(value: String) = generator.writeString(value)

    override fun serializeSdkSerializable(value: SdkSerializable) = value.serialize(this)

    fun toHttpBody(): HttpBody {
        generator.flush()
        return HttpBody(buffer.toByteArray())
    }
}

/** One pull reader over [payload]: a struct or list read through it leaves the reader after its own bytes. */
class CborDeserializer(payload: ByteArray) : Deserializer {
    private val parser = CBORFactory().createParser(payload)

    // Jackson's parser has no peek: a peeked token stays the parser's current token until next() takes it.
    private var peeked = false

    private fun next(): JsonToken? = if (peeked) parser.currentToken.also { peeked = false } else parser.nextToken()

    private fun peek(): JsonToken? = (if (peeked) parser.currentToken else parser.nextToken()).also { peeked = true }

    private fun expect(token: JsonToken) {
        val found = next()
        if (found != token) throw DeserializationException("Expected $token but found $found")
    }

    override fun deserializeStruct(descriptor: SdkObjectDescriptor): FieldIterator {
        expect(JsonToken.START_OBJECT)
        return Fields(descriptor)
    }

    override fun deserializeList(descriptor: SdkFieldDescriptor): ElementIterator {
        expect(JsonToken.START_ARRAY)
        return Elements()
    }

    private inner class Fields(private val descriptor: SdkObjectDescriptor) : FieldIterator {
        override fun findNextFieldIndex(): Int? = when (val token = next()) {
            JsonToken.END_OBJECT -> null
            JsonToken.FIELD_NAME -> descriptor.fields.find { it.serialName == parser.currentName() }?.index ?: -1
            else -> throw DeserializationException("Expected a map key but found $token")
        }

        override fun deserializeString(): String {
            expect(JsonToken.VALUE_STRING)
            return parser.text
        }

        override fun deserializeFloat(): Float {
            val token = next()
            if (token?.isNumeric != true) throw DeserializationException("Expected a number but found $token")
            return parser.floatValue
        }

        override fun skipValue() {
            next()
            parser.skipChildren()
        }
    }

    private inner class Elements : ElementIterator {
        override fun hasNextElement(): Boolean = if (peek() == JsonToken.END_ARRAY) { next(); false } else true

        override fun nextHasValue(): Boolean = peek() != JsonToken.VALUE_NULL
    }
}
