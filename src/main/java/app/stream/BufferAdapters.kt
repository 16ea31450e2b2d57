package app.stream

import app.bytes.bufferedSink
import app.bytes.bufferedSource
import app.stream.internal.toRawSink
import app.stream.internal.toRawSource

/**
 * A sink that is already buffered is returned as is, so it never gets a second buffer layer.
 */
fun ByteSink.asBufferedSink(): BufferedByteSink =
    if (this is BufferedByteSink) {
        this
    } else {
        BufferedSinkWrapper(bufferedSink(toRawSink(this)))
    }

fun ByteSource.asBufferedSource(): BufferedByteSource =
    if (this is BufferedByteSource) {
        this
    } else {
        BufferedSourceWrapper(bufferedSource(toRawSource(this)))
    }
