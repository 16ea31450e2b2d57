/*
 * Turns percent-encoded server text into readable text for display, and passes null straight
 * through.
 */
package com.sysatix.tsubame.common

import android.net.Uri

/**
 * サーバーから受け取った名前・タイトルを表示用に変換する
 */
class StringFormatter {

    companion object {

        /**
         * パーセントエンコードされた文字列を戻す。nullはそのまま返す
         */
        fun format(value: String?): String? {
            if (value == null) {
                return null
            }
            // Decodes %XX escapes as UTF-8, so "a%20b" becomes "a b".
            return Uri.decode(value)
        }
    }
}
