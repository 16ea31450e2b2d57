package serialization

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

/**
 * Sealed, so every subclass lives in this package and module.
 */
sealed class ContextualProvider {
    /**
     * The result may be null; typeArguments is empty for non-generic types.
     */
    abstract fun getContextual(type: KClass<*>, typeArguments: List<*> = emptyList<Any?>()): KSerializer<out Any>?
}
