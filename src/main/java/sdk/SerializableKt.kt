/*
 * Pairs a value with a Serializer lambda as an SdkSerializable that applies the lambda to that
 * value.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package sdk

import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer

fun serializable(
    value: Any?,
    serializeFn: Serializer.(Any?) -> Unit,
): SdkSerializable = SerializableLambda(value, serializeFn)
