package app.stream

import app.stream.internal.StreamDispatchers
import kotlinx.coroutines.withContext

/**
 * Each read goes straight into the sink's buffer, up to 16384 bytes at a time. The result is the
 * sum of all non-negative read results.
 */
suspend fun transferAll(
    source: SuspendingSource,
    destination: ByteSink,
): Long =
    withContext(StreamDispatchers.io()) {
        val sink = destination.asBufferedSink()
        var totalBytesWritten = 0L

        while (true) {
            val read = source.read(sink.buffer, 16384L)
            // A read result of -1 marks the end of the source.
            if (read == -1L) {
                break
            }

            totalBytesWritten += read
            // Emitting after every read keeps the buffered data from growing with the whole
            // stream.
            sink.emitCompleteSegments()
        }
        sink.emitCompleteSegments()
        totalBytesWritten
    }

suspend fun SuspendingSource.pump(destination: Buffer) {
    while (true) {
        // The read's return value is ignored. Only isExhausted ends the loop.
        read(destination, Long.MAX_VALUE)

        if (isExhausted()) {
            break
        }
    }
}

suspend fun SuspendingSource.readAllToBuffer(): Buffer {
    val buffer = Buffer()
    pump(buffer)
    return buffer
}
