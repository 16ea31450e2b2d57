/*
 * Reads a card's play history from the app database and shapes it into ShotSummary points,
 * ChartPoint rows and GraphData totals for charts. Most query methods take an SqlQuery's SQL text,
 * fill its format placeholders with ClockSource.endTimeOffsetMinutes(), bind the card id, cut-off
 * date and limit as strings through rawQueryWithKey, copy each row into a new object and close the
 * cursor in finally. getGraphData, getDailyGraphData and getMonthlyGraphData pick a worker by
 * GraphCategory. Monthly lists can gain a current-month point built from the card record, and
 * getGraphLimitValue merges history extremes with card record values to size the axis.
 */
package app.db

import android.content.Context
import android.database.Cursor
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DateFormatter
import app.database.UminekoDatabase
import app.model.CountType
import app.model.DateFormatPattern
import app.model.GameCategory
import app.model.GameType
import app.model.GraphCategory
import app.model.GraphDataType
import app.model.SqlQuery
import app.cursor.CursorGetters
import app.cursor.DateCalculator
import app.model2.ChartPoint
import app.model2.GraphData
import app.model2.ShotSummary
import java.math.BigDecimal
import java.time.LocalDate
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.math.floor

/**
 * グラフと統計に関するDBアクセス専用リポジトリ
 */
class GraphDataRepository(context: Context) : StatsBase(context) {

	/** 2つの Float のうち大きい方を返す。 */
	private fun maxFloat(a: Float, b: Float): Float = if (a < b) b else a

	/**
	 * Builds one win/loss point per row for the chosen period type and category. With
	 * GraphDataType.game, only zeroOne and cricket have a query; any other category returns the
	 * empty list before the database is touched. Every other branch assigns both queryName and
	 * sQuery, which the query call below needs.
	 */
	fun getVsGraphData(cardId: Long, date: Date, graphDataType: GraphDataType, graphCategory: GraphCategory): MutableList<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			val currentDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
			// The offset text is passed twice to String.format, which ignores any argument the
			// template has no placeholder for, so every query in this method shares the same call.
			val todayString = ClockSource.endTimeOffsetMinutes()
			val queryName: SqlQuery
			var sQueryName: String
			val sQuery: String

			when (graphDataType) {
				GraphDataType.daily -> {
					when {
						graphCategory == GraphCategory.zeroOne  -> {
							queryName = SqlQuery.getVsDailyZeroOnePlayTimeAndCount
							sQueryName = queryName.sql()
							sQuery = String.format(sQueryName, todayString, todayString)
						}
						graphCategory == GraphCategory.cricket  -> {
							queryName = SqlQuery.getVsDailyCricketPlayTimeAndCount
							sQueryName = queryName.sql()
							sQuery = String.format(sQueryName, todayString, todayString)
						}
						else -> {
							queryName = SqlQuery.getVsDailyRatingPlayTimeAndCount
							sQueryName = queryName.sql()
							sQuery = String.format(sQueryName, todayString, todayString)
						}
					}
				}
				GraphDataType.monthly -> {
					when {
						graphCategory == GraphCategory.zeroOne  -> {
							queryName = SqlQuery.getVsMonthlyZeroOnePlayTimeAndCount
							sQueryName = queryName.sql()
							sQuery = String.format(sQueryName, todayString, todayString)
						}
						graphCategory == GraphCategory.cricket  -> {
							queryName = SqlQuery.getVsMonthlyCricketPlayTimeAndCount
							sQueryName = queryName.sql()
							sQuery = String.format(sQueryName, todayString, todayString)
						}
						else -> {
							queryName = SqlQuery.getVsMonthlyRatingPlayTimeAndCount
							sQueryName = queryName.sql()
							sQuery = String.format(sQueryName, todayString, todayString)
						}
					}
				}
				GraphDataType.game -> {
					when {
						graphCategory == GraphCategory.zeroOne  -> {
							queryName = SqlQuery.getVsGameZeroOnePlayTimeAndCount
							sQueryName = queryName.sql()
							sQuery = String.format(sQueryName, todayString, todayString)
						}
						graphCategory == GraphCategory.cricket  -> {
							queryName = SqlQuery.getVsGameCricketPlayTimeAndCount
							sQueryName = queryName.sql()
							sQuery = String.format(sQueryName, todayString, todayString)
						}
						else -> return graphDataList
					}
				}
			}

			// The bound arguments are the card, card, date triple given twice; the ? markers of
			// each of these queries must follow that order, or rows for the wrong card or period
			// come back.
			cursor = dbAccess.rawQueryWithKey(queryName, sQuery, arrayOf(cardId.toString(), cardId.toString(), currentDate, cardId.toString(), cardId.toString(), currentDate))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				// A null date column leaves date null instead of failing the parse, so callers
				// must accept points without a date.
				shotSummary.date = CursorGetters.getStringOrNull(cursor, 0)?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) }
				// Column 1 goes to losses and column 2 to wins; swapping these swaps the two
				// series in the chart.
				shotSummary.losses = cursor.getInt(1)
				shotSummary.wins = cursor.getInt(2)
				graphDataList.add(shotSummary)
			}
		} finally {
			// The cursor is closed even when the query or a parse throws; it is still null if
			// rawQueryWithKey itself failed.
			cursor?.close()
		}
		return graphDataList
	}

	/**
	 * 戦歴グラフ データ取得
	 */
	fun getGraphData(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int): MutableList<ShotSummary> {
		// Returned only when no branch below matches, so categories with no worker here, such as
		// rating or rating100, yield an empty list.
		val graphDataList: MutableList<ShotSummary> = ArrayList()

		when {
			// Every branch shifts the date with DateCalculator.addServerTimeOffset before calling
			// the worker, because the workers format the date they receive unchanged. The 100Stats
			// and Diff categories share a worker, which then picks its query by category.
			graphCategory == GraphCategory.cricket -> return getGameGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
			graphCategory == GraphCategory.zeroOne -> return getZeroOneGameGraphData(cardId, DateCalculator.addServerTimeOffset(date), direction, gameLimit)
			graphCategory == GraphCategory.zeroOne100Stats -> return getZeroOne100StatsGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
			graphCategory == GraphCategory.cricket100Stats -> return get100StatsGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
			graphCategory == GraphCategory.zeroOneDiff -> return getZeroOne100StatsGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
			graphCategory == GraphCategory.cricketDiff -> return get100StatsGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
			graphCategory == GraphCategory.range -> return getRangeGameGraphData(cardId, DateCalculator.addServerTimeOffset(date), direction, gameLimit)
			graphCategory == GraphCategory.countUp -> return getGameGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
			graphCategory == GraphCategory.cricketCountUp -> return getGameGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
			graphCategory == GraphCategory.eaglesEye -> return getGameGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
			graphCategory == GraphCategory.shootOut -> return getGameGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
			graphCategory == GraphCategory.centerCountUp -> return getGameGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
			graphCategory == GraphCategory.skillCheck -> return getSkillCheckGraphData(cardId, DateCalculator.addServerTimeOffset(date), graphCategory, direction, gameLimit)
		}

		return graphDataList
	}

	/**
	 * Reads one score per game for a single game category, identified by GraphCategory.value from
	 * the extension at the end of the file. The query runs backward unless direction is forward,
	 * and backward results are reversed once the cursor is closed, so callers get the backward
	 * rows in the opposite order.
	 */
	fun getGameGraphData(
		cardId: Long,
		date: Date,
		graphCategory: GraphCategory,
		direction: CountType,
		gameLimit: Int
	): MutableList<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			// The backward query is the default; only CountType.forward switches it, so the SQL
			// and the reversal below must agree on what each direction means.
			var queryName = SqlQuery.getGraphDataOfGameBackward
			var sQueryName: String = queryName.sql()
			if (direction == CountType.forward) {
				queryName = SqlQuery.getGraphDataOfGameForward
				sQueryName = queryName.sql()
			}

			val currentDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
			val cardIdString = cardId.toString()
			val gameLimitString = gameLimit.toString()
			// For cricket, cricket100Stats and cricketDiff this is the standard cricket game id;
			// for the game categories it is the id of the GameType with the same name.
			val categoryString = graphCategory.value.toString()
			val todayString = ClockSource.endTimeOffsetMinutes()
			val sQuery = String.format(sQueryName, todayString, todayString)
			// Eleven arguments: card, card, category, date and limit twice over, then one more
			// limit. Changing the SQL's placeholders means changing this array in the same order.
			cursor = dbAccess.rawQueryWithKey(queryName, sQuery, arrayOf(cardIdString, cardIdString, categoryString, currentDate, gameLimitString, cardIdString, cardIdString, categoryString, currentDate, gameLimitString, gameLimitString))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(0), DateFormatPattern.yyyyMMddHHmmss)
				shotSummary.score = cursor.getFloat(1)
				graphDataList.add(shotSummary)
			}
		} finally {
			cursor?.close()
		}

		// Reversal happens after finally, on the finished list, so it never touches an open
		// cursor.
		if (direction == CountType.backward) {
			// 逆順
			graphDataList.reverse()
		}

		return graphDataList
	}

	/**
	 * Same flow as getGameGraphData for 01 games, but no category id is bound, so the argument
	 * list has nine entries: card, card, date and limit twice, then a final limit.
	 */
	fun getZeroOneGameGraphData(cardId: Long, date: Date, direction: CountType, gameLimit: Int): MutableList<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			var queryName = SqlQuery.getGraphDataOfZeroOneGameBackward
			var sQueryName: String = queryName.sql()
			if (direction == CountType.forward) {
				queryName = SqlQuery.getGraphDataOfZeroOneGameForward
				sQueryName = queryName.sql()
			}

			val currentDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
			val gameLimitString = gameLimit.toString()
			val cardIdString = cardId.toString()
			val todayString = ClockSource.endTimeOffsetMinutes()
			val sQuery = String.format(sQueryName, todayString, todayString)
			cursor = dbAccess.rawQueryWithKey(queryName, sQuery, arrayOf(cardIdString, cardIdString, currentDate, gameLimitString, cardIdString, cardIdString, currentDate, gameLimitString, gameLimitString))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(0), DateFormatPattern.yyyyMMddHHmmss)
				shotSummary.score = cursor.getFloat(1)
				graphDataList.add(shotSummary)
			}
		} finally {
			cursor?.close()
		}

		if (direction == CountType.backward) {
			// 逆順
			graphDataList.reverse()
		}

		return graphDataList
	}

	/**
	 * Reads range scores per game with the same argument layout as the 01 query, and converts each
	 * stored value as shown below before it becomes a point.
	 */
	fun getRangeGameGraphData(cardId: Long, date: Date, direction: CountType, gameLimit: Int): MutableList<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			var queryName = SqlQuery.getGraphDataOfRangeGameBackward
			var sQueryName: String = queryName.sql()
			if (direction == CountType.forward) {
				queryName = SqlQuery.getGraphDataOfRangeGameForward
				sQueryName = queryName.sql()
			}

			val currentDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
			val gameLimitString = gameLimit.toString()
			val cardIdString = cardId.toString()
			val todayString = ClockSource.endTimeOffsetMinutes()
			val sQuery = String.format(sQueryName, todayString, todayString)
			cursor = dbAccess.rawQueryWithKey(queryName, sQuery, arrayOf(cardIdString, cardIdString, currentDate, gameLimitString, cardIdString, cardIdString, currentDate, gameLimitString, gameLimitString))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(0), DateFormatPattern.yyyyMMddHHmmss)
				val rangeData = cursor.getFloat(1)
				// The Float goes through its decimal text into BigDecimal so doubling adds no
				// binary rounding error. Example: 3.27 becomes 6.54, times 10 gives 65.4, floor
				// gives 65, divided by 10 gives 6.5. Values are always rounded down, never up.
				val rangeDecimal = BigDecimal(rangeData.toString()).multiply(BigDecimal(2.0.toString()))
				val rangeDecimal1 = rangeDecimal.multiply(BigDecimal(10.0.toString()))
				shotSummary.score = (floor(rangeDecimal1.toDouble()) / 10.0).toFloat()
				graphDataList.add(shotSummary)
			}
		} finally {
			cursor?.close()
		}

		if (direction == CountType.backward) {
			// 逆順
			graphDataList.reverse()
		}

		return graphDataList
	}

	/**
	 * Serves cricket100Stats and cricketDiff; each picks its own forward or backward query. Any
	 * other category returns the empty list from inside try, where finally finds no cursor to
	 * close.
	 */
	fun get100StatsGraphData(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int): MutableList<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			val queryName: SqlQuery
			if (graphCategory == GraphCategory.cricket100Stats) {
				queryName = if (direction == CountType.forward) {
					SqlQuery.getGraphDataOfGameForward100Stats
				} else {
					SqlQuery.getGraphDataOfGameBackward100Stats
				}
			} else if (graphCategory == GraphCategory.cricketDiff) {
				queryName = if (direction == CountType.forward) {
					SqlQuery.getGraphDataOfGameDiffForward
				} else {
					SqlQuery.getGraphDataOfGameDiffBackward
				}
			} else {
				return graphDataList
			}
			val sQueryName = queryName.sql()

			val currentDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
			val cardIdString = cardId.toString()
			val gameLimitString = gameLimit.toString()
			// Both accepted categories map to the standard cricket game id through the extension
			// property, so the Diff and 100Stats queries bind the same category value.
			val categoryString = graphCategory.value.toString()
			val todayString = ClockSource.endTimeOffsetMinutes()
			val sQuery = String.format(sQueryName, todayString, todayString)
			cursor = dbAccess.rawQueryWithKey(
					queryName, sQuery, arrayOf(cardIdString, cardIdString, categoryString, currentDate, gameLimitString, cardIdString, cardIdString, categoryString, currentDate, gameLimitString, gameLimitString))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(0), DateFormatPattern.yyyyMMddHHmmss)
				shotSummary.score = cursor.getFloat(1)
				graphDataList.add(shotSummary)
			}
		} finally {
			cursor?.close()
		}

		if (direction == CountType.backward) {
			// 逆順
			graphDataList.reverse()
		}

		return graphDataList
	}

	/**
	 * The 01 counterpart of get100StatsGraphData for zeroOne100Stats and zeroOneDiff. No category
	 * id is bound, so its nine arguments match the other 01 queries.
	 */
	fun getZeroOne100StatsGraphData(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int): MutableList<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			val queryName: SqlQuery
			if (graphCategory == GraphCategory.zeroOne100Stats) {
				queryName = if (direction == CountType.forward) {
					SqlQuery.getGraphDataOfZeroOneGameForward100Stats
				} else {
					SqlQuery.getGraphDataOfZeroOneGameBackward100Stats
				}
			} else if (graphCategory == GraphCategory.zeroOneDiff) {
				queryName = if (direction == CountType.forward) {
					SqlQuery.getGraphDataOfZeroOneGameDiffForward
				} else {
					SqlQuery.getGraphDataOfZeroOneGameDiffBackward
				}
			} else {
				return graphDataList
			}
			val sQueryName = queryName.sql()
			val currentDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
			val cardIdString = cardId.toString()
			val gameLimitString = gameLimit.toString()
			val todayString = ClockSource.endTimeOffsetMinutes()
			val sQuery = String.format(sQueryName, todayString, todayString)
			cursor = dbAccess.rawQueryWithKey(
					queryName, sQuery, arrayOf(cardIdString, cardIdString, currentDate, gameLimitString, cardIdString, cardIdString, currentDate, gameLimitString, gameLimitString))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(0), DateFormatPattern.yyyyMMddHHmmss)
				shotSummary.score = cursor.getFloat(1)
				graphDataList.add(shotSummary)
			}
		} finally {
			cursor?.close()
		}

		if (direction == CountType.backward) {
			// 逆順
			graphDataList.reverse()
		}

		return graphDataList
	}

	/**
	 * Same flow as getGameGraphData but with the skill-check queries; the category id comes from
	 * GameType.valueOf("skillCheck") through the extension property.
	 */
	fun getSkillCheckGraphData(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int): MutableList<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			var queryName = SqlQuery.getGraphDataOfSkillCheckGameBackward
			var sQueryName: String = queryName.sql()
			if (direction == CountType.forward) {
				queryName = SqlQuery.getGraphDataOfSkillCheckGameForward
				sQueryName = queryName.sql()
			}

			val currentDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
			val cardIdString = cardId.toString()
			val gameLimitString = gameLimit.toString()
			val categoryString = graphCategory.value.toString()
			val todayString = ClockSource.endTimeOffsetMinutes()
			val sQuery = String.format(sQueryName, todayString, todayString)
			cursor = dbAccess.rawQueryWithKey(queryName, sQuery, arrayOf(cardIdString, cardIdString, categoryString, currentDate, gameLimitString, cardIdString, cardIdString, categoryString, currentDate, gameLimitString, gameLimitString))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(0), DateFormatPattern.yyyyMMddHHmmss)
				shotSummary.score = cursor.getFloat(1)
				graphDataList.add(shotSummary)
			}
		} finally {
			cursor?.close()
		}

		if (direction == CountType.backward) {
			// 逆順
			graphDataList.reverse()
		}

		return graphDataList
	}

	/**
	 * Only range has its own daily worker; every other category goes to the rating worker, which
	 * returns nothing for categories it has no column for. Both workers build an ArrayList, so the
	 * casts to MutableList succeed. Unlike getGraphData, this passes the date without
	 * addServerTimeOffset.
	 */
	fun getDailyGraphData(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int): MutableList<ShotSummary> {
		when (graphCategory) {
			GraphCategory.range -> return getRangeDailyGraphData(cardId, date, graphCategory, direction, gameLimit) as MutableList<ShotSummary>
			else -> return getRatingDailyGraphData(cardId, date, graphCategory, direction, gameLimit) as MutableList<ShotSummary>
		}
	}

	/**
	 * Each row gives the range value in column 0 and its date in column 1. A null range leaves
	 * score null but still adds the point, unlike the monthly range worker, which drops
	 * non-positive and null scores. direction only chooses the query; no reversal follows.
	 */
	fun getRangeDailyGraphData(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int): List<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		val currentDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			var queryName = SqlQuery.getGraphDataOfRangeDailyBackward
			var sQueryName: String = queryName.sql()
			if (direction == CountType.forward) {
				queryName = SqlQuery.getGraphDataOfRangeDailyForward
				sQueryName = queryName.sql()
			}

			// These daily and monthly queries take a single format argument and three bind
			// arguments: card, date, limit.
			val sQuery = String.format(sQueryName, ClockSource.endTimeOffsetMinutes())
			val gameLimitString = gameLimit.toString()
			val cardIdString = cardId.toString()
			cursor = dbAccess.rawQueryWithKey(queryName, sQuery, arrayOf(cardIdString, currentDate, gameLimitString))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(1), DateFormatPattern.yyyyMMddHHmmss)
				// Always true when reached through getDailyGraphData; a direct call with another
				// category gets points with null scores.
				if (graphCategory == GraphCategory.range) {
					CursorGetters.getFloatOrNull(cursor, 0)?.let { rangeData ->
						val rangeDecimal = BigDecimal(rangeData.toString()).multiply(BigDecimal(2.0.toString()))
						val rangeDecimal1 = rangeDecimal.multiply(BigDecimal(10.0.toString()))
						shotSummary.score = (floor(rangeDecimal1.toDouble()) / 10.0).toFloat()
					}
				}
				graphDataList.add(shotSummary)
			}
		} finally {
			cursor?.close()
		}

		return graphDataList
	}

	/**
	 * Reads one row per day carrying every stat at once and keeps the column that graphCategory
	 * asks for. Points also carry verified and active flags taken from named text columns, and
	 * only points with a positive score are kept.
	 */
	fun getRatingDailyGraphData(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int): List<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()

		val converted = DateCalculator.addTimeOfDay(date, "")
		val currentDate = DateFormatter.format(converted, DateFormatPattern.yyyyMMddHHmmss)

		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			var queryName = SqlQuery.getGraphDataOfRatingDailyBackward
			var sQueryName: String = queryName.sql()
			if (direction == CountType.forward) {
				queryName = SqlQuery.getGraphDataOfRatingDailyForward
				sQueryName = queryName.sql()
			}

			val strTime = DateFormatter.parse("", DateFormatPattern.hHmmss)
			var timeOftheDay = ClockSource.endTimeOffsetMinutes()
			// When strTime parses, the offset is moved back 60 minutes for each hour of that time.
			// Example: offset "240" with hour 4 gives "0"; with hour 6 it gives "-120". toInt()
			// throws if the offset text is not a whole number.
			if (strTime != null) {
				val currentTime = Calendar.getInstance()
				currentTime.time = strTime
				val hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY)
				timeOftheDay = (hourOfDay * (-60) + timeOftheDay.toInt()).toString()
			}
			val gameLimitString = gameLimit.toString()
			val cardIdString = cardId.toString()
			val sQuery = String.format(sQueryName, timeOftheDay)
			cursor = dbAccess.rawQueryWithKey(queryName, sQuery, arrayOf(cardIdString, currentDate, gameLimitString))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				// Column 5 holds the date; columns 0 to 4 hold rating, 01, cricket, 01 100 stats
				// and cricket 100 stats.
				shotSummary.date = DateFormatter.parse(cursor.getString(5), DateFormatPattern.yyyyMMddHHmmss)
				when (graphCategory) {
					GraphCategory.rating -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 0)
					GraphCategory.zeroOne -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 1)
					GraphCategory.cricket -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 2)
					GraphCategory.zeroOne100Stats -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 3)
					GraphCategory.cricket100Stats -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 4)
					GraphCategory.rating100 -> shotSummary.score = CursorGetters.getFloatByName(cursor, "")
					// The Diff categories reuse the plain 01 and cricket columns. Categories in
					// the else branch leave score null, so the filter below drops all their rows.
					GraphCategory.zeroOneDiff -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 1)
					GraphCategory.cricketDiff -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 2)
					else -> {}
				}
				val etc = CursorGetters.getStringByName(cursor, "")
				shotSummary.verified = !etc.isNullOrEmpty()
				shotSummary.active = false

				// active ends true as soon as any one of the checked columns, IMG and BAR among
				// them, holds text. It stays false only when every one of them is null or empty.
				val img = CursorGetters.getStringByName(cursor, "IMG")
				if (img.isNullOrEmpty()) {
					val etc2 = CursorGetters.getStringByName(cursor, "")
					if (etc2.isNullOrEmpty()) {
						val etc3 = CursorGetters.getStringByName(cursor, "")
						if (etc3.isNullOrEmpty()) {
							val bar = CursorGetters.getStringByName(cursor, "BAR")
							if (!bar.isNullOrEmpty()) {
								shotSummary.active = true
							} else {
								val etc4 = CursorGetters.getStringByName(cursor, "")
								if (!etc4.isNullOrEmpty()) {
									shotSummary.active = true
								}
							}
						} else {
							shotSummary.active = true
						}
					} else {
						shotSummary.active = true
					}
				} else {
					shotSummary.active = true
				}

				// Null, zero and negative scores are dropped, so days without a value leave gaps
				// instead of zero points.
				if (shotSummary.score != null && shotSummary.score!! > 0) {
					graphDataList.add(shotSummary)
				}
			}
		} finally {
			cursor?.close()
		}

		return graphDataList
	}

	/**
	 * range goes to the range worker, which also fills missing months; every other category goes
	 * to the rating worker, which does not.
	 */
	fun getMonthlyGraphData(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int): List<ShotSummary> {
		return when (graphCategory) {
			GraphCategory.range -> getRangeMonthlyGraphData(cardId, date, graphCategory, direction, gameLimit)
			else -> getMonthlyRatingGraphData(cardId, date, graphCategory, direction, gameLimit)
		}
	}

	/**
	 * Reads range values per month, dates in yyyyMM form from column 1, and keeps only positive
	 * scores. The result then passes through ensureCurrentMonthEntryAfterBackward before
	 * fillMonthlyGaps.
	 */
	fun getRangeMonthlyGraphData(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int): List<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		val currentDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			var queryName = SqlQuery.getGraphDataRangeMonthlyBackward
			var sQueryName: String = queryName.sql()
			if (direction == CountType.forward) {
				queryName = SqlQuery.getGraphDataRangeMonthlyForward
				sQueryName = queryName.sql()
			}

			val sQuery = String.format(sQueryName, ClockSource.endTimeOffsetMinutes())
			val gameLimitString = gameLimit.toString()
			val cardIdString = cardId.toString()
			cursor = dbAccess.rawQueryWithKey(queryName, sQuery, arrayOf(cardIdString, currentDate, gameLimitString))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(1), DateFormatPattern.yyyyMM)
				if (graphCategory == GraphCategory.range) {
					CursorGetters.getFloatOrNull(cursor, 0)?.let { rangeData ->
						val rangeDecimal = BigDecimal(rangeData.toString()).multiply(BigDecimal(2.0.toString()))
						val rangeDecimal1 = rangeDecimal.multiply(BigDecimal(10.0.toString()))
						// Same halving-free doubling and floor to one decimal as the per-game
						// range graph.
						shotSummary.score = (floor(rangeDecimal1.toDouble()) / 10.0).toFloat()
					}
				}
				shotSummary.score?.takeIf { it > 0 }?.let { graphDataList.add(shotSummary) }
			}
		} finally {
			cursor?.close()
		}
		// The current-month point is added first, so gap filling stretches up to it and the trim
		// to gameLimit counts it.
		return fillMonthlyGaps(gameLimit, ensureCurrentMonthEntryAfterBackward(cardId, date, graphCategory, direction, gameLimit, graphDataList))
	}

	/**
	 * Monthly twin of getRatingDailyGraphData: same offset handling and column layout, but
	 * rating100 reads column 6 and no flags are set. Positive scores are kept and a current-month
	 * point may be appended; missing months are not filled here.
	 */
	fun getMonthlyRatingGraphData(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int): List<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()

		val converted = DateCalculator.addTimeOfDay(date, "")
		val currentDate = DateFormatter.format(converted, DateFormatPattern.yyyyMMddHHmmss)

		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			var queryName = SqlQuery.getGraphDataMonthlyBackward
			var sQueryName: String = queryName.sql()
			if (direction == CountType.forward) {
				queryName = SqlQuery.getGraphDataMonthlyForward
				sQueryName = queryName.sql()
			}

			val strTime = DateFormatter.parse("", DateFormatPattern.hHmmss)
			var timeOftheDay = ClockSource.endTimeOffsetMinutes()
			if (strTime != null) {
				val currentTime = Calendar.getInstance()
				currentTime.time = strTime
				val hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY)
				timeOftheDay = (hourOfDay * (-60) + timeOftheDay.toInt()).toString()
			}
			val gameLimitString = gameLimit.toString()
			val cardIdString = cardId.toString()
			val sQuery = String.format(sQueryName, timeOftheDay)
			cursor = dbAccess.rawQueryWithKey(queryName, sQuery, arrayOf(cardIdString, currentDate, gameLimitString))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(5), DateFormatPattern.yyyyMMddHHmmss)
				when (graphCategory) {
					GraphCategory.rating -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 0)
					GraphCategory.zeroOne -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 1)
					GraphCategory.cricket -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 2)
					GraphCategory.zeroOne100Stats -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 3)
					GraphCategory.cricket100Stats -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 4)
					GraphCategory.rating100 -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 6)
					GraphCategory.zeroOneDiff -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 1)
					GraphCategory.cricketDiff -> shotSummary.score = CursorGetters.getFloatOrNull(cursor, 2)
					else -> {}
				}
				if (shotSummary.score != null && shotSummary.score!! > 0) {
					graphDataList.add(shotSummary)
				}
			}
		} finally {
			cursor?.close()
		}

		return ensureCurrentMonthEntryAfterBackward(cardId, date, graphCategory, direction, gameLimit, graphDataList)
	}

	/**
	 * 一番古い年月を取得
	 */
	fun getOldestPlayDate(cardId: Long): Date? {
		// Looks only at the first row. The result is null when there are no rows or when column 0
		// is null.
		var cursor: Cursor? = null
		var result: Date? = null
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			val todayString = ClockSource.endTimeOffsetMinutes()
			val sQuery = String.format(SqlQuery.getMostPastYearMonth.sql(), todayString, todayString)
			val cardIdString = cardId.toString()
			cursor = dbAccess.rawQueryWithKey(SqlQuery.getMostPastYearMonth, sQuery, arrayOf(cardIdString, cardIdString, cardIdString, cardIdString))
			if (cursor.moveToNext()) {
				result = CursorGetters.getStringOrNull(cursor, 0)?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) }
			}
		} finally {
			cursor?.close()
		}

		return result
	}

	/**
	 * Returns (play date, time, count), time second and count third, from the last row the query
	 * gives. Any period type other than daily or monthly returns (null, 0, 0) without a query.
	 */
	fun getMinMaxPlayData(cardId: Long, date: Date, graphDataType: GraphDataType, limit: Int): Triple<Date?, Int, Int> {
		var playDate: Date? = null
		var maxPlayCount = 0
		var maxPlayTime = 0

		var queryName: SqlQuery
		var sqlCmd: String
		var cursor: Cursor? = null
		try {
			val dbAccess = UminekoDatabase.getInstance(context)
			val fromDateStr = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
			val cardIdText = cardId.toString()
			val params: Array<String>
			when (graphDataType) {
				GraphDataType.daily  -> {
					queryName = SqlQuery.getDailyMinMaxPlayData
					sqlCmd = queryName.sql()
					// Daily arguments: card, card, date twice, then the limit last.
					params = arrayOf(cardIdText, cardIdText, fromDateStr, cardIdText, cardIdText, fromDateStr, limit.toString())
				}
				GraphDataType.monthly  -> {
					queryName = SqlQuery.getMonthlyMinMaxPlayData
					sqlCmd = queryName.sql()
					// The current month comes from LocalDate.now(), the device clock, while
					// ensureCurrentMonthEntryAfterBackward uses ClockSource.storedDate().
					val fromLocalDate = LocalDate.now()
					val nowDate = DateFormatter.toDate(fromLocalDate)
					val nowYYYYMM = DateFormatter.format(nowDate, DateFormatPattern.yyyyMM)
					val fromYYYYMM = DateFormatter.format(date, DateFormatPattern.yyyyMM)
					var fromDate = fromDateStr
					// 当月でなければ1か月前の日付を使う
					if (nowYYYYMM != fromYYYYMM) {
						val backwardDate = DateFormatter.addMonths(date, -1)
						fromDate = DateFormatter.format(backwardDate, DateFormatPattern.yyyyMMddHHmmss)
					}
					// Eight arguments, with the possibly shifted fromDate first and in the seventh
					// slot, and the unshifted date in the fourth and eighth.
					params = arrayOf(fromDate, cardIdText, cardIdText, fromDateStr, cardIdText, cardIdText, fromDate, fromDateStr)
				}
				else  -> return Triple(playDate, maxPlayTime, maxPlayCount)
			}
			val todayString = ClockSource.endTimeOffsetMinutes()
			val sQuery = String.format(sqlCmd, todayString, todayString)
			cursor = dbAccess.rawQueryWithKey(queryName, sQuery, params)

			while (cursor.moveToNext()) {
				playDate = CursorGetters.getStringOrNull(cursor, 0)?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) }
				// The queries answer the most games (column 1) before the longest time (column 2).
				maxPlayTime = cursor.getInt(2)
				maxPlayCount = cursor.getInt(1)
			}
		} finally {
			cursor?.close()
		}
		return Triple(playDate, maxPlayTime, maxPlayCount)
	}

	/**
	 * Returns 0 for types other than daily and monthly. queryKey goes into the SQL text by
	 * String.format, not as a bind argument.
	 */
	fun getMaxStatValue(cardId: Long, graphCategory: GraphCategory, type: GraphDataType): Float {
		var maxStatValue = 0.0f
		val queryKey: String
		when (type) {
			GraphDataType.daily  -> queryKey = StatsBase.statusHistoryKey
			GraphDataType.monthly  -> queryKey = StatsBase.monthlyStatusHistoryKey
			else  -> return maxStatValue
		}

		var cursor: Cursor? = null
		try {
			val dbAccess = UminekoDatabase.getInstance(context)
			cursor = dbAccess.rawQueryWithKey(SqlQuery.getMaxValueStatsHistory, String.format(SqlQuery.getMaxValueStatsHistory.sql(), queryKey), arrayOf(cardId.toString()))
			while (cursor.moveToNext()) {

				val ratingData = CursorGetters.getFloatOrNull(cursor, 0)
				val zeroOneData = CursorGetters.getFloatOrNull(cursor, 1)
				val cricketData = CursorGetters.getFloatOrNull(cursor, 2)
				val zeroOne100StatsData = CursorGetters.getFloatOrNull(cursor, 3)
				val cricket100StatsData = CursorGetters.getFloatOrNull(cursor, 4)
				// A row counts only when all five columns are non-null; otherwise the previous
				// value, starting at 0, stands. With several rows, the last qualifying row wins.
				// range takes the 01 column, and the Diff categories take the 01 or cricket
				// column.
				if (ratingData != null && zeroOneData != null && cricketData != null && zeroOne100StatsData != null && cricket100StatsData != null) {
					maxStatValue = when (graphCategory) {
						GraphCategory.range -> zeroOneData
						GraphCategory.rating -> ratingData
						GraphCategory.zeroOne -> zeroOneData
						GraphCategory.cricket -> cricketData
						GraphCategory.zeroOne100Stats -> zeroOne100StatsData
						GraphCategory.cricket100Stats -> cricket100StatsData
						GraphCategory.zeroOneDiff -> zeroOneData
						GraphCategory.cricketDiff -> cricketData
						else -> maxStatValue
					}
				}
			}
		} finally {
			cursor?.close()
		}
		return maxStatValue
	}

	/**
	 * Returns the extreme value for one category. Stat categories query the game history, while
	 * the game categories read the stored record through CardRepository and return 0 when the
	 * record or the field is null. Categories with no branch leave cursor null and return 0.
	 */
	fun getCategoryMaxValue(cardId: Long, graphCategory: GraphCategory): Float {
		var maxValue = 0.0f

		var cursor: Cursor? = null
		try {
			val dbAccess = UminekoDatabase.getInstance(context)
			when (graphCategory) {
				GraphCategory.range -> {
					// For range this query reads the minimum, not the maximum; the value is
					// doubled and floored below like every range value.
					cursor = dbAccess.rawQueryWithKey(SqlQuery.getMinValueOfRangeGame,
							SqlQuery.getMinValueOfRangeGame.sql(),
							arrayOf(cardId.toString(), cardId.toString(), cardId.toString(), cardId.toString())
					)
				}
				GraphCategory.zeroOne -> {
					cursor = dbAccess.rawQueryWithKey(SqlQuery.getMaxValueOfZeroOneGame,
							SqlQuery.getMaxValueOfZeroOneGame.sql(),
							arrayOf(cardId.toString(), cardId.toString(), cardId.toString(), cardId.toString())
					)
				}
				GraphCategory.cricket -> {
					cursor = dbAccess.rawQueryWithKey(SqlQuery.getMaxValueOfGame,
							SqlQuery.getMaxValueOfGame.sql(),
							arrayOf(
									cardId.toString(),
									cardId.toString(), graphCategory.value.toString(),
									cardId.toString(), cardId.toString(), graphCategory.value.toString()
							)
					)
				}
				GraphCategory.zeroOne100Stats -> {
					cursor = dbAccess.rawQueryWithKey(SqlQuery.getMaxValueOfZeroOneGame100Stats,
							SqlQuery.getMaxValueOfZeroOneGame100Stats.sql(),
							arrayOf(
									cardId.toString(),
									cardId.toString(),
									cardId.toString(),
									cardId.toString()
							)
					)
				}
				GraphCategory.cricket100Stats -> {
					cursor = dbAccess.rawQueryWithKey(SqlQuery.getMaxValueOfGame100Stats,
							SqlQuery.getMaxValueOfGame100Stats.sql(),
							arrayOf(
									cardId.toString(),
									cardId.toString(),
									graphCategory.value.toString(),
									cardId.toString(),
									cardId.toString(),
									graphCategory.value.toString()
							)
					)
				}
				GraphCategory.zeroOneDiff -> {
					cursor = dbAccess.rawQueryWithKey(SqlQuery.getMaxValueOfZeroOneGameDiff,
							SqlQuery.getMaxValueOfZeroOneGameDiff.sql(),
							arrayOf(
									cardId.toString(),
									cardId.toString(),
									cardId.toString(),
									cardId.toString()
							)
					)
				}
				GraphCategory.cricketDiff -> {
					cursor = dbAccess.rawQueryWithKey(SqlQuery.getMaxValueOfGameDiff,
							SqlQuery.getMaxValueOfGameDiff.sql(),
							arrayOf(
									cardId.toString(),
									cardId.toString(),
									graphCategory.value.toString(),
									cardId.toString(),
									cardId.toString(),
									graphCategory.value.toString()
							)
					)
				}
				GraphCategory.countUp -> {
					val cardRepository = CardRepository(context)
					val record = cardRepository.getCardData(cardId)
					// This return runs inside try, so finally still runs, with cursor still null.
					return record?.countUp?.toFloat() ?: 0f
				}
				GraphCategory.cricketCountUp -> {
					val cardRepository = CardRepository(context)
					val record = cardRepository.getCardData(cardId)
					return record?.cricketCountUp?.toFloat() ?: 0f
				}
				GraphCategory.eaglesEye -> {
					val cardRepository = CardRepository(context)
					val record = cardRepository.getCardData(cardId)
					return record?.eaglesEye?.toFloat() ?: 0f
				}
				GraphCategory.shootOut -> {
					val cardRepository = CardRepository(context)
					val record = cardRepository.getCardData(cardId)
					return record?.shootOut?.toFloat() ?: 0f
				}
				GraphCategory.centerCountUp -> {
					val cardRepository = CardRepository(context)
					val record = cardRepository.getCardData(cardId)
					return record?.centerCountUp?.toFloat() ?: 0f
				}
				GraphCategory.skillCheck -> {
					val cardRepository = CardRepository(context)
					val record = cardRepository.getCardData(cardId)
					return record?.skillCheck?.toFloat() ?: 0f
				}
				else -> {}
			}

			// Several rows are allowed; the last non-null value wins.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					val maxValueData = CursorGetters.getFloatOrNull(cursor, 0)
					if (maxValueData != null) {
						maxValue = maxValueData
						if (graphCategory == GraphCategory.range) {
							val maxDecimal = BigDecimal(maxValue.toString()).multiply(BigDecimal(2.0.toString()))
							val maxDecimal1 = maxDecimal.multiply(BigDecimal(10.0.toString()))
							maxValue = (floor(maxDecimal1.toDouble()) / 10.0).toFloat()
						}
					}
				}
			}
		} finally {
			cursor?.close()
		}

		return maxValue
	}

	/**
	 * Starts at 999.0, which is returned for types other than daily and monthly and when no row
	 * has a value. Example: a stored 2.45 comes back as 4.9.
	 */
	fun getMinRangeValue(cardId: Long, type: GraphDataType): Float {
		var maxStatValue = 999.0f
		val queryKey: String = when (type) {
			GraphDataType.daily  -> StatsBase.registHistoryKey
			GraphDataType.monthly  -> StatsBase.monthlyRegistHistoryKey
			else  -> return maxStatValue
		}

		var cursor: Cursor? = null
		try {
			val dbAccess = UminekoDatabase.getInstance(context)
			cursor = dbAccess.rawQueryWithKey(SqlQuery.getMinValueOfRange, String.format(SqlQuery.getMinValueOfRange.sql(), queryKey), arrayOf(cardId.toString()))
			while (cursor.moveToNext()) {

				val rangeData = CursorGetters.getFloatOrNull(cursor, 0)
				if (rangeData != null) {
					maxStatValue = rangeData
					val floatValue = BigDecimal(maxStatValue.toString()).multiply(BigDecimal(2.0.toString()))
					val doubleValue = floatValue.multiply(BigDecimal(10.0.toString()))
					maxStatValue = (floor(doubleValue.toDouble()) / 10.0).toFloat()
				}
			}
		} finally {
			cursor?.close()
		}

		return maxStatValue
	}

	/**
	 * Picks the axis bound for one graph. range uses the history minimum, lowered to the card
	 * record's range for monthly graphs when that is smaller; the record value is used as stored,
	 * without doubling. Other categories use the history maximum, raised to the record's value on
	 * monthly graphs.
	 */
	fun getGraphLimitValue(cardId: Long, graphCategory: GraphCategory, type: GraphDataType): Float {
		val cardRepository = CardRepository(context)
		val record = cardRepository.getCardData(cardId)

		if (graphCategory == GraphCategory.range) {
			val minRange = getMinRangeValue(cardId, type)
			if (type == GraphDataType.monthly) {
				val rangeValue = record?.range
				if (rangeValue != null && minRange > rangeValue.toFloat()) {
					return rangeValue.toFloat()
				}
			}
			return minRange
		} else {
			val maxStatValue = getMaxStatValue(cardId, graphCategory, type)
			if (type == GraphDataType.monthly) {
				// 月間はカードデータの値とも比べて大きい方を使う
				val monthlyMaxValue = when (graphCategory) {
					GraphCategory.zeroOne -> record?.zeroOne
					GraphCategory.cricket -> record?.cricket
					GraphCategory.zeroOne100Stats -> record?.zeroOne100Stats
					GraphCategory.cricket100Stats -> record?.cricket100Stats
					// The Diff graphs compare against the plain 01 and cricket values of the
					// record.
					GraphCategory.zeroOneDiff -> record?.zeroOne
					GraphCategory.cricketDiff -> record?.cricket
					else -> null
				}

				if (monthlyMaxValue != null) {
					return maxFloat(maxStatValue, monthlyMaxValue.toFloat())
				}
			}
			return maxStatValue
		}
	}

	/**
	 * Fills per-category time and count totals for the span from the play date in minMaxData up to
	 * date, and copies minMaxData's time and count in as maxPlayTime and maxPlayCount. With a null
	 * play date, or a type other than daily or monthly, the returned GraphData carries no values
	 * from the query.
	 */
	fun loadMinMaxPlayStats(cardId: Long, date: Date, graphDataType: GraphDataType, minMaxData: Triple<Date?, Int, Int>): GraphData {
		val myStatsValueList = GraphData()
		minMaxData.first?.let { minDate ->
			myStatsValueList.maxPlayTime = minMaxData.second
			myStatsValueList.maxPlayCount = minMaxData.third

			var cursor: Cursor? = null
			try {
				val dbAccess = UminekoDatabase.getInstance(context)
				val queryName: SqlQuery
				val strSql: String
				when (graphDataType) {
					GraphDataType.daily  -> {
						queryName = SqlQuery.getDailyMaxPlayTimeAndCount
						strSql = queryName.sql()
					}
					GraphDataType.monthly  -> {
						queryName = SqlQuery.getMonthlyMaxPlayTimeAndCount
						strSql = queryName.sql()
					}
					else  -> return myStatsValueList
				}
				val fromDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
				val playDate = DateFormatter.format(minDate, DateFormatPattern.yyyyMMddHHmmss)
				val todayString = ClockSource.endTimeOffsetMinutes()
				val sQuery = String.format(strSql, todayString, todayString)
				val cardIdString = cardId.toString()

				// Card, card, play date, end date, given twice; the play date from minMaxData is
				// the start bound.
				cursor = dbAccess.rawQueryWithKey(queryName, sQuery, arrayOf(cardIdString, cardIdString, playDate, fromDate, cardIdString, cardIdString, playDate, fromDate))

				while (cursor.moveToNext()) {
					// ゲームカテゴリごとの時間と回数 (the query answers the games before the time)
					val category = cursor.getInt(0)
					// Rows for categories other than the four compared here are ignored. A second
					// row for the same category would overwrite the first.
					if (category == GameCategory.zeroOne.value) {
						myStatsValueList.zeroOneTime = cursor.getInt(2)
						myStatsValueList.zeroOneCount = cursor.getInt(1)
					} else if (category == GameCategory.cricket.value) {
						myStatsValueList.cricketTime = cursor.getInt(2)
						myStatsValueList.cricketCount = cursor.getInt(1)
					} else if (category == GameCategory.practice.value) {
						myStatsValueList.practiceTime = cursor.getInt(2)
						myStatsValueList.practiceCount = cursor.getInt(1)
					} else if (category == GameCategory.party.value) {
						myStatsValueList.partyTime = cursor.getInt(2)
						myStatsValueList.partyCount = cursor.getInt(1)
					}
				}

			} finally {
				cursor?.close()
			}
		}
		return myStatsValueList
	}

	/**
	 * Groups consecutive rows that share a date into one ChartPoint, storing each category's time
	 * and count plus totals for the date. Rows of one date must come next to each other, since
	 * each row is only compared with the date before it. After the loop one more point is always
	 * added, so an empty result still gives a single point with zero totals.
	 */
	fun getPlayTimeStatsList(cardId: Long, date: Date, graphDataType: GraphDataType, minMaxData: Triple<Date?, Int, Int>): MutableList<ChartPoint> {

		val graphDataList: MutableList<ChartPoint> = ArrayList()
		minMaxData.first?.let { minDate ->

			var cursor: Cursor? = null
			try {
				val dbAccess = UminekoDatabase.getInstance(context)
				val queryName: SqlQuery
				val strSql: String
				when (graphDataType) {
					GraphDataType.daily  -> {
						queryName = SqlQuery.getDailyPlayTimeAndCount
						strSql = queryName.sql()
					}
					GraphDataType.monthly  -> {
						queryName = SqlQuery.getMonthlyPlayTimeAndCount
						strSql = queryName.sql()
					}
					else  -> return graphDataList
				}
				val fromDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
				val playDate = DateFormatter.format(minDate, DateFormatPattern.yyyyMMddHHmmss)
				val todayString = ClockSource.endTimeOffsetMinutes()
				// This template receives three offset arguments, one more than the other play-time
				// queries.
				val sQuery = String.format(strSql, todayString, todayString, todayString)
				val cardIdString = cardId.toString()

				cursor = dbAccess.rawQueryWithKey(
						queryName, sQuery, arrayOf(
						cardIdString,
						cardIdString, playDate, fromDate, cardIdString, cardIdString, playDate, fromDate
				)
				)

				// chartPoint collects the date in progress, and maxPlayTime and maxPlayCount are
				// that date's running totals; all three start again when the date changes.
				var chartPoint = ChartPoint()
				var strDate: Date? = null

				var maxPlayTime = 0
				var maxPlayCount = 0

				while (cursor.moveToNext()) {
					val rowDate = CursorGetters.getStringOrNull(cursor, 0)?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) }
					// 日付が変わったら前の日付の集計を確定する
					if (strDate != null) {
						if (strDate != rowDate) {
							chartPoint.totalTime = maxPlayTime
							chartPoint.totalCount = maxPlayCount
							graphDataList.add(chartPoint)
							chartPoint = ChartPoint()
							maxPlayTime = 0
							maxPlayCount = 0
							strDate = rowDate
						}
					} else {
						strDate = rowDate
					}
					// Set on every row, so a point takes the date of its rows even when that date
					// is null.
					chartPoint.date = rowDate
					val category = cursor.getInt(1)
					// The query answers the games (column 2) before the time (column 3).
					val playTime = cursor.getInt(3)
					val playCount = cursor.getInt(2)
					if (category == GameCategory.zeroOne.value) {
						chartPoint.zeroOneTime = playTime
						chartPoint.zeroOneCount = playCount
					} else if (category == GameCategory.cricket.value) {
						chartPoint.cricketTime = playTime
						chartPoint.cricketCount = playCount
					} else if (category == GameCategory.practice.value) {
						chartPoint.practiceTime = playTime
						chartPoint.practiceCount = playCount
					} else if (category == GameCategory.party.value) {
						chartPoint.partyTime = playTime
						chartPoint.partyCount = playCount
					}
					// Only categories with an id below 5 add to the totals, while the per-category
					// fields above are set for the four compared ids. Example: rows (d1, 01, 3
					// games, 40), (d1, cricket, 2, 30), (d2, 01, 1, 10) give d1 totals of 5 games
					// and 70, and d2 totals of 1 and 10, when both ids are below 5.
					if (category < 5) {
						maxPlayTime += playTime
						maxPlayCount += playCount
					}
				}
				chartPoint.totalTime = maxPlayTime
				chartPoint.totalCount = maxPlayCount
				graphDataList.add(chartPoint)
			} finally {
				cursor?.close()
			}
		}

		return graphDataList
	}

	/**
	 * True when the last entry falls in the month before sysatixDate, comparing year and month
	 * only. Calendar.add takes care of the year wrap, so for a sysatixDate in January the previous
	 * year's December matches. An empty list gives false, and a null last date leaves the calendar
	 * on the current time.
	 */
	fun isLatestEntryInMonth(graphEntries: List<ShotSummary>, sysatixDate: Date): Boolean {
		if (graphEntries.isNotEmpty()) {
			val latestDate = graphEntries.last().date
			val latestCal = Calendar.getInstance()
			if (latestDate != null) {
				latestCal.time = latestDate
			}
			val latestYear = latestCal.get(Calendar.YEAR)
			val latestMonth = latestCal.get(Calendar.MONTH)

			val nowCal = Calendar.getInstance()
			nowCal.time = sysatixDate
			nowCal.add(Calendar.MONTH, -1)
			val nowYear = nowCal.get(Calendar.YEAR)
			val nowMonth = nowCal.get(Calendar.MONTH)

			if (latestYear == nowYear && latestMonth == nowMonth) {
				return true
			}
		}
		return false
	}

	/**
	 * Adds a point dated the first day of sysatixDate's month, with the score taken from the card
	 * record. The Diff categories use the plain 01 and cricket values. Only a positive score is
	 * added, and when the list already holds exactly gameLimit points the oldest is removed first.
	 * The passed list is changed in place and also returned; with no card record it is returned
	 * unchanged.
	 */
	fun appendCurrentMonthEntry(cardId: Long, graphCategory: GraphCategory, gameLimit: Int, graphEntries: MutableList<ShotSummary>, sysatixDate: Date): List<ShotSummary> {
		val userRecord = CardRepository(context).getCardData(cardId)
		userRecord?.let { rec ->
			val currentMonthEntry = ShotSummary()
			val cal = Calendar.getInstance()
			cal.time = sysatixDate
			// set() clears the day and time fields to the month's first day at 00:00:00 but leaves
			// milliseconds as they were.
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1, 0, 0, 0)
			currentMonthEntry.date = cal.time
			when (graphCategory) {
				GraphCategory.range -> currentMonthEntry.score = rec.range
				GraphCategory.rating -> currentMonthEntry.score = rec.rating
				GraphCategory.zeroOne -> currentMonthEntry.score = rec.zeroOne
				GraphCategory.cricket -> currentMonthEntry.score = rec.cricket
				GraphCategory.zeroOne100Stats -> currentMonthEntry.score = rec.zeroOne100Stats
				GraphCategory.cricket100Stats -> currentMonthEntry.score = rec.cricket100Stats
				GraphCategory.rating100 -> currentMonthEntry.score = rec.rating100
				GraphCategory.zeroOneDiff -> currentMonthEntry.score = rec.zeroOne
				GraphCategory.cricketDiff -> currentMonthEntry.score = rec.cricket
				else -> {}
			}
			val score = currentMonthEntry.score
			if (score != null && score > 0) {
				if (graphEntries.size == gameLimit) {
					graphEntries.removeAt(0)
				}
				graphEntries.add(currentMonthEntry)
			}
		}
		return graphEntries
	}

	/**
	 * 条件を満たす場合は当月のカードデータをグラフの末尾に追加する
	 */
	fun ensureCurrentMonthEntryAfterBackward(cardId: Long, date: Date, graphCategory: GraphCategory, direction: CountType, gameLimit: Int, graphEntries: MutableList<ShotSummary>): List<ShotSummary> {
		// Without a parsable stored date, the list is returned untouched.
		val sysatixDate = DateFormatter.parse(ClockSource.storedDate(), DateFormatPattern.yyyyMMdd)
		// && binds tighter than ||: the point is added when the last entry is from last month, or
		// when the list is empty, the direction is backward and the requested date is after the
		// stored date.
		if (sysatixDate != null && (isLatestEntryInMonth(graphEntries, sysatixDate)
				|| graphEntries.isEmpty() && direction == CountType.backward && date.after(sysatixDate))) {
			return appendCurrentMonthEntry(cardId, graphCategory, gameLimit, graphEntries, sysatixDate)
		}
		return graphEntries
	}

	/**
	 * True when the query returns at least one row.
	 */
	fun hasThirteenMonthAgoData(cardId: Long, date: Date): Boolean {
		var cursor: Cursor? = null
		var exist = false
		try {
			val dbAccess = UminekoDatabase.getInstance(context)
			val sQueryName = SqlQuery.getExistThirteenMonthAgoData.sql()
			val currentDate = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
			cursor = dbAccess.rawQueryWithKey(SqlQuery.getExistThirteenMonthAgoData, sQueryName, arrayOf(cardId.toString(), cardId.toString(), currentDate))
			exist = cursor.moveToNext()
		} finally {
			cursor?.close()
		}
		return exist
	}

	/**
	 * 欠けている月を直前の値で埋め、最大 gameLimit 件に切り詰める
	 */
	fun fillMonthlyGaps(gameLimit: Int, graphEntries: List<ShotSummary>): List<ShotSummary> {
		// For every pair of neighbouring entries, the first is copied and then one point per month
		// is added, carrying its score, until the month reaches the next entry's date. Example:
		// month 1 at 5.0 and month 4 at 6.0 give months 1, 2 and 3 at 5.0, then month 4 at 6.0.
		// Lists of zero or one entry skip the loop, because 0..limit is then empty.
		val expandedEntries: MutableList<ShotSummary> = ArrayList()
		val limit = graphEntries.size - 1 - 1
		for (i in 0..limit) {
			var currentDate: Date? = graphEntries[i].date
			val nextDate: Date? = graphEntries[i + 1].date

			expandedEntries.add(graphEntries[i])

			if (currentDate != null) {
				while (currentDate!!.before(nextDate)) {
					val calendar = Calendar.getInstance()
					calendar.time = currentDate
					calendar.add(Calendar.MONTH, 1)
					currentDate = calendar.time
					// The month step can land on or past nextDate; this check keeps a filler point
					// from repeating or passing the next real entry.
					if (null != currentDate && currentDate.before(nextDate)) {
						val gDate = ShotSummary()
						gDate.date = currentDate
						gDate.score = graphEntries[i].score
						expandedEntries.add(gDate)
					}
				}
			}
		}
		// The last entry has no pair, so it is added here on its own.
		if (graphEntries.isNotEmpty()) {
			expandedEntries.add(graphEntries[graphEntries.size - 1])
		}

		// Trims from the front, so the newest gameLimit points remain.
		while (expandedEntries.size > gameLimit) {
			expandedEntries.removeAt(0)
		}

		return expandedEntries
	}

	/**
	 * Reads the per-game scores of the games played between the end-time strings of startDate and
	 * endDate for one category. The SQL text is completed with getResultKey(startDate).
	 * cricket100Stats reads column 2 and every other category column 1; nothing is filtered out
	 * and no reordering is applied.
	 */
	fun getInGameOfDayGraphData(cardId: Long, startDate: Date, endDate: Date, category: GraphCategory): MutableList<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			val sQuery = String.format(SqlQuery.getGraphDataInGameOfDay.sql(), getResultKey(startDate))
			val fromDate = ClockSource.endDateTimeString(startDate)
			val toDate = ClockSource.endDateTimeString(endDate)
			cursor = dbAccess.rawQueryWithKey(
					SqlQuery.getGraphDataInGameOfDay, sQuery, arrayOf(
					cardId.toString(),
					cardId.toString(), category.value.toString(), fromDate, toDate
			)
			)
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(0), DateFormatPattern.yyyyMMddHHmmss)
				if (GraphCategory.cricket100Stats != category) {
					shotSummary.score = CursorGetters.getFloatOrNull(cursor, 1)
				} else {
					shotSummary.score = CursorGetters.getFloatOrNull(cursor, 2)
				}
				graphDataList.add(shotSummary)
			}

		} finally {
			cursor?.close()
		}

		return graphDataList
	}

	/**
	 * 01 twin of getInGameOfDayGraphData: no category id is bound, so the arguments are card,
	 * card, from and to.
	 */
	fun getZeroOneInDayGraphData(cardId: Long, startDate: Date, endDate: Date, category: GraphCategory): MutableList<ShotSummary> {
		var cursor: Cursor? = null
		val graphDataList: MutableList<ShotSummary> = ArrayList()
		try {

			val dbAccess = UminekoDatabase.getInstance(context)
			val sQuery = String.format(SqlQuery.getGraphDataInZeroOneGameOfDay.sql(), getResultKey(startDate))
			val fromDate = ClockSource.endDateTimeString(startDate)
			val toDate = ClockSource.endDateTimeString(endDate)
			cursor = dbAccess.rawQueryWithKey(SqlQuery.getGraphDataInZeroOneGameOfDay, sQuery, arrayOf(cardId.toString(),
					cardId.toString(), fromDate, toDate))
			while (cursor.moveToNext()) {
				val shotSummary = ShotSummary()
				shotSummary.date = DateFormatter.parse(cursor.getString(0), DateFormatPattern.yyyyMMddHHmmss)
				// zeroOne100Stats は2列目の値を使う
				if (GraphCategory.zeroOne100Stats != category) {
					shotSummary.score = CursorGetters.getFloatOrNull(cursor, 1)
				} else {
					shotSummary.score = CursorGetters.getFloatOrNull(cursor, 2)
				}
				graphDataList.add(shotSummary)
			}
		} finally {
			cursor?.close()
		}
		return graphDataList
	}
}

/**
 * The game id (GID) a game category's graph reads: the cricket graphs read standard cricket, the
 * others the game of the same name. Categories without a game have none.
 */
private val GraphCategory.value: Int
	get() = when (this) {
		// The else branch looks up the GameType constant with exactly the category's name, so the
		// two enum constants must keep matching names.
		GraphCategory.cricket, GraphCategory.cricket100Stats, GraphCategory.cricketDiff -> GameType.standardCricket.value
		else -> GameType.valueOf(name).value
	}
