/*
 * Copies bytes from a smithy read channel either into a sink or into a fresh in-memory buffer.
 * transferAll runs on the IO dispatcher and reads up to 16384 bytes at a time into the sink's
 * buffer. It emits after each chunk and returns the total byte count. readAllToBuffer relies on
 * pump.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.stream

import aws.smithy.kotlin.runtime.io.SdkBuffer
import aws.smithy.kotlin.runtime.io.SdkByteReadChannel
import aws.smithy.kotlin.runtime.io.SdkSink
import aws.smithy.kotlin.runtime.io.internal.SdkDispatchers
import kotlinx.coroutines.withContext

suspend fun transferAll(
    source: SdkByteReadChannel,
    destination: SdkSink,
): Long =
    withContext(SdkDispatchers.IO) {
        val sink = destination.asBufferedSink()
        var totalBytesWritten = 0L

        while (true) {
            val read = source.read(sink.buffer, 16384L)
            // A result of -1 marks the end of the channel, and the loop stops on it.
            if (read == -1L) {
                break
            }

            totalBytesWritten += read
            sink.emit()
        }
        sink.emit()
        totalBytesWritten
    }

suspend fun SdkByteReadChannel.pump(destination: SdkBuffer) {
    while (true) {
        // The read's return value is ignored. Only isClosedForRead ends the loop.
        read(destination, Long.MAX_VALUE)

        if (isClosedForRead) {
            break
        }
    }
}

/**
 * The buffer returned holds everything read before the channel closed for reading.
 */
suspend fun SdkByteReadChannel.readAllToBuffer(): SdkBuffer {
    val buffer = SdkBuffer()
    pump(buffer)
    return buffer
}
