/*
 * An SdkSerializable that defers serialization to a stored lambda applied to a stored value;
 * equality and hashing combine both fields.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package sdk

import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer

internal class SerializableLambda(
    val value: Any?,
    val serializeFn: Serializer.(Any?) -> Unit,
) : SdkSerializable {
    override fun serialize(serializer: Serializer) {
        serializeFn.invoke(serializer, value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SerializableLambda) {
            return false
        }
        if (value != other.value) {
            return false
        }
        // Lambdas use their own equals, which for Kotlin lambdas is identity, so wrappers around
        // equal values but separately created lambdas are unequal.
        if (serializeFn != other.serializeFn) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null value hashes as 0, so the result is then just the lambda's hash.
        return (value?.hashCode() ?: 0) * 31 + serializeFn.hashCode()
    }

    override fun toString(): String {
        return "SdkSerializableLambda(input=$value, serializeFn=$serializeFn)"
    }
}
