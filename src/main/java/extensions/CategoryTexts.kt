package extensions

import app.model.VenueType
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R

/**
 * Logs the analytics event for the chosen venue category. Any type without its own event here,
 * event included, is logged as Others.
 */
fun VenueType.openCategory() {
    when (this) {
        VenueType.all -> AnalyticsTracker.shopMenuGenreAll()
        VenueType.darts_bar -> AnalyticsTracker.shopMenuGenreDartsBar()
        VenueType.dojo -> AnalyticsTracker.shopMenuGenreDartsJyo()
        VenueType.darts_shop -> AnalyticsTracker.shopMenuGenreDartsSupplies()
        VenueType.billiard -> AnalyticsTracker.shopMenuGenreBilliard()
        VenueType.bowling_alley -> AnalyticsTracker.shopMenuGenreBowling()
        VenueType.amusement_center -> AnalyticsTracker.shopMenuGenreGameCenter()
        VenueType.internet_cafe -> AnalyticsTracker.shopMenuGenreInternetCafe()
        VenueType.karaoke -> AnalyticsTracker.shopMenuGenreKaraoke()
        VenueType.batting_cage -> AnalyticsTracker.shopMenuGenreBattingCenter()
        else -> AnalyticsTracker.shopMenuGenreOthers()
    }
}
/**
 * Unlike openCategory, event has its own string here. Any other type not listed shows the Other
 * category text.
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
