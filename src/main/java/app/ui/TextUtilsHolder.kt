/*
 * Text helpers kept in one companion object and used from the UI layer. They count user-perceived
 * characters, turn a byte count into a short size label, map a message-code string to its Android
 * string resource id for the body or the title, and test strings for null, empty or blank. They
 * also pass a version comparison through to an extension function. None of the functions share
 * state, and only isNotBlank calls another helper (isBlank). Both resource lookups list the same
 * codes and fall back to the M2001 resources, so a new code must be added to both or its title and
 * body will not match.
 */
package app.ui

import app.support.MessageCode
import extensions.isNewer
import com.sysatix.dlapp.R
import java.text.BreakIterator
import java.text.DecimalFormat
import java.text.NumberFormat
import org.apache.commons.lang3.StringUtils

/**
 * Holds only a companion object of static-style text helpers.
 */
abstract class TextUtilsHolder {

    companion object {

        /**
         * 文字数をカウント、
         */
        fun countGraphemes(s: CharSequence): Int {
            // Holds the number of grapheme boundaries found after the start of the text, which
            // equals the number of grapheme clusters.
            var charCount = 0
            // A character-instance BreakIterator places boundaries between user-perceived
            // characters rather than between UTF-16 units. For example, "e" followed by a
            // combining acute accent has length 2 but counts as 1.
            val graphemeBI = BreakIterator.getCharacterInstance()
            // setText needs a String, so the CharSequence is copied with toString(). The iterator
            // starts at position 0, and that first boundary is not counted, because the loop
            // begins by calling next().
            graphemeBI.setText(s.toString())
            // Each next() moves to the following boundary and counts one character, until DONE
            // marks the end. For an empty string the first next() already returns DONE, so the
            // result is 0.
            while (graphemeBI.next() != BreakIterator.DONE) {
                charCount += 1
            }
            return charCount
        }

        /**
         * バイト数に応じて単位を変更
         */
        fun formatBytes(totalBytes: Long): String {
            // Floating-point division keeps the fraction, so 1025 bytes gives a kilo value just
            // above 1 rather than exactly 1.
            val kilo = totalBytes / 1024.0
            // Megabytes are taken from the kilobyte value, so both use 1024 as the step, not 1000.
            val mega: Double = (kilo / 1024)
            // The pattern "0" has no fraction digits and no grouping, so the value is rounded to a
            // whole number with DecimalFormat's default HALF_EVEN mode. For example, 2.5 formats
            // as "2" and 3.5 as "4".
            val format: NumberFormat = DecimalFormat("0")
            // The branches are tried in order, from the largest unit down, and the first one that
            // holds gives the label. The number and the unit have no space between them.
            return when {
                // The test is strictly greater than 1, so exactly 1048576 bytes (mega = 1.0) fails
                // here and falls through to "1024KB". 1500000 bytes gives mega ≈ 1.43 and formats
                // as "1MB".
                mega > 1 -> {
                    "${format.format(mega)}MB"
                }
                // Here too the test is strict, so exactly 1024 bytes falls to the last branch as
                // "1024Bytes", while 1025 bytes gives "1KB". Zero and negative counts also reach
                // the Bytes branch and print the raw Long.
                kilo > 1 -> {
                    "${format.format(kilo)}KB"
                }
                else -> {
                    "${totalBytes}Bytes"
                }
            }
        }

        /**
         * Matches the code by string equality against each MessageCode entry's messageCode value,
         * and the first branch that matches wins. Codes with no branch get the M2001 body, and so
         * does an empty string. M4114 and M6005 point to resources with an _Android suffix rather
         * than the plain _body name.
         */
        fun getMessageBodyResId(messageCode: String): Int {
            return when (messageCode) {
                MessageCode.M1001.messageCode -> R.string.M1001_body
                MessageCode.M1002.messageCode -> R.string.M1002_body
                MessageCode.M1003.messageCode -> R.string.M1003_body
                MessageCode.M1004.messageCode -> R.string.M1004_body
                MessageCode.M1005.messageCode -> R.string.M1005_body
                MessageCode.M1006.messageCode -> R.string.M1006_body
                MessageCode.M1007.messageCode -> R.string.M1007_body
                MessageCode.M1008.messageCode -> R.string.M1008_body
                MessageCode.M1009.messageCode -> R.string.M1009_body
                MessageCode.M1010.messageCode -> R.string.M1010_body
                MessageCode.M1011.messageCode -> R.string.M1011_body
                MessageCode.M1012.messageCode -> R.string.M1012_body
                MessageCode.M1013.messageCode -> R.string.M1013_body
                MessageCode.M1014.messageCode -> R.string.M1014_body
                MessageCode.M1015.messageCode -> R.string.M1015_body
                MessageCode.M1016.messageCode -> R.string.M1016_body
                MessageCode.M1017.messageCode -> R.string.M1017_body
                MessageCode.M1018.messageCode -> R.string.M1018_body
                MessageCode.M1019.messageCode -> R.string.M1019_body
                MessageCode.M1020.messageCode -> R.string.M1020_body
                MessageCode.M1021.messageCode -> R.string.M1021_body
                MessageCode.M1022.messageCode -> R.string.M1022_body
                MessageCode.M1023.messageCode -> R.string.M1023_body
                MessageCode.M1024.messageCode -> R.string.M1024_body
                MessageCode.M1025.messageCode -> R.string.M1025_body
                MessageCode.M1026.messageCode -> R.string.M1026_body
                MessageCode.M1027.messageCode -> R.string.M1027_body
                MessageCode.M1028.messageCode -> R.string.M1028_body
                MessageCode.M1029.messageCode -> R.string.M1029_body
                MessageCode.M1030.messageCode -> R.string.M1030_body
                MessageCode.M1031.messageCode -> R.string.M1031_body
                MessageCode.M1032.messageCode -> R.string.M1032_body
                MessageCode.M1033.messageCode -> R.string.M1033_body
                MessageCode.M1034.messageCode -> R.string.M1034_body
                MessageCode.M1037.messageCode -> R.string.M1037_body
                MessageCode.M2001.messageCode -> R.string.M2001_body
                MessageCode.M2002.messageCode -> R.string.M2002_body
                MessageCode.M3001.messageCode -> R.string.M3001_body
                MessageCode.M3003.messageCode -> R.string.M3003_body
                MessageCode.M3004.messageCode -> R.string.M3004_body
                MessageCode.M3013.messageCode -> R.string.M3013_body
                MessageCode.M3014.messageCode -> R.string.M3014_body
                MessageCode.M3018.messageCode -> R.string.M3018_body
                MessageCode.M4001.messageCode -> R.string.M4001_body
                MessageCode.M4002.messageCode -> R.string.M4002_body
                MessageCode.M4004.messageCode -> R.string.M4004_body
                MessageCode.M4101.messageCode -> R.string.M4101_body
                MessageCode.M4102.messageCode -> R.string.M4102_body
                MessageCode.M4103.messageCode -> R.string.M4103_body
                MessageCode.M4104.messageCode -> R.string.M4104_body
                MessageCode.M4105.messageCode -> R.string.M4105_body
                MessageCode.M4106.messageCode -> R.string.M4106_body
                MessageCode.M4107.messageCode -> R.string.M4107_body
                MessageCode.M4108.messageCode -> R.string.M4108_body
                MessageCode.M4109.messageCode -> R.string.M4109_body
                MessageCode.M4110.messageCode -> R.string.M4110_body
                MessageCode.M4111.messageCode -> R.string.M4111_body
                MessageCode.M4112.messageCode -> R.string.M4112_body
                MessageCode.M4113.messageCode -> R.string.M4113_body
                MessageCode.M4114.messageCode -> R.string.M4114_body_Android
                MessageCode.M4122.messageCode -> R.string.M4122_body
                MessageCode.M4123.messageCode -> R.string.M4123_body
                MessageCode.M4124.messageCode -> R.string.M4124_body
                MessageCode.M4125.messageCode -> R.string.M4125_body
                MessageCode.M4126.messageCode -> R.string.M4126_body
                MessageCode.M4127.messageCode -> R.string.M4127_body
                MessageCode.M4128.messageCode -> R.string.M4128_body
                MessageCode.M4129.messageCode -> R.string.M4129_body
                MessageCode.M4130.messageCode -> R.string.M4130_body
                MessageCode.M4131.messageCode -> R.string.M4131_body
                MessageCode.M4132.messageCode -> R.string.M4132_body
                MessageCode.M4133.messageCode -> R.string.M4133_body
                MessageCode.M4134.messageCode -> R.string.M4134_body
                MessageCode.M4135.messageCode -> R.string.M4135_body
                MessageCode.M4136.messageCode -> R.string.M4136_body
                MessageCode.M4137.messageCode -> R.string.M4137_body
                MessageCode.M4138.messageCode -> R.string.M4138_body
                MessageCode.M5005.messageCode -> R.string.M5005_body
                MessageCode.M5006.messageCode -> R.string.M5006_body
                MessageCode.M5007.messageCode -> R.string.M5007_body
                MessageCode.M5011.messageCode -> R.string.M5011_body
                MessageCode.M5012.messageCode -> R.string.M5012_body
                MessageCode.M5017.messageCode -> R.string.M5017_body
                MessageCode.M6002.messageCode -> R.string.M6002_body
                MessageCode.M6003.messageCode -> R.string.M6003_body
                MessageCode.M6004.messageCode -> R.string.M6004_body
                MessageCode.M6005.messageCode -> R.string.M6005_body_Android
                MessageCode.M7002.messageCode -> R.string.M7002_body
                MessageCode.M7003.messageCode -> R.string.M7003_body
                MessageCode.M7004.messageCode -> R.string.M7004_body
                MessageCode.M7005.messageCode -> R.string.M7005_body
                else -> R.string.M2001_body
            }

        }

        /**
         * Has the same branches in the same order as getMessageBodyResId, returning _title
         * resources instead. It uses the same _Android variants for M4114 and M6005 and the same
         * M2001 fallback, so a title and body fetched for one code always come from the same
         * message.
         */
        fun getMessageTitleResId(messageCode: String): Int {
            return when (messageCode) {
                MessageCode.M1001.messageCode -> R.string.M1001_title
                MessageCode.M1002.messageCode -> R.string.M1002_title
                MessageCode.M1003.messageCode -> R.string.M1003_title
                MessageCode.M1004.messageCode -> R.string.M1004_title
                MessageCode.M1005.messageCode -> R.string.M1005_title
                MessageCode.M1006.messageCode -> R.string.M1006_title
                MessageCode.M1007.messageCode -> R.string.M1007_title
                MessageCode.M1008.messageCode -> R.string.M1008_title
                MessageCode.M1009.messageCode -> R.string.M1009_title
                MessageCode.M1010.messageCode -> R.string.M1010_title
                MessageCode.M1011.messageCode -> R.string.M1011_title
                MessageCode.M1012.messageCode -> R.string.M1012_title
                MessageCode.M1013.messageCode -> R.string.M1013_title
                MessageCode.M1014.messageCode -> R.string.M1014_title
                MessageCode.M1015.messageCode -> R.string.M1015_title
                MessageCode.M1016.messageCode -> R.string.M1016_title
                MessageCode.M1017.messageCode -> R.string.M1017_title
                MessageCode.M1018.messageCode -> R.string.M1018_title
                MessageCode.M1019.messageCode -> R.string.M1019_title
                MessageCode.M1020.messageCode -> R.string.M1020_title
                MessageCode.M1021.messageCode -> R.string.M1021_title
                MessageCode.M1022.messageCode -> R.string.M1022_title
                MessageCode.M1023.messageCode -> R.string.M1023_title
                MessageCode.M1024.messageCode -> R.string.M1024_title
                MessageCode.M1025.messageCode -> R.string.M1025_title
                MessageCode.M1026.messageCode -> R.string.M1026_title
                MessageCode.M1027.messageCode -> R.string.M1027_title
                MessageCode.M1028.messageCode -> R.string.M1028_title
                MessageCode.M1029.messageCode -> R.string.M1029_title
                MessageCode.M1030.messageCode -> R.string.M1030_title
                MessageCode.M1031.messageCode -> R.string.M1031_title
                MessageCode.M1032.messageCode -> R.string.M1032_title
                MessageCode.M1033.messageCode -> R.string.M1033_title
                MessageCode.M1034.messageCode -> R.string.M1034_title
                MessageCode.M1037.messageCode -> R.string.M1037_title
                MessageCode.M2001.messageCode -> R.string.M2001_title
                MessageCode.M2002.messageCode -> R.string.M2002_title
                MessageCode.M3001.messageCode -> R.string.M3001_title
                MessageCode.M3003.messageCode -> R.string.M3003_title
                MessageCode.M3004.messageCode -> R.string.M3004_title
                MessageCode.M3013.messageCode -> R.string.M3013_title
                MessageCode.M3014.messageCode -> R.string.M3014_title
                MessageCode.M3018.messageCode -> R.string.M3018_title
                MessageCode.M4001.messageCode -> R.string.M4001_title
                MessageCode.M4002.messageCode -> R.string.M4002_title
                MessageCode.M4004.messageCode -> R.string.M4004_title
                MessageCode.M4101.messageCode -> R.string.M4101_title
                MessageCode.M4102.messageCode -> R.string.M4102_title
                MessageCode.M4103.messageCode -> R.string.M4103_title
                MessageCode.M4104.messageCode -> R.string.M4104_title
                MessageCode.M4105.messageCode -> R.string.M4105_title
                MessageCode.M4106.messageCode -> R.string.M4106_title
                MessageCode.M4107.messageCode -> R.string.M4107_title
                MessageCode.M4108.messageCode -> R.string.M4108_title
                MessageCode.M4109.messageCode -> R.string.M4109_title
                MessageCode.M4110.messageCode -> R.string.M4110_title
                MessageCode.M4111.messageCode -> R.string.M4111_title
                MessageCode.M4112.messageCode -> R.string.M4112_title
                MessageCode.M4113.messageCode -> R.string.M4113_title
                MessageCode.M4114.messageCode -> R.string.M4114_title_Android
                MessageCode.M4122.messageCode -> R.string.M4122_title
                MessageCode.M4123.messageCode -> R.string.M4123_title
                MessageCode.M4124.messageCode -> R.string.M4124_title
                MessageCode.M4125.messageCode -> R.string.M4125_title
                MessageCode.M4126.messageCode -> R.string.M4126_title
                MessageCode.M4127.messageCode -> R.string.M4127_title
                MessageCode.M4128.messageCode -> R.string.M4128_title
                MessageCode.M4129.messageCode -> R.string.M4129_title
                MessageCode.M4130.messageCode -> R.string.M4130_title
                MessageCode.M4131.messageCode -> R.string.M4131_title
                MessageCode.M4132.messageCode -> R.string.M4132_title
                MessageCode.M4133.messageCode -> R.string.M4133_title
                MessageCode.M4134.messageCode -> R.string.M4134_title
                MessageCode.M4135.messageCode -> R.string.M4135_title
                MessageCode.M4136.messageCode -> R.string.M4136_title
                MessageCode.M4137.messageCode -> R.string.M4137_title
                MessageCode.M4138.messageCode -> R.string.M4138_title
                MessageCode.M5005.messageCode -> R.string.M5005_title
                MessageCode.M5006.messageCode -> R.string.M5006_title
                MessageCode.M5007.messageCode -> R.string.M5007_title
                MessageCode.M5011.messageCode -> R.string.M5011_title
                MessageCode.M5012.messageCode -> R.string.M5012_title
                MessageCode.M5017.messageCode -> R.string.M5017_title
                MessageCode.M6002.messageCode -> R.string.M6002_title
                MessageCode.M6003.messageCode -> R.string.M6003_title
                MessageCode.M6004.messageCode -> R.string.M6004_title
                MessageCode.M6005.messageCode -> R.string.M6005_title_Android
                MessageCode.M7002.messageCode -> R.string.M7002_title
                MessageCode.M7003.messageCode -> R.string.M7003_title
                MessageCode.M7004.messageCode -> R.string.M7004_title
                MessageCode.M7005.messageCode -> R.string.M7005_title
                else -> R.string.M2001_title
            }
        }

        /**
         * For input that is not empty, the result is the negation of isBlank. For example, " a "
         * gives true and "   " gives false.
         */
        fun isNotBlank(target: String): Boolean {
            return if (target.isEmpty()) true else !isBlank(target)
        }

        /**
         * Only null and a zero-length string count as empty. A string of spaces such as "  "
         * returns false here, even though isBlank would return true for it.
         */
        fun isNullOrEmpty(s: String?): Boolean {
            if (s == null || s.isEmpty()) {
                return true
            }
            return false
        }

        fun isBlank(target: String): Boolean {
            // Splits on every character the regex class matches, then joins the pieces with
            // nothing between them. The result is the input with those characters removed. For
            // example, " a b " becomes "ab" and " \t " becomes "".
            val replace = StringUtils.join(target.split("[\\s| ]".toRegex()).toTypedArray(), "")
            // An empty result means the input held only characters the class matches. An empty
            // input also gives true, because splitting "" yields a single empty piece.
            return replace.isEmpty()
        }

        /**
         * Turns null into "" so callers can use String methods without null checks. A non-null
         * argument is returned as the same instance.
         */
        fun nullToEmpty(s: String?): String {
            return if (s == null) {
                ""
            } else s
        }

        /**
         * Delegates straight to the isNewer extension with the arguments in the same order. Any
         * ordering or format rules for the version strings come from that call.
         */
        fun isVersionCompatible(baseVersion: String, targetVersion: String): Boolean {
            return baseVersion.isNewer(targetVersion)
        }
    }
}
