// Stand-in for the runtime's serde package: only the members that the serde files call.
package aws.smithy.kotlin.runtime.serde

class DeserializationException(message: String) : RuntimeException(message)

enum class SerialKind { String, Float, List }

interface FieldTrait

class SdkFieldDescriptor(val kind: SerialKind, val trait: FieldTrait) {
    /** The field's position in the object descriptor that holds it. */
    var index: Int = -1
        internal set
}

class SdkObjectDescriptor private constructor(val traits: List<FieldTrait>, val fields: List<SdkFieldDescriptor>) {
    class Builder {
        internal val traits = mutableListOf<FieldTrait>()
        internal val fields = mutableListOf<SdkFieldDescriptor>()

        fun trait(trait: FieldTrait) {
            traits += trait
        }

        fun field(field: SdkFieldDescriptor) {
            field.index = fields.size
            fields += field
        }
    }

    companion object {
        fun build(block: Builder.() -> Unit): SdkObjectDescriptor {
            val builder = Builder().apply(block)
            return SdkObjectDescriptor(builder.traits, builder.fields)
        }
    }
}

fun interface SdkSerializable {
    fun serialize(serializer: Serializer)
}

fun <T> T.asSdkSerializable(serializeFn: (Serializer, T) -> Unit): SdkSerializable = SdkSerializable { serializeFn(it, this) }

interface Serializer {
    fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer
}

interface StructSerializer {
    fun field(descriptor: SdkFieldDescriptor, value: String)
    fun field(descriptor: SdkFieldDescriptor, value: Float)
    fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit)
    fun endStruct()
}

interface ListSerializer {
    fun serializeString(value: String)
    fun serializeSdkSerializable(value: SdkSerializable)
}

fun Serializer.serializeStruct(descriptor: SdkObjectDescriptor, block: StructSerializer.() -> Unit) {
    beginStruct(descriptor).apply(block).endStruct()
}

interface Deserializer {
    fun deserializeStruct(descriptor: SdkObjectDescriptor): FieldIterator
    fun deserializeList(descriptor: SdkFieldDescriptor): ElementIterator
}

interface FieldIterator {
    /** The index of the field named by the next key, -1 for a key the descriptor lacks, null at the end of the map. */
    fun findNextFieldIndex(): Int?
    fun deserializeString(): String
    fun deserializeFloat(): Float
    fun skipValue()
}

interface ElementIterator {
    fun hasNextElement(): Boolean
    /** False when the next element is null. */
    fun nextHasValue(): Boolean
}

fun <T> Deserializer.deserializeStruct(descriptor: SdkObjectDescriptor, block: FieldIterator.() -> T): T =
    deserializeStruct(descriptor).block()

fun <T> Deserializer.deserializeList(descriptor: SdkFieldDescriptor, block: ElementIterator.() -> T): T =
    deserializeList(descriptor).block()
