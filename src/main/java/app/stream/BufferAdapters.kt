/*
 * Adapts smithy sinks and sources to their buffered forms, so that callers such as transferAll can
 * use one buffered type.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.stream

import aws.smithy.kotlin.runtime.io.SdkBufferedSink
import aws.smithy.kotlin.runtime.io.SdkBufferedSource
import aws.smithy.kotlin.runtime.io.SdkSink
import aws.smithy.kotlin.runtime.io.SdkSource
import aws.smithy.kotlin.runtime.io.buffer

fun SdkSink.asBufferedSink(): SdkBufferedSink =
    if (this is SdkBufferedSink) {
        // The same instance is returned, so no second buffer is layered over one that already
        // buffers.
        this
    } else {
        // smithy's buffer() wraps an okio buffer over the sink in its adapter
        buffer()
    }

fun SdkSource.asBufferedSource(): SdkBufferedSource =
    if (this is SdkBufferedSource) {
        this
    } else {
        buffer()
    }
