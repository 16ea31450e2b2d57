/*
 * An immutable result of one player in one leg. The getters below only rename constructor values,
 * so pair each with the property it returns; for example, average gives teamScore, isActive gives
 * hasHandicap and handicap gives gameOptions.
 */
package app.credentials

import app.model.TeamSize

/**
 * 1 レッグ 1 プレイヤーの結果（CID・チーム種別・順位・得点・チーム得点・実順位・結果・オプション・ハンデ・ラウンド）。
 * The game list reads the same values under its own names, kept below as aliases.
 */
class PlayerScore(
    val competitionId: Long,
    val teamSize: TeamSize,
    val rank: Int,
    val pointScore: Float,
    val teamScore: Float,
    val realPosition: Int,
    val resultVariety: Boolean,
    val gameOptions: String?,
    val hasHandicap: Boolean = false,
    val trainingUnit: Int? = null
) {
    val playerId: Long get() = competitionId
    val score: Float get() = pointScore
    val average: Float get() = teamScore
    val seat: Int get() = realPosition
    val isSelected: Boolean get() = resultVariety
    val isActive: Boolean get() = hasHandicap
    val handicap: String? get() = gameOptions
    val legLimit: TeamSize get() = teamSize
    /**
     * A null trainingUnit reads as round 0.
     */
    val round: Int get() = trainingUnit ?: 0
    val offset: Int get() = rank
}
