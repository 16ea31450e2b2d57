package na

import app.model2.TeamSlot
import java.util.Date
import java.util.Optional

/**
 * アワード表の 1 列: the month it counts (none for the total column) and its award counts.
 */
class AwardRow(month: Date?, items: List<*>) {

    constructor(items: List<*>) : this(null, items)

    val month: Optional<Date> = Optional.ofNullable(month)

    val items: List<TeamSlot> = items.filterIsInstance<TeamSlot>()

    fun isEmpty(): Boolean = items.isEmpty()
}
