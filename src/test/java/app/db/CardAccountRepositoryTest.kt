/*
 * Exercises how card rows in u_c_dat are pruned and written for each account. setUp seeds cards 1
 * to 3 under account 10 and card 4 under account 11. Each test calls the repository and then reads
 * every row back as CID/AID in CID order, so one list shows both what was kept and which account
 * owns it.
 */
package app.db

import android.content.Context
import app.database.FreshDatabases
import app.database.UminekoDatabase
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.connection.apiresponse.DLAccountLoginResponse
import com.sysatix.tsubame.connection.apiresponse.UserDataResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CardAccountRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        DLSharedPreference.setContext(context)
        // Dropping the cached helper before getInstance makes the next call open a database in
        // this test's own data folder.
        FreshDatabases.reset()
        val db = UminekoDatabase.getInstance(context)
        // Each pair is a card id and its account id. LCID repeats the card id, and each card name
        // is built from its id.
        listOf(1L to 10L, 2L to 10L, 3L to 10L, 4L to 11L).forEach { (cid, aid) ->
            db.executeUpdate("insert into u_c_dat (CID, LCID, PH, AID, CN) values (?, ?, 0, ?, ?)", arrayOf<Any?>(cid, cid, aid, "card$cid"))
        }
    }

    private fun cards(): List<String> =
        UminekoDatabase.getInstance(context).readableDatabase.rawQuery("select CID, AID from u_c_dat order by CID", null).use { c ->
            generateSequence { if (c.moveToNext()) "${c.getLong(0)}/${c.getLong(1)}" else null }.toList()
        }

    @Test
    fun cardsTheAccountNoLongerListsAreDroppedAndOtherAccountsKeepTheirs() {
        val repository = CardAccountRepository(context)
        // A login lists the account's cards by USER_ID, or by TO_ID where USER_ID is missing.
        val listed = listOf(UserDataResponse().apply { USER_ID = 1L }, UserDataResponse().apply { TO_ID = 3L })
        // Account 10 lists cards 1 and 3, so card 2 is removed. Card 4 stays because it belongs to
        // account 11.
        repository.deleteUserRecords(listed, 10L)
        assertEquals(listOf("1/10", "3/10", "4/11"), cards())

        // The basic-info list names cards by TO_ID alone.
        repository.deleteCardRecords(listOf(UserDataResponse().apply { USER_ID = 1L; TO_ID = 3L }), 10L)
        // Only TO_ID counts in this list. The USER_ID 1 on the same entry does not keep card 1, so
        // card 1 is removed.
        assertEquals(listOf("3/10", "4/11"), cards())
    }

    @Test
    fun aDlLoginStoresItsCardAndALaterOneUpdatesIt() {
        val repository = CardAccountRepository(context)
        val login = DLAccountLoginResponse().apply { ACCOUNT_ID = 12L; SERVER_TIME = "20240601120000" }
        repository.registerCardFromDlLogin(login, UserDataResponse().apply { TO_ID = 5L; CARD_ID = 5L; CARD_HASH = 7; CARD_NAME = "new"; RATING = 3.5 })
        // The new card 5 is filed under the login's ACCOUNT_ID 12, next to the four seeded rows.
        assertEquals(listOf("1/10", "2/10", "3/10", "4/11", "5/12"), cards())

        // Same TO_ID and CARD_ID as before, so the update is expected to rename row 5 rather than
        // add a sixth row.
        repository.updateCardFromDlLogin(login, UserDataResponse().apply { TO_ID = 5L; CARD_ID = 5L; CARD_HASH = 7; CARD_NAME = "renamed"; RATING = 4.0 })
        val name = UminekoDatabase.getInstance(context).readableDatabase.rawQuery("select CN from u_c_dat where CID = 5", null).use { it.moveToNext(); it.getString(0) }
        assertEquals("renamed", name)
    }
}
