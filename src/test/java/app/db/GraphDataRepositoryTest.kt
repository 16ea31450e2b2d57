/*
 * Seeds five plays of card 1001 across three games. It then checks that each graph category reads
 * only its own game's scores, counting backward from a cut-off date.
 */
package app.db

import android.content.Context
import app.database.FreshDatabases
import app.database.UminekoDatabase
import app.model.CountType
import app.model.DateFormatPattern
import app.model.GraphCategory
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GraphDataRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val cardId = 1001L
    /**
     * Per-instance counter. JUnit builds a new instance for each test, so ids restart at 1 and
     * each play gets its own PRID and SQID.
     */
    private var playId = 0

    /**
     * Seven bound values fill the first seven columns and 33 literal zeros fill the rest, 40
     * columns in all.
     */
    private fun play(gameId: Int, time: String, score: Float) {
        playId++
        // Every other NOT NULL column of a play result is 0.
        UminekoDatabase.getInstance(context).executeUpdate(
            "insert into i_p_rslt (PRID, RCID, SQID, TI, CID, GID, SC, MID, SHID, LID, MN, GN, LN, PK, PL, GR, FO, RO, TH, POS, PO, ST1, RA, MK, GL, GT, " +
                "SB, DB, LT, HT, HA, BD, WH, T8, BK, C5, C6, C7, C8, C9) values (?, ?, ?, ?, ?, ?, ?" + ", 0".repeat(33) + ")",
            arrayOf<Any?>(playId, cardId, playId, time, cardId, gameId, score))
    }

    @Before
    fun setUp() {
        DLSharedPreference.setContext(context)
        FreshDatabases.reset()
        play(3001, "2024-05-01 20:00:00", 500f)
        play(2001, "2024-05-02 20:00:00", 2.5f)
        play(3006, "2024-05-02 20:30:00", 900f)
        play(3001, "2024-05-02 21:00:00", 600f)
        play(3001, "2024-05-03 20:00:00", 700f)
    }

    @Test
    fun aGameGraphReadsItsOwnGameAndEndsWithTheLatestGamesBeforeTheDate() {
        val repository = GraphDataRepository(context)
        val until = DateFormatter.parse("2024-05-04 00:00:00", DateFormatPattern.yyyyMMddHHmmss)!!
        // Game 3001 has scores 500, 600 and 700. Asking for 2 backward from the cut-off keeps the
        // latest two, returned oldest first: 600, then 700.
        assertEquals(listOf(600f, 700f), repository.getGraphData(cardId, until, GraphCategory.countUp, CountType.backward, 2).map { it.score })
        // Cricket reads only game 2001 and eaglesEye only game 3006, so a count of 5 still returns
        // just their single play each.
        assertEquals(listOf(2.5f), repository.getGraphData(cardId, until, GraphCategory.cricket, CountType.backward, 5).map { it.score })
        assertEquals(listOf(900f), repository.getGraphData(cardId, until, GraphCategory.eaglesEye, CountType.backward, 5).map { it.score })
    }
}
