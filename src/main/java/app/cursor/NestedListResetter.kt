/*
 * For a match whose playerCount CountUpModes accepts, walks the items of each PagedList player and
 * sets each PlayerEntry's selected flag to its active state; null lists and other element types
 * are skipped.
 */
package app.cursor

import app.model2.MatchRecord
import app.model2.PagedList
import app.model2.PlayerEntry
import com.sysatix.tsubame.common.CountUpModes

fun MatchRecord.resetSubItems() {
    if (CountUpModes().matches(this.playerCount)) {
        val players = this.players
        if (players != null) {
            for (player in players) {
                if (player is PagedList) {
                    val items = player.items
                    if (items != null) {
                        for (item in items) {
                            if (item is PlayerEntry) item.setSelected(item.isActive())
                        }
                    }
                }
            }
        }
    }
}

object NestedListResetter {
    fun resetSubItems(record: MatchRecord) = record.resetSubItems()
}
