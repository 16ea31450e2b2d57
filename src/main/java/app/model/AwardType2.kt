/*
 * Defines award kinds for a three-dart turn and decides which one, if any, a turn earns.
 * resolveAward reads three per-dart maps keyed by the values of number, magnification and
 * gameStartStatus. It scores each dart through ScoreCalculator.resolvePayout, counts bull hits
 * through countHits, and returns the first award whose rule matches in a fixed order.
 * determineAward builds those maps from a GameState history before calling resolveAward, and
 * fromName maps upper-snake names to entries.
 */
package app.model

import app.credentials.GameState
import com.sysatix.tsubame.common.ScoreCalculator

/**
 * The last three entries are not awards; their values only serve as keys in the dart maps.
 */
enum class AwardType2 constructor(var value: String) {
    sBull("AwardTypeSBull"),
    dBull("AwardTypeDBull"),
    bull("AwardTypeBull"),
    lowTon("AwardTypeLowTon"),
    highTon("AwardTypeHighTon"),
    highOut("AwardTypeHighOut"),
    hatTrick("AwardTypeHatTrick"),
    threeInABed("AwardTypeThreeInABed"),
    ton80("AwardTypeTon80"),
    threeBlack("AwardTypeThreeBlack"),
    whiteHrs("AwardTypeWhiteHrs"),
    fiveCount("AwardTypeFiveCount"),
    sixCount("AwardTypeSixCount"),
    sevenCount("AwardTypeSevenCount"),
    eightCount("AwardTypeEightCount"),
    nineCount("AwardTypeNineCount"),
    niceOne("AwardTypeNiceOne"),
    over800("AwardTypeOver800"),
    over1000("AwardTypeOver1000"),
    over1500("AwardTypeOver1500"),
    over1600("AwardTypeOver1600"),
    max1800("AwardTypeMax1800"),

    number("NUMBER"), // マス番号
    magnification("MAGNIFICATION"), //　マス倍率
    gameStartStatus("GAME_START_STATUS"), // ゲームの開始状態

    ;

    companion object {
        /**
         * Unknown or null names give null; bull, sBull, dBull, max1800 and the over entries come
         * only from here, as resolveAward never returns them.
         */
        fun fromName(name: String?): AwardType2? {
            return when (name) {
                "TON_80" -> ton80
                "WHITE_HORSE" -> whiteHrs
                "HIGH_OUT" -> highOut
                "HIGH_TON" -> highTon
                "TOTAL_BULL" -> bull
                "THREE_IN_THE_BLACK" -> threeBlack
                "THREE_IN_A_BED" -> threeInABed
                "HAT_TRICK" -> hatTrick
                "SINGLE_BULL" -> sBull
                "DOUBLE_BULL" -> dBull
                "EIGHT_COUNTS" -> eightCount
                "NICE_ONE" -> niceOne
                "LOW_TON" -> lowTon
                "FIVE_COUNTS" -> fiveCount
                "MAX_1800" -> max1800
                "SIX_COUNTS" -> sixCount
                "NINE_COUNTS" -> nineCount
                "OVER_800" -> over800
                "SEVEN_COUNTS" -> sevenCount
                "OVER_1000" -> over1000
                "OVER_1500" -> over1500
                "OVER_1600" -> over1600
                else -> null
            }
        }


        /**
         * ブル(25)へのヒットを加算するための関数
         * @return  ダブルブルは4、その他のブルは倍率の値、ブル以外は0
         */
        private fun countHits(number: Int?, magnification: Int?): Int {
            // Only number 25 counts, with a double worth 4: three singles sum to 3, two singles
            // and a double to 6, one single and two doubles to 9, three doubles to 12.
            if (magnification != null && number != null && number == 25) {
                return if (magnification == 2) 4 else magnification
            }
            return 0
        }


        /**
         * Checks, in order, highOut, bull awards, ton80, threeInABed, then set-2 or ton awards,
         * returning the first match or null.
         */
        fun resolveAward(
            tableId: Int?,
            firstChalk: Map<String, Int>, 
            secondChalk: Map<String, Int>, 
            thirdChalk: Map<String, Int>,
            totalPoint: Int, 
            mpr: Int,
            options: String = "",
            dartColor: Long? = null
        ): AwardType2? {
            // Set when the bull sum is exactly 1 or 4, that is one single or one double bull, and
            // read only by the niceOne branch.
            var niceONM = false

            // Set is the thousands part of tableId, e.g. 2005 gives 2; null gives 0, matching
            // neither set 1 nor set 2.
            val currentCricketSet = if (tableId != null) (tableId / 1000) else 0
            // resolvePayout gets the raw string; the split list is used only for the no_bull
            // check.
            val gameOptionList = options.split(",")
            // Shadows the parameter so resolvePayout always gets a non-null color.
            val dartColor = dartColor ?: 0L

            //ゲームの開始状態が開始状態(=0)の場合、集計対象から外す
            val status1 = firstChalk[AwardType2.gameStartStatus.value]
            // A dart counts only when gameStartStatus is absent or not 0 and both number and
            // magnification exist; its points are the product of resolvePayout's pair, otherwise
            // it becomes (0, 0, 0).
            val (firstChalkNumber, firstChalkMag, firstChalkValue) = if (status1 == null || status1 != 0) {
                val firstChalkNumber = firstChalk[AwardType2.number.value]
                val firstChalkMag = firstChalk[AwardType2.magnification.value]
                if (firstChalkNumber != null && firstChalkMag != null) {
                    val (mul, hit) = ScoreCalculator.resolvePayout(options, firstChalkNumber.toLong(), firstChalkMag.toLong(), dartColor)
                    val firstChalkValue = (mul * hit).toInt()
                    Triple(firstChalkNumber, firstChalkMag, firstChalkValue)
                } else {
                    Triple(0, 0, 0)
                }
            } else {
                Triple(0, 0, 0)
            }

            val status2 = secondChalk[AwardType2.gameStartStatus.value]
            // Same rule for the second dart.
            val (secondChalkNumber, secondChalkMag, secondChalkValue) = if (status2 == null || status2 != 0) {
                val secondChalkNumber = secondChalk[AwardType2.number.value]
                val secondChalkMag = secondChalk[AwardType2.magnification.value]
                if (secondChalkNumber != null && secondChalkMag != null) {
                    val (mul, hit) = ScoreCalculator.resolvePayout(options, secondChalkNumber.toLong(), secondChalkMag.toLong(), dartColor)
                    val secondChalkValue = (mul * hit).toInt()
                    Triple(secondChalkNumber, secondChalkMag, secondChalkValue)
                }else{
                    Triple(0, 0, 0)
                }
            }else{
                Triple(0, 0, 0)
            }

            val status3 = thirdChalk[AwardType2.gameStartStatus.value]
            // Same rule for the third dart.
            val (thirdChalkNumber, thirdChalkMag, thirdChalkValue) = if (status3 == null || status3 != 0) {
                val thirdChalkNumber = thirdChalk[AwardType2.number.value]
                val thirdChalkMag = thirdChalk[AwardType2.magnification.value]
                if (thirdChalkNumber != null && thirdChalkMag != null) {
                    val (mul, hit) = ScoreCalculator.resolvePayout(options, thirdChalkNumber.toLong(), thirdChalkMag.toLong(), dartColor)
                    val thirdChalkValue = (mul * hit).toInt()
                    Triple(thirdChalkNumber, thirdChalkMag, thirdChalkValue)
                }else {
                    Triple(0, 0, 0)
                }
            } else {
                Triple(0, 0, 0)
            }

            //3投目を投げた後
            val scoreThrownAfterThreeShots = firstChalkValue + secondChalkValue + thirdChalkValue

            //High-Out
            if (currentCricketSet == 1 && totalPoint >= 100){ //1ゲーム目で100点以上の状態を想定
                // Checked before every other award: e.g. set 1, totalPoint 120 and darts worth 60,
                // 40 and 20 give highOut.
                if ((totalPoint - scoreThrownAfterThreeShots) == 0) {
                    return highOut
                }
            }

            // ノーブルオプションが無効ならブルを集計する
            val isTripleBullAwarded = if (gameOptionList.contains(GameOption.no_bull.value)) false else true

            // 3bull判定用の値を算出
            val strBullDarts =
                countHits(firstChalkNumber, firstChalkMag) + countHits(secondChalkNumber, secondChalkMag) + countHits(
                    thirdChalkNumber,
                    thirdChalkMag
                )
            // 3bull 3dbull 3d25達成判定
            if (isTripleBullAwarded) {
                // Runs only without the no_bull option: 3, 6 and 9 give hatTrick, 12 gives
                // threeBlack, and sums like 2, 5 or 8 fall through.
                if (strBullDarts == 1) {
                    niceONM = true
                } else if (strBullDarts == 6) {
                    return hatTrick
                } else if (strBullDarts == 9) {
                    return hatTrick
                } else if (strBullDarts == 12) {
                    return threeBlack
                } else if (strBullDarts == 3) {
                    return hatTrick
                } else if (strBullDarts == 4) {
                    niceONM = true
                }
            }

            // Tonエイティ判定
            // ３投目を投げた後の得点が180点の場合
            if (180 == scoreThrownAfterThreeShots) {
                // Checked after the bull awards, which win if both match.
                return ton80
            }

            // 3Bed判定 スロ、同じマス、同じ倍率
            val is3inBed = firstChalkNumber == secondChalkNumber && firstChalkNumber == thirdChalkNumber &&
                    !(
                            (!isTripleBullAwarded && firstChalkNumber == 25)) &&
                    (1 < firstChalkMag && firstChalkMag == secondChalkMag && firstChalkMag == thirdChalkMag)
            // Needs one number and one magnification above 1 on all darts; number 25 is excluded
            // only under no_bull.
            if (is3inBed) {
                return threeInABed
            }

            // ホワイトホースを加える。
            if (currentCricketSet == 2) {
                //WhiteHrsは2ゲーム目のみ判定
                val WhiteHrs = (
                    15 <= firstChalkNumber && firstChalkNumber < 26 && 15 <= secondChalkNumber && secondChalkNumber < 26 && 15 <= thirdChalkNumber && thirdChalkNumber < 26
                        && 9 == (firstChalkMag + secondChalkMag + thirdChalkMag) && !(firstChalkNumber == secondChalkNumber || firstChalkNumber == thirdChalkNumber || secondChalkNumber == thirdChalkNumber)
                )
                // Set 2 always returns here. White horse needs three different numbers from 15 to
                // 25 with magnifications summing to 9, e.g. triples on 20, 19 and 18; otherwise
                // mpr 5 to 9 picks a count award.
                return if (WhiteHrs) {
                    whiteHrs
                }else{
                    when (mpr) {
                        5 -> fiveCount
                        6 -> sixCount
                        7 -> sevenCount
                        8 -> eightCount
                        9 -> nineCount
                        else -> null
                    }
                }
            } else {
                // hightTon判定
                // ３投目を投げた後の得点が151点以上180点未満の場合
                return if (151 <= scoreThrownAfterThreeShots && scoreThrownAfterThreeShots < 180) {
                    // Since 100 is already lowTon, niceOne covers 0 to 99; sums above 180 or below
                    // 0 give null.
                    highTon
                } else if (100 <= scoreThrownAfterThreeShots && scoreThrownAfterThreeShots < 151) {// lowTon判定
                    lowTon
                } else if (0 <= scoreThrownAfterThreeShots && scoreThrownAfterThreeShots < 101 && niceONM) {
                    niceOne
                } else {
                    null
                }
            }

        }

        /**
         * Empty history gives null; otherwise the first three entries fill the dart maps and all
         * entries feed mpr.
         */
        fun determineAward(cricketTeamData: GameState): AwardType2? {
            //投擲データがあるかどうかを確認
            val chalks = cricketTeamData.history
            if (chalks.isEmpty()) {
                return null
            }

            // 各スロごとのチョーク情報を格納する
            val firstChalk = mutableMapOf<String, Int>()
            val secondChalk = mutableMapOf<String, Int>()
            val thirdChalk = mutableMapOf<String, Int>()

            // hits becomes number and multiplier becomes magnification; missing entries leave a
            // map empty, which is scored as zeros, and no gameStartStatus is set, so each filled
            // dart counts.
            for ((index, e) in chalks.withIndex()) {
                when (index) {
                    0 -> {
                        firstChalk[AwardType2.number.value] = e.hits
                        firstChalk[AwardType2.magnification.value] = e.multiplier
                    }
                    1 -> {
                        secondChalk[AwardType2.number.value] = e.hits
                        secondChalk[AwardType2.magnification.value] = e.multiplier
                    }
                    2 -> {
                        thirdChalk[AwardType2.number.value] = e.hits
                        thirdChalk[AwardType2.magnification.value] = e.multiplier
                    }
                }
            }

            // mpr算出
            var mpr = 0
            // Adds every entry's multiplier, including any beyond the third.
            for (e in chalks) {
                mpr += e.multiplier
            }

            // totalPoint 0 rules out highOut; options and dartColor keep their defaults.
            return resolveAward(
                GameType.standardCricket.value,
                firstChalk,
                secondChalk,
                thirdChalk,
                0,
                mpr
            )

        }
    }
}
