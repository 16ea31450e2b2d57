/*
 * Describes one serialized field by its SerialKind, its position and its trait set. Both secondary
 * constructors set index to 0, and StructDescriptor.Builder.addField later overwrites it with the
 * field's position in the struct.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package sdk

import aws.smithy.kotlin.runtime.serde.FieldTrait

open class FieldDescriptor(
    val kind: SerialKind,
    var index: Int,
    val traits: Set<FieldTrait>,
) {
    override fun toString() = "SdkFieldDescriptor.${kind}(traits=${traits.joinToString(",")})"

    constructor(kind: SerialKind, vararg trait: FieldTrait) : this(
        kind = kind,
        index = 0,
        traits = trait.toSet()
    )

    constructor(
        kind: SerialKind,
        traits: Set<FieldTrait>,
    ) : this(
        kind = kind,
        index = 0,
        traits = traits
    )

    companion object
}
