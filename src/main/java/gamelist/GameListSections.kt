package gamelist

import app.model.GameCategory
import app.model2.MatchRecord
import app.model2.PagedList

/**
 * ゲーム一覧の行の並び。1 試合ずつ、見出し・プレイヤー・詳細の行を作り、試合の間に空行を入れる。
 *
 * 行の種類（GameResultListAdapter の viewType）: 1 タイトル、2 メドレーの試合結果、3 メドレーの LEG 見出し、
 * 4 プレイヤー（グループ 1 つ）、5 ゾンビ（全プレイヤーを 1 行）、6 詳細、それ以外は空行。
 */
class GameListSections {

    /**
     * 1 行。resultIndex は setGameResults に渡したリストの位置、playerIndex は試合のグループの位置。
     */
    class GameListSection(
        val viewType: Int,
        val getResultIndex: Int,
        val getPlayerIndex: Int = 0,
        val isHighlighted: Boolean? = null
    )

    private val sections: MutableList<GameListSection> = ArrayList()

    fun getSections(): List<GameListSection> = sections

    /**
     * Rebuilds the rows. Medley records come as the match (game id 7000 and above: the match
     * itself, or the unfinished one) followed by its legs.
     */
    fun setGameResults(gameResults: List<MatchRecord>?) {
        sections.clear()
        gameResults?.forEachIndexed { index, gameResult ->
            val groups = gameResult.groups ?: emptyList()
            val gameId = gameResult.gameId ?: 0
            if (gameResult.stage == GameCategory.medley) {
                if (gameId >= MEDLEY_MATCH_ID) {
                    // A new match: a space before it, except at the top
                    if (sections.isNotEmpty()) sections.add(GameListSection(SPACE, index))
                    sections.add(GameListSection(TITLE, index))
                    sections.add(GameListSection(MEDLEY_RESULT, index))
                } else {
                    sections.add(GameListSection(SUB_TITLE, index))
                    addPlayers(index, groups)
                    sections.add(GameListSection(DETAIL, index))
                }
            } else {
                if (sections.isNotEmpty()) sections.add(GameListSection(SPACE, index))
                sections.add(GameListSection(TITLE, index))
                if (gameId == ZOMBIE_GAME_ID) {
                    sections.add(GameListSection(ZOMBIE_PLAYERS, index))
                } else {
                    addPlayers(index, groups)
                }
                sections.add(GameListSection(DETAIL, index))
            }
        }
    }

    private fun addPlayers(index: Int, groups: List<PagedList?>) {
        groups.forEachIndexed { playerIndex, group ->
            sections.add(GameListSection(PLAYER, index, playerIndex, group?.offset == 1))
        }
    }

    companion object {
        const val TITLE = 1
        const val MEDLEY_RESULT = 2
        const val SUB_TITLE = 3
        const val PLAYER = 4
        const val ZOMBIE_PLAYERS = 5
        const val DETAIL = 6
        const val SPACE = 0

        /** メドレーの試合そのもの（7000 は未終了の試合） */
        private const val MEDLEY_MATCH_ID = 7000
        /** 順位の範囲で結果を出すゲーム（プレイヤーを 1 行にまとめて表示） */
        private const val ZOMBIE_GAME_ID = 4033
    }
}
