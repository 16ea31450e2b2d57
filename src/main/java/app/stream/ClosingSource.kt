package app.stream

import java.io.Closeable
import java.io.IOException

abstract class ClosingSource(
    private val closeable: Closeable,
) : SourceBase() {
    @Throws(IOException::class)
    override fun finishAndClose(): Boolean =
        super.finishAndClose().also { cancelled ->
            if (cancelled) {
                closeable.close()
            }
        }
}
