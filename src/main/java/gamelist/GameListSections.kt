package gamelist

import app.model.GameCategory
import app.model.GameType
import app.model2.MatchRecord

/**
 * The rows of one page of the game list, built from that page's records in order. A medley's
 * summary record (game id 7000 and up) gets a title and the two sides' result; each of its legs a
 * sub title, a row per player group and the detail link. Any other record gets a title, a row per
 * player group (one row of all players for DARTS OF THE DEAD) and the detail link. A spacer ends
 * each game. View types are those of GameResultListAdapter.onCreateViewHolder.
 */
class GameListSections {
    private val sections = mutableListOf<GameListSection>()

    fun setGameResults(gameResults: List<MatchRecord>?) {
        sections.clear()
        gameResults?.forEachIndexed { index, record ->
            val gameId = record.gameId ?: 0
            val isMedley = record.stage == GameCategory.medley
            if (isMedley && gameId >= 7000) {
                sections.add(GameListSection(TITLE, index))
                sections.add(GameListSection(MEDLEY_RESULT, index))
                return@forEachIndexed
            }
            sections.add(GameListSection(if (isMedley) SUB_TITLE else TITLE, index))
            if (gameId == GameType.dartsOfTheDead.value) {
                sections.add(GameListSection(ZOMBIE_PLAYERS, index))
            } else {
                record.groups?.forEachIndexed { groupIndex, group ->
                    sections.add(GameListSection(PLAYERS, index, groupIndex, group?.total == 1))
                }
            }
            sections.add(GameListSection(DETAIL, index))
            // The game ends here unless the next record is a further leg of the same medley.
            val next = gameResults.getOrNull(index + 1)
            if (!isMedley || next == null || next.stage != GameCategory.medley || (next.gameId ?: 0) >= 7000) {
                sections.add(GameListSection(SPACE, index))
            }
        }
    }

    fun getSections(): List<GameListSection> = sections

    /**
     * One row: its view type, the record it shows (resultIndex) and, for a player row, the
     * player group (playerIndex) and whether that group won (isHighlighted).
     */
    class GameListSection(
        private val type: Int,
        val resultIndex: Int,
        val playerIndex: Int = 0,
        val isHighlighted: Boolean? = null
    ) {
        fun viewType(position: Int): Int = type
    }

    companion object {
        const val SPACE = 0
        const val TITLE = 1
        const val MEDLEY_RESULT = 2
        const val SUB_TITLE = 3
        const val PLAYERS = 4
        const val ZOMBIE_PLAYERS = 5
        const val DETAIL = 6
    }
}
