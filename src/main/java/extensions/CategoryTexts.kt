/*
 * Maps each VenueType to its analytics click event and to a string resource for its category name.
 * The two mappings cover the same types except event, which has its own name string but is logged
 * as Others. Any type without a branch falls to Others in both functions.
 */
package extensions

import app.model.VenueType
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R

/**
 * Only logs the click. Unmatched types, event included, go to shopMenuGenreOthers.
 */
fun VenueType.openCategory() {
    when (this) {
        VenueType.all -> AnalyticsTracker.ClickEventLogger.shopMenuGenreAll()
        VenueType.darts_bar -> AnalyticsTracker.ClickEventLogger.shopMenuGenreDartsBar()
        VenueType.dojo -> AnalyticsTracker.ClickEventLogger.shopMenuGenreDartsJyo()
        VenueType.darts_shop -> AnalyticsTracker.ClickEventLogger.shopMenuGenreDartsSupplies()
        VenueType.billiard -> AnalyticsTracker.ClickEventLogger.shopMenuGenreBilliard()
        VenueType.bowling_alley -> AnalyticsTracker.ClickEventLogger.shopMenuGenreBowling()
        VenueType.amusement_center -> AnalyticsTracker.ClickEventLogger.shopMenuGenreGameCenter()
        VenueType.internet_cafe -> AnalyticsTracker.ClickEventLogger.shopMenuGenreInternetCafe()
        VenueType.karaoke -> AnalyticsTracker.ClickEventLogger.shopMenuGenreKaraoke()
        VenueType.batting_cage -> AnalyticsTracker.ClickEventLogger.shopMenuGenreBattingCenter()
        else -> AnalyticsTracker.ClickEventLogger.shopMenuGenreOthers()
    }
}
/**
 * Returns a string resource ID. all gives the Show_all text rather than a category name, and
 * unmatched types give Category_Other.
 */
fun VenueType.categoryNameRes(): Int = when (this) {
    VenueType.all -> R.string.Show_all
    VenueType.darts_bar -> R.string.Category_Dartsbar
    VenueType.dojo -> R.string.Category_Darts_Hall
    VenueType.darts_shop -> R.string.Category_Darts_Shop
    VenueType.billiard -> R.string.Category_Billiards
    VenueType.bowling_alley -> R.string.Category_Bowling
    VenueType.amusement_center -> R.string.Category_Game_Center
    VenueType.internet_cafe -> R.string.Category_Netcafe
    VenueType.karaoke -> R.string.Category_Karaoke
    VenueType.batting_cage -> R.string.Category_Batting_Center
    VenueType.event -> R.string.Category_Event
    else -> R.string.Category_Other
}
