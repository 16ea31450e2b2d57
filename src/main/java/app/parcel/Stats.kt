/*
 * Holds a day's stats as ten read-only nullable values, each returned by a method of the same
 * name. bestCountUp is the only Int; the rest are Float. Values are fixed at construction and come
 * back exactly as given, null included.
 */
package app.parcel

/**
 * 日別データのスタッツ（01・クリケットの平均と最大、100 スタッツ、カウントアップ）
 */
class Stats(
    private val average01Games: Float?,
    private val best01Games: Float?,
    private val average01GamesHandred: Float?,
    private val best01GamesHandred: Float?,
    private val averageCricket: Float?,
    private val bestCricket: Float?,
    private val averageCricketHandred: Float?,
    private val bestCricketHandred: Float?,
    private val averageCountUp: Float?,
    private val bestCountUp: Int?
) {
    /**
     * This accessor and the ones below it apply no rounding or default.
     */
    fun average01Games(): Float? = average01Games
    fun best01Games(): Float? = best01Games
    fun average01GamesHandred(): Float? = average01GamesHandred
    fun best01GamesHandred(): Float? = best01GamesHandred
    fun averageCricket(): Float? = averageCricket
    fun bestCricket(): Float? = bestCricket
    fun averageCricketHandred(): Float? = averageCricketHandred
    fun bestCricketHandred(): Float? = bestCricketHandred
    fun averageCountUp(): Float? = averageCountUp
    fun bestCountUp(): Int? = bestCountUp
}
