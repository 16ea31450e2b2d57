/*
 * Describes a struct as an ObjectKind field that holds an ordered list of child fields. The
 * Builder collects fields and traits, and addField sets each field's index to its position, so the
 * first field gets 0 and the second gets 1.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package sdk

import aws.smithy.kotlin.runtime.serde.FieldTrait

class StructDescriptor private constructor(
    builder: Builder,
) : FieldDescriptor(SerialKind.ObjectKind, builder.traits) {

    val fields: List<FieldDescriptor> = builder.fields

    class Builder {
        val fields = mutableListOf<FieldDescriptor>()
        val traits = mutableSetOf<FieldTrait>()

        fun build(): StructDescriptor = StructDescriptor(this)

        fun addField(field: FieldDescriptor) {
            field.index = fields.size
            fields.add(field)
        }

        fun addTrait(trait: FieldTrait) {
            traits.add(trait)
        }
    }

    companion object
}
