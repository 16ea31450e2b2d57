/*
 * Saves master data through the store and reads the game and DOD rank tables back. It checks that
 * rows carry the server time passed in, and that a game list whose stored rows do not match its
 * length is rejected with a support code.
 */
package app.db

import android.content.Context
import app.database.FreshDatabases
import app.database.UminekoDatabase
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.DodRankResponse
import com.sysatix.tsubame.connection.apiresponse.GameResponse
import com.sysatix.tsubame.connection.apiresponse.MasterDataResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MasterDataStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FreshDatabases.reset()
    }

    private fun master(games: List<Pair<Int, String>>, ranks: List<Int>) = MasterDataResponse().apply {
        GAME_LIST = games.map { (id, name) -> GameResponse().apply { GAME_ID = id; GAME_NAME = name } }
        // Rank values are derived from the id, so rank 3 would be named R3 with limits from 3 to
        // 30.
        DOD_RANK_LIST = ranks.map { id -> DodRankResponse().apply { RANK_ID = id; RANK = "R$id"; UPPER_LIMIT = id * 10; LOWER_LIMIT = id } }
    }

    /**
     * Reads the first two columns of each row, joined into one string with @.
     */
    private fun rows(sql: String): List<String> =
        UminekoDatabase.getInstance(context).readableDatabase.rawQuery(sql, null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) + "@" + c.getString(1) else null }.toList()
        }

    @Test
    fun mastersAreStampedWithTheServerTimeAndAListThatDoesNotLandWhole() {
        val store = MasterDataStore(context)
        // Two distinct game ids give two rows, each stamped in LUDT with the server time passed as
        // the first argument.
        store.saveMasterData("2024-05-01 10:00:00", master(listOf(1001 to "301", 2001 to "Cricket"), listOf(1, 2)))
        assertEquals(listOf("301@2024-05-01 10:00:00", "Cricket@2024-05-01 10:00:00"),
            rows("select GN, LUDT from r_g_dat order by GID"))

        // Two entries with one game id collapse into one row: the count check refuses the list,
        // and the DOD ranks after it are not saved.
        try {
            store.saveMasterData("2024-05-02 10:00:00", master(listOf(1001 to "301", 1001 to "301 again"), listOf(3)))
            fail("duplicate game ids must not pass the count check")
        } catch (e: DLException) {
            // The DLException carries the support code, and the count mismatch is expected to
            // report codeE1054.
            assertEquals(DLException.codeE1054, e.supportCode)
        }
        assertEquals(0, rows("select RN, LUDT from r_g_dod_rnk where RID = 3").size)
    }
}
