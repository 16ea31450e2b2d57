package app.result

import app.model.GameCategory
import app.model2.MatchRecord

/**
 * One day's game records split by category, one list for each page of the game result screen.
 * Medley records are the matches; records of any other category have no page.
 */
class GameResults(records: List<MatchRecord> = emptyList()) {
    val match: List<MatchRecord> = records.filter { it.stage == GameCategory.medley }
    val zeroOne: List<MatchRecord> = records.filter { it.stage == GameCategory.zeroOne }
    val cricket: List<MatchRecord> = records.filter { it.stage == GameCategory.cricket }
    val practice: List<MatchRecord> = records.filter { it.stage == GameCategory.practice }
    val party: List<MatchRecord> = records.filter { it.stage == GameCategory.party }
}
