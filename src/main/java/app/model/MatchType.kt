/*
 * Enumerates match formats with integer codes; fromValue returns null for a code that no entry
 * carries.
 */
package app.model

enum class MatchType(var value: Int) {
    standard(1),    //スタンダード
    medley(2),      //メドレー
    globalMatch(3), //グローバルマッチ
    arena(4),       //アリーナマッチ
    liveMatch(5),   //ライブマッチ
    /**
     * Code 0 maps to this entry, so 0 never yields null.
     */
    other(0)        //その他
    ;

    companion object {

        fun fromValue(value: Int): MatchType? {
            try {
                return values().first { it.value == value }
            } catch (e: Exception) {
                return null
            }
        }

    }
}
