/*
 * Ties a Closeable's lifetime to smithy's share counting by closing it when the inherited unshare
 * returns true.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.stream

import aws.smithy.kotlin.runtime.io.SdkManagedBase
import java.io.Closeable
import java.io.IOException

abstract class ClosingSource(
    private val closeable: Closeable,
) : SdkManagedBase() {
    @Throws(IOException::class)
    override fun unshare(): Boolean =
        super.unshare().also { cancelled ->
            if (cancelled) {
                // An IOException from close propagates out of unshare.
                closeable.close()
            }
        }
}
