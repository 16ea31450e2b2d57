package app.classmap

/**
 * Fails with ClassCastException unless the receiver is a bj.f_2 whose d() returns the class for T.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> hj.b_2<T>.java: Class<T>
    get() = (this as bj.f_2).d() as Class<T>

/**
 * Returns the boxed wrapper class for a primitive class, or the class itself otherwise.
 */
@Suppress("UNCHECKED_CAST")
fun  <T : Any> hj.b_2<T>.toJavaObjectType(): Class<T> {
    val clazz = (this as bj.f_2).d() as Class<T>
    // For example, int becomes java.lang.Integer and void becomes java.lang.Void, while other
    // classes pass through unchanged.
    return if (!clazz.isPrimitive) clazz else when (clazz.name) {
        "boolean" -> Boolean::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.java
        else -> clazz
    } as Class<T>
}

fun <T : Any> Class<T>.toKClass(): hj.b_2<T> =
        bj.f0_2.b(this)
