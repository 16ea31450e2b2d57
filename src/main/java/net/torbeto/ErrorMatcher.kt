/*
 * Runs an evaluator on a throwable only when it is an instance of the given class; otherwise it
 * returns null.
 */
package net.torbeto

import kotlin.reflect.KClass
import kotlin.reflect.safeCast

internal class ErrorMatcher(
    private val clazz: KClass<*>,
    private val evaluator: (Throwable) -> RetryResult?) {

    fun match(ex: Throwable): RetryResult? {
        return (clazz.safeCast(ex) as Throwable?)?.let { evaluator(it) }
    }

    companion object
}
