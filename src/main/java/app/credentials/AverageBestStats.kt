/*
 * Holds an average and a best score for each of the six game ids 1001 to 1006. Only
 * readDartOutList sets them, and each stays null until an item with its id is read.
 */
package app.credentials

import com.sysatix.tsubame.connection.apiresponse.DartOutResponse

class AverageBestStats {
    var averageBest1001: Double? = null
        private set
    var bestScore1001: Int? = null
        private set
    var averageBest1002: Double? = null
        private set
    var bestScore1002: Int? = null
        private set
    var averageBest1003: Double? = null
        private set
    var bestScore1003: Int? = null
        private set
    var averageBest1004: Double? = null
        private set
    var bestScore1004: Int? = null
        private set
    var averageBest1005: Double? = null
        private set
    var bestScore1005: Int? = null
        private set
    var averageBest1006: Double? = null
        private set
    var bestScore1006: Int? = null
        private set

    /**
     * Items are read in list order, so a later item with the same id overwrites an earlier one.
     * Ids outside 1001 to 1006 are ignored. Fields with no matching item keep their earlier
     * values, so an empty list changes nothing.
     */
    fun readDartOutList(dartOutList: List<DartOutResponse>) {
        dartOutList.forEach { item ->
            val gameId = item.GAME_ID
            when (gameId) {
                1001 -> { averageBest1001 = item.AVERAGE; bestScore1001 = item.BEST }
                1002 -> { averageBest1002 = item.AVERAGE; bestScore1002 = item.BEST }
                1003 -> { averageBest1003 = item.AVERAGE; bestScore1003 = item.BEST }
                1004 -> { averageBest1004 = item.AVERAGE; bestScore1004 = item.BEST }
                1005 -> { averageBest1005 = item.AVERAGE; bestScore1005 = item.BEST }
                1006 -> { averageBest1006 = item.AVERAGE; bestScore1006 = item.BEST }
            }
        }
    }
}
