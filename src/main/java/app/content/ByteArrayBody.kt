/*
 * Wraps a byte array as a sized body; its length is taken once from the array size.
 */
package app.content

import body.Body.SizedBody

/**
 * バイト配列をそのまま保持する [SizedBody]。
 */
internal class ByteArrayBody(bytes: ByteArray) : SizedBody() {
    private val bytes = bytes
    private val length = bytes.size.toLong()

    override fun getLength(): Long {
        return length
    }

    override fun getBytes(): ByteArray {
        // Returns the stored array itself, with no copy.
        return bytes
    }
}
