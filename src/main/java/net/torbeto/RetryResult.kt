/*
 * Models retry outcomes: retry, abort, or an error of a given kind.
 */
package net.torbeto

import aws.smithy.kotlin.runtime.retries.policy.RetryErrorType

sealed class RetryResult {
    data class RetryError(val reason: RetryErrorType) : RetryResult()

    object Retry : RetryResult()

    object Abort : RetryResult()
}
