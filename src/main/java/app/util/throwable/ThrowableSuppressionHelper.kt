/*
 * Calls Throwable's addSuppressed and getSuppressed through Method handles that a nested object
 * looks up once, when it is first accessed. If a lookup finds no method, adding does nothing and
 * reading returns an empty list. The file-level suppression lets createRandom reach the internal
 * FallbackThreadLocalRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.throwable

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom

internal open class ThrowableSuppressionHelper {

  // Throwable's suppression methods, looked up reflectively once
  private object ReflectionCache {
    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.find {
      it.name == "addSuppressed" && it.parameterTypes.firstOrNull() ==  Throwable::class.java
    }

    @JvmField
    val getSuppressedMethod: Method? = Throwable::class.java.methods.find {
      it.name == "getSuppressed"
    }
  }

  fun addSuppressed(cause: Throwable, exception: Throwable) {
    ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
  }

  fun getSuppressed(exception: Throwable): List<Throwable> {
    // The reflective result is cast to a Throwable array and wrapped as a list.
    return ReflectionCache.getSuppressedMethod?.invoke(exception)?.let {
      @Suppress("UNCHECKED_CAST")
      (it as Array<Throwable>).asList()
    } ?: emptyList()
  }

  fun createRandom(): kotlin.random.Random = FallbackThreadLocalRandom()
}
