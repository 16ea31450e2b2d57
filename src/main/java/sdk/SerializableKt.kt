package sdk

/**
 * Wraps value and serializeFn together; equality compares both, as in SerializableLambda.
 */
fun serializable(
    value: Any?,
    serializeFn: SdkSerializer.(Any?) -> Unit,
): SdkSerializable = SerializableLambda(value, serializeFn)
