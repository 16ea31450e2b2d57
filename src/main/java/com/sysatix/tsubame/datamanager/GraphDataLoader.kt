/*
 * Turns stored play details for one card into MatchRecord lists for display. It covers either the
 * day starting at the selected date or the recent set the repository loads from that date. Each
 * public entry point first refreshes the shared gameNames and cardNames maps, which both builders
 * read, so the builders must run only after that refresh. Medley groups go through
 * buildGameRecords and other games through buildNonMedleyGames. Both turn each detail's legs into
 * PagedList rounds, fill skipped and missing rounds with placeholder entries, and use
 * toPlayerEntries to lay out each leg's players by seat.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import app.credentials.AdditionRecord
import app.credentials.PlayerScore
import app.credentials.RankRecord
import app.db.DetailDataRepository
import app.model.DateFormatPattern
import app.model.GameCategory
import app.model.LeagueType
import app.model.MatchType
import app.model2.MatchRecord
import app.model2.PagedList
import app.model2.PlayerEntry
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.FlightMapper
import java.util.Calendar

class GraphDataLoader(private val context: Context) {

    /**
     * Game names keyed by game id, replaced on every public call; details whose id has no name
     * here are dropped by both builders.
     */
    private var gameNames: Map<Long, String> = mutableMapOf()
    /**
     * Player names keyed by player id for the current card; players missing here show as
     * noCardLabel.
     */
    private var cardNames: Map<Long, String> = mutableMapOf()
    private val noCardLabel = "No Card"
    /**
     * Rank bands used to label game 4033 scores; reloaded only when the loaded details contain
     * that game, otherwise the previous call's list stays.
     */
    private var seasonRanges: List<RankRecord> = emptyList()

    /**
     * Places each score at index (seat - 1) / 4 by padding with empty entries first, so seat 9 on
     * an empty list gets two placeholders and lands at index 2; a seat whose slot is already
     * passed is simply appended. The rank is copied into every entry.
     */
    private fun toPlayerEntries(scores: List<PlayerScore>, rank: String?): MutableList<PlayerEntry> {
        val entries = mutableListOf<PlayerEntry>()
        for (ps in scores) {
            val name = cardNames[ps.playerId] ?: noCardLabel
            val roundIdx = (ps.seat - 1) / 4
            if (entries.size < roundIdx) {
                while (entries.size < roundIdx) entries.add(emptyEntry())
            }
            entries.add(PlayerEntry(ps.playerId, name, ps.score, ps.average, rank, ps.isSelected, ps.handicap, ps.isActive))
        }
        // Pads the list up to the first score's legLimit, so one real entry and a limit of 4 gives
        // three placeholders; an empty scores list returns an empty list.
        if (scores.isNotEmpty() && entries.size < scores.first().legLimit.value) {
            while (entries.size < scores.first().legLimit.value) entries.add(emptyEntry())
        }
        return entries
    }

    /**
     * Each inner list of details is one medley group. Records are buffered in games until a detail
     * with an id above 7000 appears; from then on skip stays true for the rest of the group, and
     * each such detail flushes the buffer, reversed, ahead of its own record. clip adds an
     * unfinished-game record to groups that never reach such a detail. The whole list is reversed
     * at the end, so the returned order is the reverse of insertion.
     */
    private fun buildGameRecords(cardId: Long, details: List<List<AdditionRecord>>, clip: Boolean): List<MatchRecord> {
        val records = mutableListOf<MatchRecord>()
        var games = mutableListOf<MatchRecord>()

        for (gameDetail in details) {
            var gameName = ""
            var skip = false
            // Counts round-0 legs of games with an id up to 7000
            var zeroRounds = 0f
            var idx = 1

            gameDetail.forEach { detail ->
                gameName = gameNames[detail.gameId] ?: return@forEach
                if (detail.gameId.toInt().toLong() > 7000) skip = true

                var prevRound = 0
                var totalRounds = detail.legCount
                val legs = mutableListOf<PagedList>()
                var lastScore = 0f

                detail.legs.forEach { leg ->
                    val players = toPlayerEntries(leg, null)
                    val round = leg[0].round
                    lastScore = leg[0].score
                    val offset = leg[0].offset

                    // Gaps between recorded rounds are filled with placeholder rounds
                    if (totalRounds != detail.legs.size && round - prevRound > 1) {
                        // Fills rounds prevRound + 1 through round - 1, so prevRound 1 and round 4
                        // add rounds 2 and 3.
                        for (i in prevRound..round - 2) {
                            if (detail.gameId.toInt().toLong() > 7000) {
                                // Ghost score for games above 7000: with 5 details in the group,
                                // lastScore 1 and no round-0 legs it is 5 - 1 - 1 = 3.
                                val s = gameDetail.size - 1 - (lastScore + zeroRounds)
                                legs.add(PagedList(mutableListOf(PlayerEntry(0L, noCardLabel, s, s, null, false, null, false)), i + 1))
                            } else {
                                legs.add(emptyRound(i + 1))
                            }
                        }
                    }
                    legs.add(PagedList(players, round, offset))
                    // Round 0 resets the tracker; a repeated round number advances it by one, so
                    // two legs both marked 3 leave prevRound at 4.
                    prevRound = if (round == 0) {
                        if (7000 > detail.gameId.toInt().toLong()) zeroRounds += 1
                        0
                    } else {
                        if (prevRound == round) prevRound + 1 else round
                    }
                }

                // Tops the legs up to legCount: with legCount 5 and 3 legs, totalRounds drops to 4
                // and indexes 3 and 4 add rounds 4 and 5, or round 0 for placeholder fill when the
                // last leg was round 0.
                if (legs.size < totalRounds) {
                    var roundIdx = legs.size
                    totalRounds--
                    while (roundIdx <= totalRounds) {
                        if (detail.gameId.toInt() > 7000) {
                            val s = gameDetail.size - 1 - (lastScore + zeroRounds)
                            val ghost = PlayerEntry(0L, noCardLabel, s, s, null, false, null, false)
                            legs.add(PagedList(arrayListOf(ghost), roundIdx + 1))
                        } else {
                            val r = if (prevRound == 0) 0 else roundIdx + 1
                            legs.add(emptyRound(r))
                        }
                        roundIdx++
                    }
                }

                // Ids up to 7000 get a LEG prefix numbered by idx, the 1-based position among
                // named details in this group.
                if (detail.gameId.toInt().toLong() <= 7000) {
                    gameName = String.format("LEG %s : %s", idx, gameName)
                }

                val record = MatchRecord(
                    category = GameCategory.medley,
                    date = DateFormatter.parse(detail.startTime, DateFormatPattern.yyyyMMddHHmmss),
                    cardId = cardId,
                    gameId = detail.gameId.toInt(),
                    gameName = gameName,
                    legs = legs,
                    seasonId = detail.seasonId,
                    type = detail.matchType,
                    status = detail.leagueType,
                    propName = detail.code,
                    ownerId = detail.ownerId,
                    tags = detail.tags,
                    maxRounds = detail.maxRounds,
                    endTimestamp = detail.endTimestamp
                )
                idx++

                if (skip) {
                    games.reverse()
                    records.addAll(games)
                    // A league status on the newest buffered record, first after the reverse, is
                    // carried onto the flushing record.
                    if (games.size > 0 && (games[0].status == LeagueType.league_local || games[0].status == LeagueType.league_global)) {
                        record.status = games[0].status
                    }
                    games.clear()
                    records.add(record)
                } else {
                    games.add(record)
                }
            }

            if (!skip) {
                games.reverse()
                // The extra record takes its date, legs, season, status, owner and limits from
                // games[0], which after the reverse is the last detail buffered, and is appended
                // after the group's records.
                if (clip && games.isNotEmpty()) {
                    games.add(
                        MatchRecord(
                            category = GameCategory.medley,
                            date = games[0].startTime,
                            cardId = cardId,
                            gameId = 7000,
                            gameName = "Unfinished game",
                            legs = games[0].players,
                            seasonId = games[0].seasonId,
                            type = MatchType.other,
                            status = games[0].status,
                            propName = "",
                            ownerId = games[0].ownerId,
                            tags = "",
                            maxRounds = games[0].maxRounds,
                            endTimestamp = games[0].endTimestamp
                        )
                    )
                }
                records.addAll(games)
            }
            // A fresh buffer per group keeps records from leaking into the next group.
            games = mutableListOf()
        }

        records.reverse()
        return records
    }

    /**
     * Builds one record per named detail whose FlightMapper category is not medley, in input
     * order, with the same gap and tail filling as buildGameRecords but using only placeholder
     * rounds.
     */
    private fun buildNonMedleyGames(cardId: Long, details: List<AdditionRecord>): List<MatchRecord> {
        val records = mutableListOf<MatchRecord>()

        details.forEach { detail ->
            val gameName = gameNames[detail.gameId] ?: return@forEach
            val category = FlightMapper.toLevel(detail.gameId.toInt())
            if (category == GameCategory.medley) return@forEach

            var rank: String? = null
            var totalRounds = detail.legCount

            // For game 4033, the first player's score in the first leg picks the rank band whose
            // inclusive min and max bounds contain it; no match leaves rank null.
            if (detail.gameId.toInt() == 4033 && seasonRanges.isNotEmpty()) {
                val lastScore = detail.legs.first().first().score.toLong()
                rank = seasonRanges.firstOrNull { it.maxScore >= lastScore && it.minScore <= lastScore }?.name
            }

            var prevRound = 0
            val legs = mutableListOf<PagedList>()

            detail.legs.forEach { leg ->
                val players = toPlayerEntries(leg, rank)
                val round = leg[0].round
                val offset = leg[0].offset

                if (totalRounds != detail.legs.size && round - prevRound > 1) {
                    for (i in prevRound..round - 2) {
                        legs.add(emptyRound(i + 1))
                    }
                }
                legs.add(PagedList(players, round, offset))
                prevRound = if (round == 0) 0
                else if (prevRound == round) prevRound + 1 else round
            }

            // With legCount 4 and 2 legs, indexes 2 and 3 are added as rounds 3 and 4.
            if (legs.size < totalRounds) {
                totalRounds--
                val fill = mutableListOf<PagedList>()
                var idx = legs.size
                while (idx <= totalRounds) {
                    val r = if (prevRound == 0) 0 else idx + 1
                    fill.add(emptyRound(r))
                    idx++
                }
                legs.addAll(fill)
            }

            records.add(
                MatchRecord(
                    category = category,
                    date = DateFormatter.parse(detail.startTime, DateFormatPattern.yyyyMMddHHmmss),
                    cardId = cardId,
                    gameId = detail.gameId.toInt(),
                    gameName = gameName,
                    legs = legs,
                    seasonId = detail.seasonId,
                    type = detail.matchType,
                    status = detail.leagueType,
                    propName = detail.code,
                    ownerId = detail.ownerId,
                    tags = detail.tags,
                    maxRounds = detail.maxRounds,
                    endTimestamp = detail.endTimestamp
                )
            )
        }

        return records
    }

    private fun emptyEntry(): PlayerEntry =
        PlayerEntry(0L, noCardLabel, null, null, null, false, null, false)

    private fun emptyRound(round: Int): PagedList =
        PagedList(arrayListOf(emptyEntry()), round)

    /**
     * Loads details from the selected date to one day later. Medley records get the
     * unfinished-game record, and non-medley records come first in the result.
     */
    fun getGameRecords(prefs: AppPreferences): List<MatchRecord> {
        val cardId = prefs.cardId
        val selectedDate = prefs.date
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.add(Calendar.DATE, 1)
        val nextDay = calendar.time

        val baseReproClass = DetailDataRepository(context)
        gameNames = baseReproClass.getGameNames()
        cardNames = baseReproClass.getPlayerNames(cardId)

        val medleyRecords = buildGameRecords(
            cardId, baseReproClass.loadDayMedleyDetails(cardId, selectedDate, nextDay), true
        )
        val nonMedleyDetails = baseReproClass.loadDayDetails(cardId, selectedDate, nextDay)
        // Rank bands are fetched before buildNonMedleyGames reads them, and only when game 4033 is
        // present.
        if (nonMedleyDetails.any { it.gameId.toInt() == 4033 }) {
            seasonRanges = baseReproClass.getDodRanks()
        }
        return buildNonMedleyGames(cardId, nonMedleyDetails) + medleyRecords
    }

    /**
     * Follows getGameRecords, but the repository queries take only the selected date and medley
     * groups get no unfinished-game record.
     */
    fun getRecentRecords(prefs: AppPreferences): List<MatchRecord> {
        val cardId = prefs.cardId
        val selectedDate = prefs.date

        val baseReproClass = DetailDataRepository(context)
        gameNames = baseReproClass.getGameNames()
        cardNames = baseReproClass.getPlayerNames(cardId)

        val medleyRecords = buildGameRecords(
            cardId, baseReproClass.loadGameMedleyDetails(cardId, selectedDate), false
        )
        val nonMedleyDetails = baseReproClass.loadGameDetails(cardId, selectedDate)
        if (nonMedleyDetails.any { it.gameId.toInt() == 4033 }) {
            seasonRanges = baseReproClass.getDodRanks()
        }
        return buildNonMedleyGames(cardId, nonMedleyDetails) + medleyRecords
    }

}
