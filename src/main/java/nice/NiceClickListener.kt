package nice

import android.view.View

/**
 * Receives the claps ("nice") tapped on group history items and member anniversaries; ClapView
 * gathers them and sends each burst to the server.
 */
interface NiceClickListener {
    /**
     * True when a clap on view may be taken now: no burst is running, or the running burst is on
     * this view.
     */
    fun matchesView(view: View): Boolean

    /**
     * A clap on target; itemId names the clapped item, cardId the member whose anniversary it is.
     */
    fun onClap(target: View, clapCount: Int, itemId: Int, clapType: ClapType, cardId: String)

    /**
     * A clap on an item that belongs to no member card.
     */
    fun onClapWithoutCard(target: View, clapCount: Int, itemId: Int, clapType: ClapType)
}

/**
 * What a clap is for.
 */
enum class ClapType {
    History,
    Anniversary,
}
