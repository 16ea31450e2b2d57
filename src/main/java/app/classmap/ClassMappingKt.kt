package app.classmap

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Fails with ClassCastException unless the receiver is a ClassBasedDeclarationContainer whose
 * jClass is the class for T.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.java: Class<T>
    get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Returns the boxed wrapper class for a primitive class, or the class itself otherwise.
 */
@Suppress("UNCHECKED_CAST")
fun  <T : Any> KClass<T>.toJavaObjectType(): Class<T> {
    val clazz = (this as ClassBasedDeclarationContainer).jClass as Class<T>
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

@Suppress("UNCHECKED_CAST")
fun <T : Any> Class<T>.toKClass(): KClass<T> =
        Reflection.getOrCreateKotlinClass(this) as KClass<T>
