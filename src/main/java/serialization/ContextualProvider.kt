package serialization

import app.reflection.KClass
import app.reactive.Observable

/**
 * Sealed, so every subclass lives in this package and module.
 */
sealed class ContextualProvider {
    /**
     * The result may be null; typeArguments is empty for non-generic types.
     */
    abstract fun getContextual(type: KClass<*>, typeArguments: List<*> = emptyList<Any?>()): Observable<out Any>?
}
