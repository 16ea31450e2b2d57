/*
 * Feeds one server play record, parsed with Gson, into the sync and reads its play log back throw
 * by throw. It checks which log lines become throws, how segments are named, and which throw is
 * flagged as bust.
 */
package app.db

import android.content.Context
import app.database.FreshDatabases
import app.model.ApiRequest
import app.model.DateFormatPattern
import com.google.gson.Gson
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.connection.apiresponse.PlayDataResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayDataSyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        DLSharedPreference.setContext(context)
        FreshDatabases.reset()
    }

    // One 01 game as the server sends it; PLAY_LOG is one throw a line (round, throw, number,
    // magnification, side, partner, bust, reverse-a-round).
    private val play = """{"CARD_ID":1001,"SEQ_ID":1,"MATCH_NO":1,"GAME_ID":1002,"MACHINE_ID":90001,"SHOP_ID":3001,
        "TIME":"2024-06-01 19:30:00","PLAYERS":2,"PLAY_KIND":1,"ROUND":10,"RANK":1,"SCORE":501,"STATS_100":61.2,
        "THROWS":45,"GAME_TIME":420,"POSITION":1,"GAME_NO":1,"LEG_NO":1,"THROW_ORDER":1,"MATCH_ID":800001,"GAME_KIND":1,
        "HAT_TRICK":0,"LOW_TON":1,"HIGH_TON":0,"TON_EIGHTY":0,"SINGLE_BULL":4,"DOUBLE_BULL":2,"WHITE_HORSE":0,
        "THREE_IN_A_BED":0,"THREE_IN_THE_BLACK":0,"FIVE_COUNT":0,"SIX_COUNT":0,"SEVEN_COUNT":0,"EIGHT_COUNT":0,
        "NINE_COUNT":0,"LEAGUE_ID":0,"GROUP":0,"FORMATION":0,"POINT":0.0,"MEDLEY_KEY":0,"OPTION":"",
        "PLAY_LOG":"1\t1\t20\t3\t0\t0\t0\t0\n1\t2\t\t0\t0\t0\t0\t0\nx\t3\t20\t1\t0\t0\t0\t0\n1\t3\t25\t2\t0\t0\t1\n2\t1\t19\t1\t0\t1\t0\t0"}"""

    @Test
    fun thePlayLogIsStoredThrowByThrowAndReadBackWithItsSegments() {
        // The play sits inside PLAY_DATA_LIST with the server time next to it, as in a whole
        // response.
        val response = Gson().fromJson("""{"SERVER_TIME":"2024-06-02 08:00:00","PLAY_DATA_LIST":[$play]}""", PlayDataResponse::class.java)
        val sync = PlayDataSync(context)
        // Card 1001 matches the play's CARD_ID, and the same card is used to read the log back.
        sync.insertPlayData(1001L, ApiRequest.requestPastPlayData, "2024-06-01 00:00:00", response)

        // The end time is the play's own TIME value.
        val end = DateFormatter.parse("2024-06-01 19:30:00", DateFormatPattern.yyyyMMddHHmmss)!!
        // Of the five log lines: the first is 20 times 3, giving T20; the second has no number and
        // shows --; the third has round x; the fourth is 25 times 2, giving D-BULL; the fifth has
        // its partner field set.
        val logs = sync.getPlayLogDetailData(1001L, end)
        // The row with no round is skipped and the partner's throw is not the player's.
        assertEquals(listOf("1/1 T20", "1/2 --", "1/3 D-BULL"), logs.map { "${it.roundNum}/${it.throwNum} ${it.segmentName}" })
        // Only the fourth line sets the bust field, the seventh, to 1. That line has just seven
        // fields, and it is still read.
        assertEquals(listOf(0, 0, 1), logs.map { it.bust })
    }
}
