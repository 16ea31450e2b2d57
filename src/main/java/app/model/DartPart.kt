/*
 * Lists dart parts with integer codes, converts a code back to a part, and gives each part a
 * request parameter name and a short DB symbol.
 */
package app.model

import android.util.Log

/**
 * enum class DartPart
 * ダーツの部位
 * リクエストを行う際のパラメータに使用する
 * @enum flight   フライト
 * @enum shaft    シャフト
 * @enum barrel   バレル
 * @enum tip      チップ
 * @enum image    画像
 */
enum class DartPart constructor(var value: Int) {
    flight  (1),
    shaft   (2),
    barrel  (3),
    tip     (4),
    image   (5)
    ;

    /**
     * 値に対応するパーツを返す
     */
    companion object {
        /**
         * Any code other than 1 to 5 makes first throw, which is logged and turned into null.
         */
        fun fromValue(value: Int): DartPart? {
            try {
                return DartPart.values().first { it.value == value }
            } catch (e : Exception) {
                Log.e(this::class.java.name, "enum変換に失敗しました。enum:${DartPart::class.java.simpleName} value: " + value)
                return null
            }
        }

    }

    /**
     * リクエスト時のパラメータを取得する
     */
    fun requestParameter() : String {
        // The when covers every entry, so a new part needs a branch here and in sql.
        return when(this) {
            flight -> "FLIGHT"
            shaft -> "SHAFT"
            barrel -> "BARREL"
            tip -> "TIP"
            image -> "IMAGE_LAST_UPDATE"
        }
    }

    /**
     * DBへの問い合わせに使用するシンボルを取得する
     */
    fun sql(): String {
        return when(this) {
            flight -> "FL"
            shaft -> "SF"
            barrel -> "BAR"
            tip -> "TIP"
            image -> "IMG"
        }
    }
}
