/*
 * A closed set of serialization kinds. toString prints the object's simple class name, such as
 * "Primitive", and falls back to "SerialKind" when there is none.
 */
package sdk

sealed class SerialKind {

    override fun toString(): String {
        // best effort pretty-printing
        return (this::class.simpleName ?: "SerialKind")
    }

    object Primitive : SerialKind()
    object Contextual : SerialKind()
    object Enum : SerialKind()
    object Polymorphic : SerialKind()
    object ObjectKind : SerialKind()
    object Sealed : SerialKind()
}
