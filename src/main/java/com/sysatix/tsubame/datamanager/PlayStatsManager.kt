package com.sysatix.tsubame.datamanager

import analytics.UminekoLogger
import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.FlightMapper
import com.sysatix.tsubame.model.Group.DLAccount
import app.db.AnniversaryRecords
import app.db.AwardDao
import app.db.CardRepository
import app.db.DayStatsRepository
import app.model.DateFormatPattern
import app.model.EventKind
import app.model.GameCategory
import app.model.GameType
import app.model.GraphCategory
import app.model.LogCategory
import app.model2.Article
import app.model2.GameRecord2
import app.model2.PlayCount
import app.model2.Reading
import app.model2.Summary
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Cross-game daily play statistics manager.
 *
 * Aggregates play stats across all games for a card on a given date.
 */
class PlayStatsManager(_context: Context) : AnniversarySorterBase() {

    private var context: Context = _context

    /**
     * Check if this play is for activity badges
     */
    private fun matchesActivityBadgeDate(date: Date, dlAccount: DLAccount): Boolean {
        val badgeDate = dlAccount.activityNBadgeDate
        val playDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)

        // Matches only when the play time, formatted as yyyyMMddHHmmss, equals the stored badge
        // date string exactly, down to the second.
        return playDate == badgeDate
    }

    /**
     * Remove keys of the first map from the second map
     */
    private fun subtractKeys(mainMap: Map<Long, String>, subtractMap: Map<Long, String>): Map<Long, String> {
        // Keys are removed from subtractMap itself, and that same object is returned, so the
        // caller's map is changed too.
        val remaining = subtractMap as MutableMap<Long, String>
        for ((key, _) in mainMap) {
            remaining.remove(key)
        }
        return remaining
    }

    /**
     * Convert Map to GameRecord2 list
     */
    private fun toEntryList(map: Map<Long, String>): List<GameRecord2> {
        // One record per map entry: the key goes into cardId and the value into memo, in the map's
        // iteration order.
        val records = ArrayList<GameRecord2>()
        for ((key, value) in map) {
            val record = GameRecord2().apply {
                cardId = key
                memo = value
            }
            records.add(record)
        }
        return records
    }

    fun loadPlayStats(tokenObj: AppPreferences): Summary {
      // Zero placeholder used for ratingDiff and rating100Diff when the day has no play.
      var GraphY = 0.0f
      val userId = tokenObj.cardId
      val targetDate = tokenObj.date
      val queryResult = Summary().apply {
        setCreated(targetDate)
      }

      // Prepare today and tomorrow date
      val tomorrow = Calendar.getInstance().apply {
        time = targetDate
        add(Calendar.DAY_OF_MONTH, 1)
      }
      val nextDay = tomorrow.time

      // Check if there's any play
      val playStatsManager = DayStatsRepository(context)
      val hasPlayRecord = playStatsManager.hasChangedRatingGame(userId, targetDate, nextDay)

      // Get the user's record for the date
      val userInfo = playStatsManager.getRatingDiff(userId, targetDate)
      // Without a user record, all four values keep the Summary defaults.
      userInfo?.let { account ->
        queryResult.setRating(account.ra)
        queryResult.setRating100(account.ra1)
        // rating and rating100 are always copied, but their diffs are zeroed on a day
        // without play.
        if (hasPlayRecord == true) {
          queryResult.setRatingDiff(account.raDiff)
          queryResult.setRating100Diff(account.ra1Diff)
        } else {
          queryResult.setRatingDiff(GraphY)
          queryResult.setRating100Diff(GraphY)
        }
      }

      // Labels are derived even when no record was found, from whatever rating and rating100
      // hold.
      queryResult.setRatingFlight(FlightMapper.toFlightLabel(queryResult.getRating()))
      queryResult.setRating100Flight(FlightMapper.toFlightLabel(queryResult.getRating100()))

      // Averages and their flight labels, only when there was play
      if (hasPlayRecord == true) {
        queryResult.setAverageRating(
          playStatsManager.getAverageRating(
            userId, targetDate, nextDay, false
          )
        )
        queryResult.setAverageRating100(
          playStatsManager.getAverageRating(
            userId, targetDate, nextDay, true
          )
        )

        queryResult.setAverageRatingFlight(FlightMapper.toFlightLabel(queryResult.getAverageRating()))
        queryResult.setAverageRating100Flight(FlightMapper.toFlightLabel(queryResult.getAverageRating100()))
      }

      // Retrieve 01 game play stats
      val playStats01 = playStatsManager.getMaxAvgValueMapByCategory(
        userId, targetDate, nextDay, GameCategory.zeroOne
      ).toMutableMap()
      val playStats01Ext = playStatsManager.getMaxAvgValueMap(
        userId, targetDate, nextDay
      ).toMutableMap()
      // Replace the 01 map's 100-stats values with those of the overall query.
      playStats01.remove(max100Key)
      playStats01.remove(avg100Key)
      playStats01Ext[max100Key]?.let {
        playStats01[max100Key] = it
      }
      playStats01Ext[avg100Key]?.let {
        playStats01[avg100Key] = it
      }
      // Retrieve cricket play stats
      val playStatsCK = playStatsManager.getMaxAvgValueMapByCategory(
        userId, targetDate, nextDay, GameCategory.cricket
      )
      // Retrieve count up stats
      val playStatsCU = playStatsManager.getMaxAvgValueMapByCategory(
        userId, targetDate, nextDay, GameCategory.practice
      )
      // Retrieve game rating
      queryResult.setPlayCounts(playStatsManager.getPlayCounts(userId, targetDate, nextDay))
      (queryResult.getPlayCounts() as List<PlayCount>?)?.let { playCounts ->
        for (rating in playCounts) {
          // Counts accumulate across all ratings and null fields are skipped; rows of 2 and 3 add
          // 5.
          rating.getCount()?.let { queryResult.setRowCount(queryResult.getRowCount() + it.toInt()) }
          rating.getTotal()?.let { queryResult.setColumnCount(queryResult.getColumnCount() + it.toInt()) }
        }
      }

      // Fetch award counts
      val awardTimesList = AwardDao(context).getDailyAwards(userId, targetDate, nextDay)
      queryResult.setAwards(awardTimesList)

      val graphDataProvider = GraphDataProvider(context)

      // Build the 01 graph
      queryResult.setZeroOneGraph(null)
      if(playStats01.isNotEmpty()) {
        if(playStats01.containsKey(maxKey)) {
          val maxValue = playStats01[maxKey]
          maxValue?.let {
            // A graph is built only for a positive maximum; zero leaves bestZeroOne and the graph
            // unset.
            if(it > 0) {
              // Generate Y line graph data points
              queryResult.setBestZeroOne(it)
              val sizeGraph = graphDataProvider.buildCategoryGraph(userId, targetDate, nextDay, it, GraphCategory.zeroOne)
              queryResult.setZeroOneGraph(sizeGraph)
            }
          }
        }

        // The average is stored even when the maximum was zero.
        if(playStats01.containsKey(avgKey)) {
          val average = playStats01[avgKey]
          average?.let {
            queryResult.setAverage(it)
          }
        }

        // 100-stats values
        if(playStats01.containsKey(max100Key)) {
          val max100 = playStats01[max100Key]
          max100?.let {
            if(it > 0) {
              queryResult.setUpperBound(it)
              // Generate Y line graph data points
              val secondGraphData = graphDataProvider.buildCategoryGraph(userId, targetDate, nextDay, it, GraphCategory.zeroOne100Stats)
              queryResult.setZeroOne100StatsGraph(secondGraphData)
            }
          }
        }
        if(playStats01.containsKey(avg100Key)) {
          val average100 = playStats01[avg100Key]
          average100?.let {
            queryResult.setAverageZeroOne100(it)
          }
        }
      }
      // Build the cricket graph
      queryResult.setCricketGraph(null)
      // The cricket and count-up maps may be null; the 01 map never is, since it comes from
      // toMutableMap.
      if(!playStatsCK.isNullOrEmpty()) {
        if(playStatsCK.containsKey(maxKey)) {
          val maxValue = playStatsCK[maxKey]
          maxValue?.let {
            if(it > 0) {
              // Generate Y line graph data points
              queryResult.setSizeY(it)
              val sizeGraph = graphDataProvider.buildCategoryGraph(userId, targetDate, nextDay, it, GraphCategory.cricket)
              queryResult.setCricketGraph(sizeGraph)
            }
          }
        }

        if(playStatsCK.containsKey(avgKey)) {
          val average = playStatsCK[avgKey]
          average?.let {
            queryResult.setAverageCricket(it)
          }
        }

        if(playStatsCK.containsKey(max100Key)) {
          val max100 = playStatsCK[max100Key]
          max100?.let {
            if(it > 0) {
              queryResult.setBestCricket100(it)
              // Generate Y line graph data points
              val secondGraphData = graphDataProvider.buildCategoryGraph(userId, targetDate, nextDay, it, GraphCategory.cricket100Stats)
              queryResult.setCricket100StatsGraph(secondGraphData)
            }
          }
        }
        if(playStatsCK.containsKey(avg100Key)) {
          val average100 = playStatsCK[avg100Key]
          average100?.let {
            queryResult.setAverageCricket100(it)
          }
        }
      }
      // Build the count up graph (practice mode)
      queryResult.setCountUpGraph(null)
      // Only the maximum and average are read for count up; no 100-stats keys.
      if(!playStatsCU.isNullOrEmpty()) {
        if(playStatsCU.containsKey(maxKey)) {
          val maxValue = playStatsCU[maxKey]
          maxValue?.let {
            if(it > 0) {
              // Generate Y line graph data points
              queryResult.setBestCountUp(it.toInt())
              val countUpGraphData = graphDataProvider.buildCategoryGraph(userId, targetDate, nextDay, it, GraphCategory.countUp)
              queryResult.setCountUpGraph(countUpGraphData)
            }
          }
        }
        if(playStatsCU.containsKey(avgKey)) {
          val average = playStatsCU[avgKey]
          average?.let {
            queryResult.setAverageCountUp(it)
          }
        }
      }

      val statsOptions = playStatsManager.getPlayerNames(userId, targetDate, nextDay, false)
      val statsLabels = playStatsManager.getPlayerNames(userId, targetDate, nextDay, true)
      // Labels keep only the keys of the true-flag stats that are absent from the false-flag
      // stats; statsLabels is edited in place.
      val filteredLabels = subtractKeys(statsOptions, statsLabels)
      queryResult.setOptions(toEntryList(statsOptions))
      queryResult.setLabels(toEntryList(filteredLabels))
      val marksDetail = playStatsManager.getPlayShops(userId, targetDate, nextDay)
      queryResult.setShops(marksDetail)
      // Get user Anniversarys
      val annList = AnniversaryRecords(context).findRecordsBetween(userId, targetDate, nextDay)
      queryResult.setAnniversaries(sortAnniversaries(annList))
      // Get memo
      val memo = playStatsManager.getMemo(userId, targetDate)
      queryResult.setMemo(memo)
      // Get user MyDarts
      val myDarts = MyDartsManager(context).getMyDarts(tokenObj)
      // Falls back to an empty Article so myDarts is never null.
      queryResult.setMyDarts(myDarts ?: Article())

      queryResult.setReady(playStatsManager.hasLeagueGame(userId, targetDate, nextDay))
      return queryResult
    }

    /**
     * Get last play date
     */
    fun getLastPlayDate(tokenObj: AppPreferences): Date? {
        val userId = tokenObj.cardId
        return DayStatsRepository(context).getLastPlayDate(userId)
    }

    /**
     * Return true if badge refresh is needed
     * @param tokenObj request token
     * @return true if refresh is required
     */
    fun needsBadgeRefresh(tokenObj: AppPreferences): Boolean {
        val userId = tokenObj.cardId
        val targetDate = tokenObj.date
        val sysatixDate = ClockSource.storedDate()

        // Get DL account
        val existDLRecord = DLSharedPreference.dlAccounts.account(userId)
        // If not the latest, check badge refresh flag
        val result: Boolean
      // When the stored badge day is not the current SYSATIX date, the DAO decides; otherwise
      // the play time is compared with the stored badge date.
      if (sysatixDate != existDLRecord.activityNBadgeSysatixDate) {
        val playStatsManager = DayStatsRepository(context)
        result = playStatsManager.markActivityNBadge(userId, targetDate)
      } else {
        // Check if this play is for activity badges
        result = matchesActivityBadgeDate(targetDate, existDLRecord)
      }

      return result
    }

    /**
     * Save memo
     */
    fun saveMemo(tokenObj: AppPreferences): Int {
      val userId = tokenObj.cardId
      val targetDate = tokenObj.date
      val memo = tokenObj.memo

      // An empty memo is not logged but is still written, so clearing a memo still updates
      // storage.
      if (memo.isNotEmpty()) {
        UminekoLogger.logWithCounts(LogCategory.memo, EventKind.none, memo)
      }
      // Update memo
      return DayStatsRepository(context).updateMemo(userId, targetDate, memo)
    }

    /**
     * Returns six readings in a fixed order, each with its average and its best
     * score. If there is no card record, the list is empty.
     */
    fun getPlayStatistics(param: AppPreferences): MutableList<Reading> {
        val cardId = param.cardId
        val record = CardRepository(context).getCardData(cardId)
        val statistics: MutableList<Reading> = ArrayList()

        val statCountUp = Reading()
        val statCenterCountUp = Reading()
        val statCricketCountUp = Reading()
        val statEaglesEye = Reading()
        val statShootOut = Reading()
        val statSkillCheck = Reading()

        record?.let {
            statCountUp.gameType = GameType.countUp
            // Only count-up clears best and average when its game count is zero or null. The other
            // games copy the stored values as they are.
            if ((record.countUpGames ?: 0) > 0)
            {
                statCountUp.average = record.countUpAverage
                statCountUp.highScore = record.countUpHiScore
            }
            else
            {
                statCountUp.average = null
                statCountUp.highScore = null
            }
            statistics.add(statCountUp)

            statCenterCountUp.gameType = GameType.centerCountUp
            statCenterCountUp.average = record.centerCountUpAverage
            statCenterCountUp.highScore = record.centerCountUpHiScore
            statistics.add(statCenterCountUp)

            statCricketCountUp.gameType = GameType.cricketCountUp
            statCricketCountUp.average = record.cricketCountUpAverage
            statCricketCountUp.highScore = record.cricketCountUpHiScore
            statistics.add(statCricketCountUp)

            statEaglesEye.gameType = GameType.eaglesEye
            statEaglesEye.average = record.eaglesEyeAverage
            statEaglesEye.highScore = record.eaglesEyeHiScore
            statistics.add(statEaglesEye)

            statShootOut.gameType = GameType.shootOut
            statShootOut.average = record.shootOutAverage
            statShootOut.highScore = record.shootOutHiScore
            statistics.add(statShootOut)

            statSkillCheck.gameType = GameType.skillCheck
            statSkillCheck.average = record.skillCheckAverage
            statSkillCheck.highScore = record.skillCheckHiScore
            statistics.add(statSkillCheck)
            }
            return statistics
    }

  /**
   * Keys shared by every stats map read in loadPlayStats.
   */
  companion object {
    /** Key of the maximum value in a stats map. */
    val maxKey = "MAX"

    /** Key of the average value in a stats map. */
    val avgKey = "AVG"

    /** Key of the 100-stats maximum value in a stats map. */
    val max100Key = "MAX_100"

    /** Key of the 100-stats average value in a stats map. */
    val avg100Key = "AVG_100"
  }
}
