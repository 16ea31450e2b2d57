/*
 * Checks the IntDigest base class and the default-argument helper in Digest. Both use SumDigest, a
 * subclass that adds bytes into an Int and remembers the last offset and length passed to update.
 */
package digest

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class DigestTest {
    /** Sums the bytes it is given; records what update was called with. */
    private class SumDigest : IntDigest() {
        var sum = 0
        var lastRange = 0 to 0
        override fun computeInt() = sum
        override fun reset() { sum = 0 }
        override fun update(input: ByteArray, offset: Int, length: Int) {
            lastRange = offset to length
            for (i in offset until offset + length) sum += input[i]
        }
    }

    @Test
    fun anIntDigestGivesItsValueBigEndianAndStartsAfresh() {
        val digest = SumDigest()
        digest.sum = 0x01020304
        // digest returns computeInt as four big-endian bytes and then resets, so the second call
        // sees a sum of 0.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), digest.digest())
        assertArrayEquals(byteArrayOf(0, 0, 0, 0), digest.digest())
        digest.sum = -2
        // -2 in two's complement is 0xFFFFFFFE, which gives the bytes -1, -1, -1, -2.
        assertArrayEquals(byteArrayOf(-1, -1, -1, -2), digest.digest())
    }

    @Test
    fun defaultArgumentsTakeOffsetZeroAndTheRestOfTheInput() {
        val digest = SumDigest()
        val input = byteArrayOf(1, 2, 3, 4, 5)
        // The fifth argument picks which values get defaults. 2 replaces offset 3 with 0 and keeps
        // length 1. 4 keeps offset 3 and sets the length to 5 - 3 = 2. 6 replaces both, giving 0
        // and 5.
        Digest.DigestDefaults.updateWithDefaults(digest, input, 3, 1, 2, null)
        assertEquals(0 to 1, digest.lastRange)
        Digest.DigestDefaults.updateWithDefaults(digest, input, 3, 1, 4, null)
        assertEquals(3 to 2, digest.lastRange)
        Digest.DigestDefaults.updateWithDefaults(digest, input, 3, 1, 6, null)
        assertEquals(0 to 5, digest.lastRange)
    }
}
