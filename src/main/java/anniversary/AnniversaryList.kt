package anniversary

import app.model.AnniversaryType
import app.model2.GameRecord
import app.model2.Ranking
import career.CareerRank
import history.AnniversaryGroup
import java.util.Calendar
import java.util.Date

/**
 * The anniversary screen's list, built from the card's anniversaries (newest first, as the
 * anniversary manager sorts them) and its career months:
 * - the first play (origin), shown last;
 * - the records before November 2014 (the older list), one row each;
 * - the others in groups of a career year each, counted from the first play's date (the header
 *   shows the day the year began), every group holding its days, newest first.
 */
class AnniversaryList(private val ranking: Ranking?) {

    constructor() : this(null)

    /** A year of the career and its days. */
    class YearGroup(private val date: Date, private val items: List<AnniversaryGroup>) {
        fun date(): Date = date
        fun items(): List<AnniversaryGroup> = items
    }

    private val origin: GameRecord
    private val old: List<GameRecord>
    private val groups: List<YearGroup>

    init {
        val records = ranking?.entries.orEmpty().filterIsInstance<GameRecord>()
        origin = records.firstOrNull { it.venue == AnniversaryType.playFirst } ?: GameRecord()
        val dated = records.filter { it !== origin && it.playedAt != null }
        old = dated.filter { it.playedAt!!.before(OLD_LIST_END) }
        groups = dated.filter { !it.playedAt!!.before(OLD_LIST_END) }
            .groupBy { yearStart(it.playedAt!!) }
            .map { (start, inYear) -> YearGroup(start, days(inYear)) }
    }

    /** No anniversary at all, not even the first play. */
    fun isEmpty(): Boolean = ranking?.entries.isNullOrEmpty()

    fun history(): CareerRank? = ranking?.let { CareerRank(it.total ?: 0) }

    fun origin(): GameRecord = origin

    fun oldCount(): Int = old.size

    fun oldItem(row: Int): GameRecord = old[row]

    fun groupCount(): Int = groups.size

    fun group(index: Int): YearGroup = groups[index]

    fun groupItem(index: Int, row: Int): AnniversaryGroup = groups[index].items()[row]

    /** The day the career year of date began: the first play's month and day, or 1 January without a first play. */
    private fun yearStart(date: Date): Date {
        val first = origin.playedAt
        val cal = Calendar.getInstance()
        cal.time = date
        val year = cal[Calendar.YEAR]
        cal.clear()
        if (first == null) {
            cal.set(year, Calendar.JANUARY, 1)
            return cal.time
        }
        val firstCal = Calendar.getInstance()
        firstCal.time = first
        cal.set(year, firstCal[Calendar.MONTH], firstCal[Calendar.DAY_OF_MONTH])
        // Before this year's anniversary the date still belongs to the year that began last year.
        if (cal.time.after(date)) cal.add(Calendar.YEAR, -1)
        return cal.time
    }

    private fun days(records: List<GameRecord>): List<AnniversaryGroup> =
        records.groupBy { dayStart(it.playedAt!!) }.map { (day, onDay) ->
            val shops = mutableListOf<AnniversaryGroup.ShopGroup>()
            var run = mutableListOf<GameRecord>()
            for (record in onDay) {
                if (run.isNotEmpty() && run.last().label != record.label) {
                    shops.add(AnniversaryGroup.ShopGroup(run.last().label, run))
                    run = mutableListOf()
                }
                run.add(record)
            }
            if (run.isNotEmpty()) shops.add(AnniversaryGroup.ShopGroup(run.last().label, run))
            AnniversaryGroup(day, shops)
        }

    private fun dayStart(date: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time
    }

    private companion object {
        /** The older list holds the records from before November 2014. */
        val OLD_LIST_END: Date = Calendar.getInstance().apply { clear(); set(2014, Calendar.NOVEMBER, 1) }.time
    }
}
