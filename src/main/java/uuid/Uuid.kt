/*
 * Holds a 128-bit identifier as two Longs and formats it once, in the constructor, into the
 * 36-character lowercase 8-4-4-4-12 hex string that toString returns. randomUuid draws both halves
 * from Random.Default and then forces the version and variant bits. equals and hashCode use only
 * the two Long halves. formatUuid writes each group through appendHexDigits, which reads bytes
 * counted from the high end of a Long.
 */
package uuid

import kotlin.random.Random

/**
 *  ランダムに生成できる uuid（バージョン4）とその文字列表現
 *
 *  ``` code
       val uuid = Uuid.randomUuid()
       println(uuid)

       val s = "c6285c65-abb0-415c-a3d8-9b40c6cae7e1"
       println(s)

       println(uuid.toString() == s) // false
 *  ```
 */
class Uuid(private val mostSignificantBits: Long, private val leastSignificantBits: Long) {
    /**
     * uuid の文字列表現
     */
    private val formatted: String = formatUuid(mostSignificantBits, leastSignificantBits)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false

        if (mostSignificantBits != other.mostSignificantBits) return false
        return leastSignificantBits == other.leastSignificantBits
    }

    override fun hashCode(): Int {
        // Combines both halves with the usual 31 multiplier, so it stays consistent with equals,
        // which compares the same two values.
        var result = mostSignificantBits.hashCode()
        result = 31 * result + leastSignificantBits.hashCode()
        return result
    }

    /**
     *  uuid 文字列を返す
     */
    override fun toString(): String = formatted

    companion object {
        // TABLE
        private val HEX_DIGITS = "0123456789abcdef".toCharArray()

        private val random = Random.Default

        private const val VERSION_MASK = 0xF000L
        private const val VERSION_4 = 0x4000L // version 4
        /**
         * These masks sit in the top two bits, above Long.MAX_VALUE as literals. They are
         * therefore written as ULong and converted with toLong, which keeps the bit pattern and
         * makes the values negative.
         */
        private val VARIANT_MASK = 0xC000_0000_0000_0000UL.toLong()
        private val VARIANT_2 = 0x8000_0000_0000_0000UL.toLong()

        /**
         *  uuid をバージョン4として生成して返す。
         */
        fun randomUuid(): Uuid {
            var mostSignificantBits = random.nextLong()
            var leastSignificantBits = random.nextLong()

            // bit flip で version 4 / variant 2 にする.
            mostSignificantBits = mostSignificantBits and VERSION_MASK.inv() or VERSION_4
            leastSignificantBits = leastSignificantBits and VARIANT_MASK.inv() or VARIANT_2
            return Uuid(mostSignificantBits, leastSignificantBits)
        }

        private fun formatUuid(mostSignificantBits: Long, leastSignificantBits: Long): String {
            val uuidChars = CharArray(36)

            // Byte indexes count from the most significant end. The high Long fills groups of 4, 2
            // and 2 bytes at offsets 0, 9 and 14, and the low Long fills 2 and 6 bytes at 19 and
            // 24. That gives 32 hex digits plus four hyphens, or 36 chars.
            appendHexDigits(mostSignificantBits, 0, uuidChars, 0, 4)
            uuidChars[8] = '-'
            appendHexDigits(mostSignificantBits, 4, uuidChars, 9, 2)
            uuidChars[13] = '-'
            appendHexDigits(mostSignificantBits, 6, uuidChars, 14, 2)
            uuidChars[18] = '-'
            appendHexDigits(leastSignificantBits, 0, uuidChars, 19, 2)
            uuidChars[23] = '-'
            appendHexDigits(leastSignificantBits, 2, uuidChars, 24, 6)

            return String(uuidChars)
        }

        private fun appendHexDigits(
            value: Long,
            index: Int,
            cs: CharArray,
            destIndex: Int,
            byteCount: Int
        ) {
            // For index 4 and byteCount 2, shift starts at 32 and steps through 28, 24, 20 and 16,
            // emitting bits 31 to 16 as four hex digits. The 0xF mask after the arithmetic shr
            // discards any copied sign bits.
            var shift = 64 - index * 8
            val count = byteCount * 2
            for (i in 0 until count) {
                shift -= 4
                cs[destIndex + i] = HEX_DIGITS[(value shr shift and 0xF).toInt()]
            }
        }

    }
}
