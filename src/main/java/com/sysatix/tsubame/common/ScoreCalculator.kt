/*
 * Holds process-wide scoring state and applies game options, given as a comma-separated string, to
 * single throws. resolvePayout holds throws behind an in-option until the session's flag is set,
 * then maps bull hits by the bull options. currentFlag tracks the session first seen as
 * lastSessionId, and every other session shares otherFlag. isPayoutAllowed decides from the
 * out-options whether a finish counts, using classifyBull to read the last hit. Flags are only
 * ever set to true here; the setters are the only way to change them back.
 */
package com.sysatix.tsubame.common

import app.chart.ChartSettings
import app.model.GameOption

object ScoreCalculator {
    /**
     * Fixed by the first resolvePayout call while it is null; later sessions are compared against
     * it.
     */
    private var lastSessionId: Long? = null
    private var currentFlag = false
    private var otherFlag = false
    private var inOption = false



    fun updateInOption(option: String) {
        val opt = option.split(",")
        // Options match only as exact tokens after splitting on commas, so surrounding spaces
        // prevent a match.
        inOption = opt.contains(GameOption.in_option_double.value)
                        || opt.contains(GameOption.in_option_triple.value)
                        || opt.contains(GameOption.in_option_master.value)
                        || opt.contains(GameOption.in_option_ground_master.value)

    }


    fun getInOption(): Boolean {
        return inOption
    }

    fun setInOption(value: Boolean) {
        inOption = value
    }

    fun setLastSessionId(value: Long?) {
        lastSessionId = value
    }

    fun setCurrentFlag(value: Boolean) {
        currentFlag = value
    }

    fun setOtherFlag(value: Boolean) {
        otherFlag = value
    }

    fun hasCurrentFlag(sessionId: Long): Boolean {
        val last = lastSessionId
        // otherFlag is returned for any session other than lastSessionId.
        return if (last == null || last != sessionId) otherFlag else currentFlag
    }

    /**
     * インオプションとブル設定に従って、得点と倍率の組を決める。
     * インオプションを満たした時点でセッションごとのフラグを立てる。
     */
    fun resolvePayout(
        option: String,
        newValue: Long,
        oldValue: Long,
        sessionId: Long
    ): Pair<Long, Long> {
        val opt = option.split(",")
        val hasBull = opt.contains(GameOption.separate_bull.value)
        val isBull = (25L == newValue && 1L == oldValue)
        val isDBull = (25L == newValue && 2L == oldValue)

        if (lastSessionId == null) {
            lastSessionId = sessionId
        }

        // Picks which flag gates this throw. Once that flag is set, the in-option block is skipped
        // and only the bull mapping below applies.
        val segment = lastSessionId == sessionId
        val flagCheck = if (segment) !currentFlag else !otherFlag
        if (flagCheck) {
            when {
                // Example with in_option_double, sessionId 7 on the first call and no flag set: a
                // throw of 20/1 returns (0,0); 20/2 sets currentFlag and returns (20,2); a later
                // 5/1 skips this block and returns (5,1).
                opt.contains(GameOption.in_option_double.value) -> {
                    when {
                        // A single bull counts for entry only without separate_bull, and is then
                        // scored as (25,2).
                        isBull-> {
                            if (hasBull) return Pair(0L, 0L)
                            markSession(sessionId)
                            return Pair(25L, 2L)
                        }
                        2L == oldValue -> {
                            markSession(sessionId)
                            return Pair(newValue, oldValue)
                        }
                        else -> return Pair(0L, 0L)
                    }
                }
                opt.contains(GameOption.in_option_triple.value) -> {
                    return if (3L == oldValue) {
                        markSession(sessionId)
                        Pair(newValue, oldValue)
                    } else {
                        Pair(0L, 0L)
                    }
                }
                opt.contains(GameOption.in_option_master.value) -> {
                    when {
                        isBull && !hasBull -> {
                            markSession(sessionId)
                            return Pair(25L, 2L)
                        }
                        1L < oldValue -> {
                            markSession(sessionId)
                            return Pair(newValue, oldValue)
                        }
                        else -> return Pair(0L, 0L)
                    }
                }
                opt.contains(GameOption.in_option_ground_master.value) -> {
                    return if (1L < oldValue) {
                        markSession(sessionId)
                        Pair(newValue, oldValue)
                    } else {
                        Pair(0L, 0L)
                    }
                }
                else -> {
                    // Without an in-option the flag is set at once, so every throw goes straight
                    // to the bull mapping.
                    val last = lastSessionId
                    if (last == null || last != sessionId) {
                        otherFlag = true
                    } else {
                        currentFlag = true
                    }
                }
            }
        }
        // separate_bull keeps 25/1 and 25/2 apart, no_bull scores either as (0,0), and otherwise
        // both become (25,2).
        return when {
            hasBull -> when {
                isBull -> Pair(25L, 1L)
                isDBull -> Pair(25L, 2L)
                else -> Pair(newValue, oldValue)
            }
            opt.contains(GameOption.no_bull.value) -> when {
                isBull || isDBull -> Pair(0L, 0L)
                else -> Pair(newValue, oldValue)
            }
            else -> when {
                isBull || isDBull -> Pair(25L, 2L)
                else -> Pair(newValue, oldValue)
            }
        }
    }

    /**
     * アウトオプションに従って、残り点数の差と最後の一投から上がりが成立するかを判定する。
     */
    fun isPayoutAllowed(
        option: String,
        newValue: Int?,
        oldValue: Int?,
        bull: String?
    ): Boolean {
        val opt = option.split(",")
        val hasOutMaster = opt.contains(GameOption.out_option_master.value)
        val hasOutGroundMaster = opt.contains(GameOption.out_option_ground_master.value)
        val hasOutJapanMaster = opt.contains(GameOption.out_option_japan_master.value)
        // Master, ground master and japan master out-options count as double-out, which takes
        // precedence over triple-out.
        val isOutDouble = opt.contains(GameOption.out_option_double.value) ||
                hasOutMaster || hasOutGroundMaster || hasOutJapanMaster
        val isOutTriple = opt.contains(GameOption.out_option_triple.value)

        // Missing values, or no out-option at all, make every finish disallowed.
        if (oldValue == null || newValue == null || !isOutDouble && !isOutTriple) {
            return false
        }

        return when {
            isOutDouble -> {
                // Only a difference of 0 or 1 can pass. For example, newValue 5 and oldValue 4
                // give 1 and return true.
                val difference = newValue - oldValue
                if (difference == 0) {
                    val chart = classifyBull(bull)
                    // On a difference of 0 the last hit decides. Bulls fail; doubles pass only
                    // with separate_bull or japan master; triples pass only when no master variant
                    // is set; singles pass.
                    when {
                        chart.isBull() -> false
                        chart.isDouble() && (opt.contains(GameOption.separate_bull.value) || hasOutJapanMaster) -> true
                        chart.isTriple() && !hasOutMaster && !hasOutGroundMaster && !hasOutJapanMaster -> true
                        !chart.isDouble() && !chart.isTriple() && !chart.isBull() -> true
                        else -> false
                    }
                } else {
                    difference == 1
                }
            }
            isOutTriple -> {
                val difference = newValue - oldValue
                if (difference == 0) {
                    // Triple-out allows differences of 1 or 2, and 0 unless the last hit was a
                    // triple.
                    !classifyBull(bull).isTriple()
                } else {
                    difference == 1 || difference == 2
                }
            }
            else -> false
        }
    }

    /**
     * ヒット位置の文字列から、ブル・ダブル・トリプルの区分を判定する。
     */
    fun classifyBull(bull: String?): ChartSettings {
        var isBull = false
        var isDouble = false
        var isTriple = false
        if (bull != null) {
            // D-BULL is tested before the D prefix so that it is marked as a bull and not only a
            // double. Any other string, and null, return all three as false.
            when {
                "S-BULL" == bull -> {
                    isBull = true
                    isDouble = false
                }
                "D-BULL" == bull -> {
                    isBull = true
                    isDouble = true
                }
                "D" == bull.substring(0, 1) -> {
                    isDouble = true
                }
                "T" == bull.substring(0, 1) -> {
                    isDouble = false
                    isTriple = true
                }
            }
        }
        return ChartSettings(isBull, isDouble, isTriple)
    }

    private fun markSession(sessionId: Long?) {
        if (sessionId == null) return
        if (lastSessionId != sessionId) {
            otherFlag = true
            return
        }
        currentFlag = true
    }
}
