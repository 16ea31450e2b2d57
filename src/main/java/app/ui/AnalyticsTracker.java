/*
 * Sends app usage data to Firebase Analytics: screen views and named taps or setting changes
 * become events, and after each event a set of user properties and the user ID are copied again
 * from AppPrefs. The constructor has to run first. It stores the FirebaseAnalytics instance and
 * the Context in static fields that every static logging method reads, and without it logEvent and
 * logScreenView dereference a null analytics handle. ScreenViewLogger turns each screen into a
 * fixed name through logScreenView. ClickEventLogger turns each action into an event name plus at
 * most one string parameter through logEvent. Some screens and shop actions are also passed to
 * MachineLoginLogger.INSTANCE, tagged with a TrackingEvent value.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.MachineLoginLogger;
import app.model.TrackingEvent;
import app.storage.AppPrefs;
import org.apache.commons.lang3.StringUtils;

/**
 * All state lives in static fields, so every instance shares one analytics handle, one context and
 * one rating. Creating another tracker replaces the handle and context for all callers, including
 * the static nested loggers.
 */
public class AnalyticsTracker {
    /**
     * Assigned only in the constructor and null before that. Any logEvent or logScreenView call
     * made before a tracker is built throws NullPointerException when it reaches the logEvent call
     * on this field.
     */
    private static FirebaseAnalytics analytics;
    /**
     * Read by logUserProperties to reach AppPrefs. While it is null, events are still sent but the
     * user-property refresh is skipped entirely.
     */
    private static Context appContext;
    /**
     * Rating kept as text, written by setRating and pushed as the RATING user property. It stays
     * null until setRating runs, and logUserProperties sends "0" in that case.
     */
    private static String rating;

    /**
     * Each call overwrites the shared handle and context. The Context is not used only here:
     * logUserProperties reads it again on every later event to fetch AppPrefs.
     */
    public AnalyticsTracker(Context context) {
        // getInstance is given the caller's context, and the result is kept for every static
        // logging method in this class and its nested loggers.
        analytics = FirebaseAnalytics.getInstance(context);
        appContext = context;
    }

    /**
     * Returns the raw stored string, which is null until setRating has run. Callers that need a
     * value must handle null, as logUserProperties does by substituting "0".
     */
    public static String getRating() {
        return rating;
    }

    /**
     * Shared sink for every ClickEventLogger method. It builds a Bundle with at most one string
     * parameter, sends it under the event name, then refreshes user properties. Example:
     * logEvent("regist_widget", "label", "news") sends regist_widget with label=news, and
     * logEvent("DATA_Tap_01", null, null) sends DATA_Tap_01 with no parameters.
     */
    protected static void logEvent(String event, String key, String val) {
        Bundle bundle = new Bundle();
        // Without a key the event is logged with an empty bundle
        if (!StringUtils.isEmpty(key))
            bundle.putString(key, val);
        // StringUtils.isEmpty treats null and "" alike, so an empty key also drops the parameter.
        // A non-empty key with an empty or null value is still added: tapDashboardUpdate sends key
        // tap_update with value "".
        analytics.logEvent(event, bundle);
        // The refresh runs after the event is handed to Firebase, on every call. Each logged
        // action therefore also costs one AppPrefs lookup and several setUserProperty calls.
        logUserProperties();
    }

    /**
     * Copies values from AppPrefs into Firebase user properties and the user ID. It returns
     * without any call when no context is stored or AppPrefs.getInstance gives null. Called after
     * every event and screen view, so these values follow the latest AppPrefs contents.
     */
    protected static void logUserProperties(){

        // Guards against the tracker not having been constructed. In that case only the event is
        // sent and none of the properties below change.
        if(appContext != null){

            // Looked up on each pass rather than cached, so changes made to AppPrefs between
            // events are picked up by the next event.
            final AppPrefs appPrefs = AppPrefs.getInstance(appContext);

            if(appPrefs != null){

                // The country name is sent only when non-empty. An empty or null name makes no
                // call, leaving whatever COUNTRY_ID_CARD value was set on an earlier pass.
                if (!StringUtils.isEmpty(appPrefs.getCountryName())) {
                    analytics.setUserProperty("COUNTRY_ID_CARD", appPrefs.getCountryName());
                }

                // RATING is sent on every pass that reaches here, never skipped. With no rating
                // stored it is "0", and after setRating(12) it is "12".
                analytics.setUserProperty("RATING", ((getRating()==null)? "0" : getRating()));
                // Same non-empty rule as the country name: an empty member status leaves the
                // previous MEMBER_STATUS untouched rather than clearing it.
                if(!StringUtils.isEmpty(appPrefs.getMemberStatusText())) {
                    analytics.setUserProperty("MEMBER_STATUS", appPrefs.getMemberStatusText());
                }

                // The notification status string is passed through as-is when non-empty; this
                // method does not validate its content.
                if(!StringUtils.isEmpty(appPrefs.getNotificationStatus())) {
                    analytics.setUserProperty("SETTINGS_NOTIFICATION", appPrefs.getNotificationStatus());
                }

                // TAP_NOTIFICATION is sent only when the flag is true, always with the fixed value
                // tapNotification. A false flag makes no call here.
                if(appPrefs.isTapNotification()) {
                    analytics.setUserProperty("TAP_NOTIFICATION","tapNotification");
                }

                // The user ID is set only for a non-empty account ID, so an empty ID produces no
                // setUserId call on that pass.
                if(!StringUtils.isEmpty(appPrefs.getAccountId())) {
                    analytics.setUserId(appPrefs.getAccountId());
                }
                // COUNTRY_ID is sent on every pass, without the emptiness check used for the other
                // values, after conversion with String.valueOf.
                analytics.setUserProperty("COUNTRY_ID", String.valueOf(appPrefs.getCountryId()));

            }
        }
    }

    /**
     * Sends a standard Firebase screen_view carrying the screen name and the hosting activity's
     * class, then refreshes user properties. Every ScreenViewLogger method funnels through here.
     */
    protected static void logScreenView(Activity activity, String screenName) {
        // A null activity ends the call before anything is sent, so that screen is not recorded in
        // Firebase and user properties are not refreshed.
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The screen name comes only from the caller. Two helpers passing the same string are
        // indistinguishable in the event except for the screen class.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // getLocalClassName gives the activity class name relative to the application package. The
        // reported class therefore depends on which Activity hosts the screen, not on screenName.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getLocalClassName());
        // Uses the library's predefined SCREEN_VIEW event and SCREEN_NAME / SCREEN_CLASS parameter
        // constants rather than custom strings, unlike the click events.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        // Runs after the screen_view is sent, mirroring logEvent, so screen views and click events
        // refresh user properties the same way.
        logUserProperties();
    }

    /**
     * Stores the rating as text for the next logUserProperties pass. null is stored as "0", so
     * setRating(null) and setRating(0) behave the same. Nothing is sent to Firebase until the next
     * event or screen view.
     */
    public static void setRating(Integer ratingVal){
        // The conditional yields an int in both branches, so ratingVal 25 becomes "25" and null
        // becomes "0". The stored value is never null after this method has run once.
        rating = String.valueOf((ratingVal==null)? 0 : ratingVal);
    }


    /**
     * Holds the screen-view helpers. Every method is static, takes the Activity that shows the
     * screen, and passes a fixed screen name to logScreenView. Helpers that also call
     * MachineLoginLogger send the same name with TrackingEvent.screen after the Firebase call.
     */
    abstract public static class ScreenViewLogger {

        /**
         * Sends screen_view named GROUP_anniversary through logScreenView. Nothing is sent when
         * activity is null.
         */
        public static void screenGroupAnniversary(Activity activity) {
            logScreenView(activity, "GROUP_anniversary");
        }

        /**
         * Firebase only: unlike the SHOP_ and several DATA_ helpers, there is no
         * MachineLoginLogger call for this screen.
         */
        public static void screenGroupWithdraw(Activity activity) {
            logScreenView(activity, "GROUP_withdraw");
        }

        /**
         * Screen names in this group differ only by suffix, e.g. DATA_01_stats_month versus
         * DATA_01_stats_month_games_on. Each variant needs its own helper because the name is
         * fixed per method.
         */
        public static void screenData01StatsMonthGamesOn(Activity activity) {
            logScreenView(activity, "DATA_01_stats_month_games_on");
        }

        public static void screenDataRangeMonth(Activity activity) {
            logScreenView(activity, "DATA_range_month");
        }

        public static void screenGroupCoverCameraEdit(Activity activity) {
            logScreenView(activity, "GROUP_cover_camera_edit");
        }

        /**
         * Top-level PROFILE screen. PROFILE_myprofile and PROFILE_todayresult have their own
         * helpers below.
         */
        public static void screenProfile(Activity activity) {
            logScreenView(activity, "PROFILE");
        }

        public static void screenData01StatsMonthTimeOn(Activity activity) {
            logScreenView(activity, "DATA_01_stats_month_time_on");
        }

        /**
         * Logs to both channels: Firebase through logScreenView, then MachineLoginLogger with
         * TrackingEvent.screen and an empty third argument. The second call sits outside the
         * null-activity check, so with a null activity only the MachineLoginLogger event is sent.
         */
        public static void screenDataRating100DayOff(Activity activity) {
            logScreenView(activity, "DATA_rating_100_day_off");
            // The name passed here matches the Firebase screen name exactly, so both channels
            // record the same string for this screen.
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_rating_100_day_off","");
        }

        public static void screenGroupCoverLibraryEdit(Activity activity) {
            logScreenView(activity, "GROUP_cover_library_edit");
        }

        public static void screenProfileMyProfile(Activity activity) {
            logScreenView(activity, "PROFILE_myprofile");
        }

        /**
         * Dual-channel like screenDataRating100DayOff: Firebase screen_view DATA_100 followed by a
         * MachineLoginLogger screen event DATA_100 with an empty third argument.
         */
        public static void screenData100(Activity activity) {
            logScreenView(activity, "DATA_100");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_100","");
        }

        /**
         * The day_on and day_off rating screens are separate helpers with separate names, and both
         * also report to MachineLoginLogger.
         */
        public static void screenDataRating100DayOn(Activity activity) {
            logScreenView(activity, "DATA_rating_100_day_on");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_rating_100_day_on","");
        }

        public static void screenGroupCreate(Activity activity) {
            logScreenView(activity, "GROUP_create");
        }

        public static void screenProfileTodayResult(Activity activity) {
            logScreenView(activity, "PROFILE_todayresult");
        }

        public static void screenDataAnniversary(Activity activity) {
            logScreenView(activity, "DATA_anniversary");
        }

        public static void screenDataRating100MonthOff(Activity activity) {
            logScreenView(activity, "DATA_rating_100_month_off");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_rating_100_month_off","");
        }

        public static void screenGroupHistory(Activity activity) {
            logScreenView(activity, "GROUP_history");
        }

        /**
         * The screen name QRreader has no group prefix, unlike most names here, and is sent to
         * Firebase only.
         */
        public static void screenQrReader(Activity activity) {
            logScreenView(activity, "QRreader");
        }

        public static void screenDataAward(Activity activity) {
            logScreenView(activity, "DATA_award");
        }

        public static void screenDataRating100MonthOn(Activity activity) {
            logScreenView(activity, "DATA_rating_100_month_on");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_rating_100_month_on","");
        }

        public static void screenGroupIconCameraEdit(Activity activity) {
            logScreenView(activity, "GROUP_icon_camera_edit");
        }


        /**
         * Every SHOP_ helper in this class also calls MachineLoginLogger, so shop screens are
         * recorded on both channels.
         */
        public static void screenShopHomeshopChange(Activity activity) {
            logScreenView(activity, "SHOP_homeshop_change");
            // Called even when logScreenView returned early for a null activity, because it does
            // not depend on activity.
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_homeshop_change","");
        }

        /**
         * Names in this family contain hyphens (center-count-up). They are passed to Firebase
         * unchanged, with no replacement of the hyphen.
         */
        public static void screenDataCenterCountUpDay(Activity activity) {
            logScreenView(activity, "DATA_center-count-up_day");
        }

        public static void screenDataRatingDay(Activity activity) {
            logScreenView(activity, "DATA_rating_day");
        }

        public static void screenGroupIconLibraryEdit(Activity activity) {
            logScreenView(activity, "GROUP_icon_library_edit");
        }

        /**
         * Sends SHOP_homeshop_top to Firebase as a screen_view, then the same name to
         * MachineLoginLogger as a screen event.
         */
        public static void screenShopHomeshopTop(Activity activity) {
            logScreenView(activity, "SHOP_homeshop_top");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_homeshop_top","");
        }

        public static void screenDataCenterCountUpGame(Activity activity) {
            logScreenView(activity, "DATA_center-count-up_game");
        }

        public static void screenDataRatingDayGamesOn(Activity activity) {
            logScreenView(activity, "DATA_rating_day_games_on");
        }

        public static void screenGroupInfo(Activity activity) {
            logScreenView(activity, "GROUP_info");
        }

        /**
         * Sends the top screen with a _close suffix as its own screen name, so it counts
         * separately from SHOP_homeshop_top on both channels.
         */
        public static void screenShopHomeshopTopClose(Activity activity) {
            logScreenView(activity, "SHOP_homeshop_top_close");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_homeshop_top_close","");
        }

        public static void screenDataCenterCountUpMonth(Activity activity) {
            logScreenView(activity, "DATA_center-count-up_month");
        }

        public static void screenDataRatingDayTimeOn(Activity activity) {
            logScreenView(activity, "DATA_rating_day_time_on");
        }

        public static void screenGroupInfoConfig(Activity activity) {
            logScreenView(activity, "GROUP_info_config");
        }

        public static void screenShopHomeshopTopEvent(Activity activity) {
            logScreenView(activity, "SHOP_homeshop_top_event");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_homeshop_top_event","");
        }

        public static void screenDataCountUpDay(Activity activity) {
            logScreenView(activity, "DATA_count-up_day");
        }

        public static void screenDataRatingMonth(Activity activity) {
            logScreenView(activity, "DATA_rating_month");
        }

        public static void screenGroupInfoConfigAnnounce(Activity activity) {
            logScreenView(activity, "GROUP_info_config_announce");
        }

        /**
         * The notset variant follows the same dual-channel pattern as the other homeshop_top
         * helpers, under the name SHOP_homeshop_top_notset.
         */
        public static void screenShopHomeshopTopNotSet(Activity activity) {
            logScreenView(activity, "SHOP_homeshop_top_notset");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_homeshop_top_notset","");
        }

        public static void screenDataCountUpGame(Activity activity) {
            logScreenView(activity, "DATA_count-up_game");
        }

        public static void screenDataRatingMonthGamesOn(Activity activity) {
            logScreenView(activity, "DATA_rating_month_games_on");
        }

        public static void screenGroupInfoConfigGroupName(Activity activity) {
            logScreenView(activity, "GROUP_info_config_groupname");
        }

        /**
         * The shop ranking names pair a metric with last_month or this_month. Each pair is two
         * helpers, and both halves report to both channels.
         */
        public static void screenShopRankingBullTotalLastMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_bull_total_last_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_bull_total_last_month","");
        }

        public static void screenDataCountUpMonth(Activity activity) {
            logScreenView(activity, "DATA_count-up_month");
        }

        public static void screenDataRatingMonthTimeOn(Activity activity) {
            logScreenView(activity, "DATA_rating_month_time_on");
        }

        public static void screenGroupInfoConfigHomeshop(Activity activity) {
            logScreenView(activity, "GROUP_info_config_homeshop");
        }

        /**
         * The this_month half of the bull_total pair. It differs from
         * screenShopRankingBullTotalLastMonth only in the name string.
         */
        public static void screenShopRankingBullTotalThisMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_bull_total_this_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_bull_total_this_month","");
        }

        public static void screenDataCricket(Activity activity) {
            logScreenView(activity, "DATA_cricket");
        }

        public static void screenDataShootoutDay(Activity activity) {
            logScreenView(activity, "DATA_shootout_day");
        }

        public static void screenGroupInfoConfigLeader(Activity activity) {
            logScreenView(activity, "GROUP_info_config_leader");
        }

        /**
         * Hyphenated names like center-count-up are kept verbatim in both the Firebase screen name
         * and the MachineLoginLogger argument.
         */
        public static void screenShopRankingCenterCountUpBestLastMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_center-count-up_best_last_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_center-count-up_best_last_month","");
        }

        public static void screenDataCriCountUpDay(Activity activity) {
            logScreenView(activity, "DATA_cri-count-up_day");
        }

        public static void screenDataShootoutGame(Activity activity) {
            logScreenView(activity, "DATA_shootout_game");
        }

        public static void screenGroupInfoMember(Activity activity) {
            logScreenView(activity, "GROUP_info_member");
        }

        public static void screenShopRankingCenterCountUpBestThisMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_center-count-up_best_this_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_center-count-up_best_this_month","");
        }

        public static void screenDataCountUpGameRepeat(Activity activity) {
            logScreenView(activity, "DATA_count-up_game");
        }

        public static void screenDataShootoutMonth(Activity activity) {
            logScreenView(activity, "DATA_shootout_month");
        }

        public static void screenGroupInfoMemberInvite(Activity activity) {
            logScreenView(activity, "GROUP_info_member_invite");
        }

        public static void screenShopRankingCountUpBestLastMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_count-up_best_last_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_count-up_best_last_month","");
        }

        public static void screenDataCriCountUpMonth(Activity activity) {
            logScreenView(activity, "DATA_cri-count-up_month");
        }

        public static void screenDataSkillCheckDay(Activity activity) {
            logScreenView(activity, "DATA_skill-check_day");
        }

        public static void screenGroupInfoMemberInviting(Activity activity) {
            logScreenView(activity, "GROUP_info_member_inviting");
        }

        public static void screenShopRankingCountUpBestThisMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_count-up_best_this_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_count-up_best_this_month","");
        }

        /**
         * The cricket_100_stats screens, like the 01_stats_100 ones, report to both channels,
         * unlike the plain cricket_stats screens, which go to Firebase only.
         */
        public static void screenDataCricket100StatsDayOff(Activity activity) {
            logScreenView(activity, "DATA_cricket_100_stats_day_off");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_cricket_100_stats_day_off","");
        }

        public static void screenDataSkillCheckGame(Activity activity) {
            logScreenView(activity, "DATA_skill-check_game");
        }

        public static void screenGroupList(Activity activity) {
            logScreenView(activity, "GROUP_list");
        }

        public static void screenShopRankingEagleseyeLastMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_eagleseye_last_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_eagleseye_last_month","");
        }

        public static void screenDataCricket100StatsDayOn(Activity activity) {
            logScreenView(activity, "DATA_cricket_100_stats_day_on");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_cricket_100_stats_day_on","");
        }

        public static void screenDataSkillCheckMonth(Activity activity) {
            logScreenView(activity, "DATA_skill-check_month");
        }

        public static void screenGroupMemberCompare(Activity activity) {
            logScreenView(activity, "GROUP_member_compare");
        }

        public static void screenShopRankingEagleseyeThisMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_eagleseye_this_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_eagleseye_this_month","");
        }

        public static void screenDataCricket100StatsGameOff(Activity activity) {
            logScreenView(activity, "DATA_cricket_100_stats_game_off");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_cricket_100_stats_game_off","");
        }

        public static void screenDataToday(Activity activity) {
            logScreenView(activity, "DATA_today");
        }

        public static void screenGroupMemberData(Activity activity) {
            logScreenView(activity, "GROUP_member_data");
        }

        public static void screenShopRankingHatTrickLastMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_hat-trick_last_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_hat-trick_last_month","");
        }

        public static void screenDataCricket100StatsGameOn(Activity activity) {
            logScreenView(activity, "DATA_cricket_100_stats_game_on");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_cricket_100_stats_game_on","");
        }

        public static void screenDataToday100(Activity activity) {
            logScreenView(activity, "DATA_today_100");
        }

        public static void screenGroupNotice(Activity activity) {
            logScreenView(activity, "GROUP_notice");
        }

        public static void screenShopRankingHatTrickThisMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_hat-trick_this_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_hat-trick_this_month","");
        }

        public static void screenDataCricket100StatsMonthOff(Activity activity) {
            logScreenView(activity, "DATA_cricket_100_stats_month_off");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_cricket_100_stats_month_off","");
        }

        /**
         * One of the day/game/month by on/off combinations for 01_stats_100. Each combination is a
         * separate dual-channel helper.
         */
        public static void screenData01Stats100DayOff(Activity activity) {
            logScreenView(activity, "DATA_01_stats_100_day_off");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_01_stats_100_day_off","");
        }

        public static void screenGroupNowPlaying(Activity activity) {
            logScreenView(activity, "GROUP_nowplaying");
        }

        public static void screenShopRankingShootoutLastMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_shootout_last_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_shootout_last_month","");
        }

        public static void screenDataCricket100StatsMonthOn(Activity activity) {
            logScreenView(activity, "DATA_cricket_100_stats_month_on");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_cricket_100_stats_month_on","");
        }

        public static void screenData01Stats100DayOn(Activity activity) {
            logScreenView(activity, "DATA_01_stats_100_day_on");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_01_stats_100_day_on","");
        }

        public static void screenGroupRanking01StatsGrowthLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_01_stats_growth_last_month");
        }

        public static void screenShopRankingShootoutThisMonth(Activity activity) {
            logScreenView(activity, "SHOP_ranking_shootout_this_month");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_ranking_shootout_this_month","");
        }

        public static void screenDataCricketStatsDay(Activity activity) {
            logScreenView(activity, "DATA_cricket_stats_day");
        }

        public static void screenData01Stats100GameOff(Activity activity) {
            logScreenView(activity, "DATA_01_stats_100_game_off");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_01_stats_100_game_off","");
        }

        public static void screenGroupRanking01StatsGrowthThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_01_stats_growth_this_month");
        }

        /**
         * Shop search screens also report to MachineLoginLogger with an empty third argument.
         */
        public static void screenShopSearchGenre(Activity activity) {
            logScreenView(activity, "SHOP_search_genre");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_search_genre","");
        }

        public static void screenDataCricketStatsDayGamesOn(Activity activity) {
            logScreenView(activity, "DATA_cricket_stats_day_games_on");
        }

        public static void screenData01Stats100GameOn(Activity activity) {
            logScreenView(activity, "DATA_01_stats_100_game_on");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_01_stats_100_game_on","");
        }

        public static void screenGroupRanking3BlackLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_3-black_last_month");
        }

        /**
         * Search-by-machine screen, dual channel like SHOP_search_genre.
         */
        public static void screenShopSearchMachine(Activity activity) {
            logScreenView(activity, "SHOP_search_machine");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_search_machine","");
        }

        public static void screenDataCricketStatsDayTimeOn(Activity activity) {
            logScreenView(activity, "DATA_cricket_stats_day_time_on");
        }

        public static void screenData01Stats100MonthOff(Activity activity) {
            logScreenView(activity, "DATA_01_stats_100_month_off");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_01_stats_100_month_off","");
        }

        public static void screenGroupRanking3BlackThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_3-black_this_month");
        }

        /**
         * The only screen helper with an extra parameter. prefectureId reaches MachineLoginLogger
         * as the third argument, where the others pass "", and it is not added to the Firebase
         * screen_view.
         */
        public static void screenShopDetail(Activity activity, String prefectureId) {
            logScreenView(activity, "SHOP_shop_detail");
            // A null prefectureId is passed straight through. The Firebase call above does not
            // depend on it.
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_shop_detail",prefectureId);
        }

        public static void screenDataCricketStatsGame(Activity activity) {
            logScreenView(activity, "DATA_cricket_stats_game");
        }

        public static void screenData01Stats100MonthOn(Activity activity) {
            logScreenView(activity, "DATA_01_stats_100_month_on");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_01_stats_100_month_on","");
        }

        public static void screenGroupRanking3InABedLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_3-in-a-bed_last_month");
        }

        /**
         * SHOP_top is recorded on both channels with an empty third argument, like the other shop
         * screens without a parameter.
         */
        public static void screenShopTop(Activity activity) {
            logScreenView(activity, "SHOP_top");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"SHOP_top","");
        }

        public static void screenDataCricketStatsGameGamesOn(Activity activity) {
            logScreenView(activity, "DATA_cricket_stats_game_games_on");
        }

        /**
         * The drawer is logged as a screen with a fixed name, so every opening that calls this
         * counts as a screen_view.
         */
        public static void screenDrawer(Activity activity) {
            logScreenView(activity, "DRAWER");
        }

        public static void screenAccountCurrentPlan(Activity activity) {
            logScreenView(activity, "ACCOUNT_current_plan");
        }

        public static void screenGroupRanking3InABedThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_3-in-a-bed_this_month");
        }

        /**
         * The SUBSCRIPTION_ screens go to Firebase only. The related taps are recorded through
         * ClickEventLogger as separate events.
         */
        public static void screenSubscriptionCommon(Activity activity) {
            logScreenView(activity, "SUBSCRIPTION_common");
        }

        public static void screenDataCricketStatsGameTimeOn(Activity activity) {
            logScreenView(activity, "DATA_cricket_stats_game_time_on");
        }

        public static void screenInfo(Activity activity) {
            logScreenView(activity, "INFO");
        }

        public static void screenAccountDataBackup(Activity activity) {
            logScreenView(activity, "ACCOUNT_data_backup");
        }

        public static void screenGroupRankingBullTotalLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_bull_total_last_month");
        }

        public static void screenSubscriptionComp(Activity activity) {
            logScreenView(activity, "SUBSCRIPTION_comp");
        }

        public static void screenDataCricketStatsMonth(Activity activity) {
            logScreenView(activity, "DATA_cricket_stats_month");
        }

        /**
         * Sent through logScreenView like the rest, so user properties are refreshed even at login
         * time, using whatever AppPrefs holds then.
         */
        public static void screenLogin(Activity activity) {
            logScreenView(activity, "LOGIN");
        }

        public static void screenAccountDataRestore(Activity activity) {
            logScreenView(activity, "ACCOUNT_data_restore");
        }

        public static void screenGroupRankingBullTotalThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_bull_total_this_month");
        }

        public static void screenSubscriptionCompBenefit(Activity activity) {
            logScreenView(activity, "SUBSCRIPTION_comp_benefit");
        }

        public static void screenDataCricketStatsMonthGamesOn(Activity activity) {
            logScreenView(activity, "DATA_cricket_stats_month_games_on");
        }

        public static void screenLoginWalkThrough(Activity activity) {
            logScreenView(activity, "LOGIN_walk_through");
        }

        public static void screenAccountSettings(Activity activity) {
            logScreenView(activity, "ACCOUNT_settings");
        }

        public static void screenGroupRankingCountUpBestLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_count-up_best_last_month");
        }

        public static void screenSubscriptionContinueMultiple(Activity activity) {
            logScreenView(activity, "SUBSCRIPTION_continue_multiple");
        }

        public static void screenDataCricketStatsMonthTimeOn(Activity activity) {
            logScreenView(activity, "DATA_cricket_stats_month_time_on");
        }

        public static void screenLoginNewFunctionNotice(Activity activity) {
            logScreenView(activity, "LOGIN_newfunction_notice");
        }

        public static void screenAccountSubscriptionHelp(Activity activity) {
            logScreenView(activity, "ACCOUNT_subscription_help");
        }

        public static void screenGroupRankingCountUpBestThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_count-up_best_this_month");
        }

        public static void screenSubscriptionContinueSingle(Activity activity) {
            logScreenView(activity, "SUBSCRIPTION_continue_single");
        }

        public static void screenDataEagleseyeDay(Activity activity) {
            logScreenView(activity, "DATA_eagleseye_day");
        }

        /**
         * CARDSETTINGS is uppercase without a separator. The edit sub-screens below append
         * lowercase suffixes to it.
         */
        public static void screenCardSettings(Activity activity) {
            logScreenView(activity, "CARDSETTINGS");
        }

        public static void screenGroupRankingCricketStatsGrowthLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_cricket_stats_growth_last_month");
        }

        public static void screenSubscriptionTypeA(Activity activity) {
            logScreenView(activity, "SUBSCRIPTION_typeA");
        }

        public static void screenDataEagleseyeGame(Activity activity) {
            logScreenView(activity, "DATA_eagleseye_game");
        }

        public static void screenCardSettingsIconCameraEdit(Activity activity) {
            logScreenView(activity, "CARDSETTINGS_icon_camera_edit");
        }

        public static void screenGroupRankingCricketStatsGrowthThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_cricket_stats_growth_this_month");
        }

        public static void screenSubscriptionTypeB(Activity activity) {
            logScreenView(activity, "SUBSCRIPTION_typeB");
        }

        public static void screenDataEagleseyeMonth(Activity activity) {
            logScreenView(activity, "DATA_eagleseye_month");
        }

        public static void screenCardSettingsIconLibraryEdit(Activity activity) {
            logScreenView(activity, "CARDSETTINGS_icon_library_edit");
        }

        public static void screenGroupRankingHatTrickLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_hat-trick_last_month");
        }

        public static void screenSubscriptionTypeC(Activity activity) {
            logScreenView(activity, "SUBSCRIPTION_typeC");
        }

        public static void screenDataEditMemo(Activity activity) {
            logScreenView(activity, "DATA_edit_memo");
        }

        public static void screenCardSettingsPlayerImgCameraEdit(Activity activity) {
            logScreenView(activity, "CARDSETTINGS_playerimg_camera_edit");
        }

        public static void screenGroupRankingHatTrickThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_hat-trick_this_month");
        }

        public static void screenAbout(Activity activity) {
            logScreenView(activity, "ABOUT");
        }

        /**
         * Game-detail screens for cricket, practice and 01 also report to MachineLoginLogger,
         * while the game list screens further down do not.
         */
        public static void screenDataGameCricket(Activity activity) {
            logScreenView(activity, "DATA_game_cricket");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_game_cricket","");
        }

        public static void screenCardSettingsPlayerImgLibraryEdit(Activity activity) {
            logScreenView(activity, "CARDSETTINGS_playerimg_library_edit");
        }

        public static void screenGroupRankingHighOutLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_high-out_last_month");
        }

        public static void screenContact(Activity activity) {
            logScreenView(activity, "CONTACT");
        }

        /**
         * Dual-channel in the same way as screenDataGameCricket, under the name
         * DATA_game_practice.
         */
        public static void screenDataGamePractice(Activity activity) {
            logScreenView(activity, "DATA_game_practice");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_game_practice","");
        }

        public static void screenDashboardCardNoRegistration(Activity activity) {
            logScreenView(activity, "DASHBOARD_card_no_registration");
        }

        public static void screenGroupRankingHighOutThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_high-out_this_month");
        }

        /**
         * Top-level DASHBOARD screen. The DASHBOARD_add and edit variants have their own helpers.
         */
        public static void screenDashboard(Activity activity) {
            logScreenView(activity, "DASHBOARD");
        }

        /**
         * Sends DATA_game_01 to Firebase, then to MachineLoginLogger with TrackingEvent.screen.
         */
        public static void screenDataGame01(Activity activity) {
            logScreenView(activity, "DATA_game_01");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_game_01","");
        }

        public static void screenDataNotice(Activity activity) {
            logScreenView(activity, "DATA_notice");
        }

        public static void screenGroupRankingHighTonLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_high-ton_last_month");
        }

        public static void screenDashboardAdd01(Activity activity) {
            logScreenView(activity, "DASHBOARD_add_01");
        }

        public static void screenDataGameList01(Activity activity) {
            logScreenView(activity, "DATA_gamelist_01");
        }

        public static void screenDataPartsSettings(Activity activity) {
            logScreenView(activity, "DATA_partssettings");
        }

        public static void screenGroupRankingHighTonThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_high-ton_this_month");
        }

        public static void screenDashboardAddAward(Activity activity) {
            logScreenView(activity, "DASHBOARD_add_award");
        }

        public static void screenDataGameListCricket(Activity activity) {
            logScreenView(activity, "DATA_gamelist_cricket");
        }

        public static void screenDataPartsSettingsCameraEdit(Activity activity) {
            logScreenView(activity, "DATA_partssettings_camera_edit");
        }

        public static void screenGroupRankingLowTonLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_low-ton_last_month");
        }

        public static void screenDashboardAddCricket(Activity activity) {
            logScreenView(activity, "DASHBOARD_add_cricket");
        }

        public static void screenDataGameListMatch(Activity activity) {
            logScreenView(activity, "DATA_gamelist_match");
        }

        public static void screenDataPartsSettingsLibraryEdit(Activity activity) {
            logScreenView(activity, "DATA_partssettings_library_edit");
        }

        public static void screenGroupRankingLowTonThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_low-ton_this_month");
        }

        public static void screenDashboardAddPractice(Activity activity) {
            logScreenView(activity, "DASHBOARD_add_practice");
        }

        public static void screenDataGameListParty(Activity activity) {
            logScreenView(activity, "DATA_gamelist_party");
        }

        /**
         * Dialogs are logged as screens, so a dialog shown over another screen produces a second
         * screen_view whose class is the hosting activity.
         */
        public static void screenDialogBonusCoinLogin(Activity activity) {
            logScreenView(activity, "DIALOG_bonuscoin_login");
        }

        public static void screenGroupRankingRatingGrowthLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_rating_growth_last_month");
        }

        public static void screenDashboardEdit(Activity activity) {
            logScreenView(activity, "DASHBOARD_edit");
        }

        public static void screenDataGameListPractice(Activity activity) {
            logScreenView(activity, "DATA_gamelist_practice");
        }

        public static void screenDialogBonusCoinPlay(Activity activity) {
            logScreenView(activity, "DIALOG_bonuscoin_play");
        }

        public static void screenGroupRankingRatingGrowthThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_rating_growth_this_month");
        }

        public static void screenDashboardAdd(Activity activity) {
            logScreenView(activity, "DASHBOARD_add");
        }

        public static void screenDataPastDay(Activity activity) {
            logScreenView(activity, "DATA_past_day");
        }

        public static void screenDialogBonusCoinPremium(Activity activity) {
            logScreenView(activity, "DIALOG_bonuscoin_premium");
        }

        public static void screenGroupRankingTon80LastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_ton-80_last_month");
        }

        /**
         * The plain DATA name. More specific DATA_ screens use their own helpers and do not fall
         * back to this one.
         */
        public static void screenData(Activity activity) {
            logScreenView(activity, "DATA");
        }

        public static void screenDataPastDay100(Activity activity) {
            logScreenView(activity, "DATA_past_day_100");
        }

        public static void screenDialogBonusMileLogin(Activity activity) {
            logScreenView(activity, "DIALOG_bonusmile_login");
        }

        public static void screenGroupRankingTon80ThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_ton-80_this_month");
        }

        public static void screenData01(Activity activity) {
            logScreenView(activity, "DATA_01");
        }

        /**
         * The playtime day/month by on/off screens all report to both channels with an empty third
         * argument.
         */
        public static void screenDataPlaytimeDayOff(Activity activity) {
            logScreenView(activity, "DATA_playtime_day_off");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_playtime_day_off","");
        }

        public static void screenDialogCampaign(Activity activity) {
            logScreenView(activity, "DIALOG_campaign");
        }

        public static void screenGroupRankingWhiteHrsLastMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_white-hrs_last_month");
        }

        public static void screenData01StatsDay(Activity activity) {
            logScreenView(activity, "DATA_01_stats_day");
        }

        public static void screenDataPlaytimeDayOn(Activity activity) {
            logScreenView(activity, "DATA_playtime_day_on");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_playtime_day_on","");
        }

        public static void screenDialogTrialAddCp(Activity activity) {
            logScreenView(activity, "DIALOG_trialaddcp");
        }

        public static void screenGroupRankingWhiteHrsThisMonth(Activity activity) {
            logScreenView(activity, "GROUP_ranking_white-hrs_this_month");
        }

        public static void screenData01StatsDayGamesOn(Activity activity) {
            logScreenView(activity, "DATA_01_stats_day_games_on");
        }

        public static void screenDataPlaytimeMonthOff(Activity activity) {
            logScreenView(activity, "DATA_playtime_month_off");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_playtime_month_off","");
        }

        /**
         * The FRIENDS screens are Firebase only, and the related taps are recorded by
         * ClickEventLogger.
         */
        public static void screenFriends(Activity activity) {
            logScreenView(activity, "FRIENDS");
        }

        public static void screenGroupRequest(Activity activity) {
            logScreenView(activity, "GROUP_request");
        }

        public static void screenData01StatsDayTimeOn(Activity activity) {
            logScreenView(activity, "DATA_01_stats_day_time_on");
        }

        public static void screenDataPlaytimeMonthOn(Activity activity) {
            logScreenView(activity, "DATA_playtime_month_on");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.screen,"DATA_playtime_month_on","");
        }

        public static void screenFriendsNotificationsSettings(Activity activity) {
            logScreenView(activity, "FRIENDS_notifications_settings");
        }

        public static void screenGroupSetting(Activity activity) {
            logScreenView(activity, "GROUP_setting");
        }

        public static void screenData01StatsGame(Activity activity) {
            logScreenView(activity, "DATA_01_stats_game");
        }

        public static void screenDataPractice(Activity activity) {
            logScreenView(activity, "DATA_practice");
        }

        public static void screenFriendsSettings(Activity activity) {
            logScreenView(activity, "FRIENDS_settings");
        }

        public static void screenGroupSettingMainGroup(Activity activity) {
            logScreenView(activity, "GROUP_setting_maingroup");
        }

        public static void screenData01StatsGameGamesOn(Activity activity) {
            logScreenView(activity, "DATA_01_stats_game_games_on");
        }

        public static void screenDataRange(Activity activity) {
            logScreenView(activity, "DATA_range");
        }

        public static void screenFriendsBlock(Activity activity) {
            logScreenView(activity, "FRIENDS_block");
        }

        public static void screenGroupSettingNowPlaying(Activity activity) {
            logScreenView(activity, "GROUP_setting_nowplaying");
        }

        public static void screenData01StatsGameTimeOn(Activity activity) {
            logScreenView(activity, "DATA_01_stats_game_time_on");
        }

        public static void screenDataRangeDay(Activity activity) {
            logScreenView(activity, "DATA_range_day");
        }

        public static void screenFriendsFavorite(Activity activity) {
            logScreenView(activity, "FRIENDS_favorite");
        }

        /**
         * GROUP_top is its own name, separate from GROUP_list and the GROUP_info screens.
         */
        public static void screenGroupTop(Activity activity) {
            logScreenView(activity, "GROUP_top");
        }

        public static void screenData01StatsMonth(Activity activity) {
            logScreenView(activity, "DATA_01_stats_month");
        }

        /**
         * The last range variant. Together with DATA_range_day and DATA_range_month it covers the
         * game/day/month split for the range screens.
         */
        public static void screenDataRangeGame(Activity activity) {
            logScreenView(activity, "DATA_range_game");
        }
    }


    /**
     * Holds the action events. Every method calls logEvent with a fixed or built event name and at
     * most one parameter, so each call also refreshes user properties. Widget add and remove use
     * regist_widget and delete_widget with the widget id under key label. Shop menu actions use
     * SHOPMENU_Event with key shop_event, and setting toggles use allow or disallow with key type.
     */
    abstract public static class ClickEventLogger {


        /**
         * Sends delete_widget with label=01_arrange. registerWidgetArrange sends the same label
         * under regist_widget, so one widget id appears under both event names.
         */
        public static void deleteWidgetArrange() {
            logEvent("delete_widget", "label", "01_arrange");
        }

        /**
         * Sends regist_widget with label=gamesplayed. The widget id travels as the parameter
         * value, not in the event name.
         */
        public static void registerWidgetGamesPlayed() {
            logEvent("regist_widget", "label", "gamesplayed");
        }


        public static void registerWidgetCricketWinning() {
            logEvent("regist_widget", "label", "cricket_winning");
        }

        public static void deleteWidgetAwardTon80() {
            logEvent("delete_widget", "label", "award_ton-80");
        }

        public static void deleteWidgetAwardTon80Typo() {
            logEvent("delete_widget", "labal", "award_ton-80");
        }

        /**
         * With a null key, logEvent sends the event with an empty Bundle. The whole meaning of
         * this tap is carried by the name DATA_cricket_Tap_help_cricket.
         */
        public static void tapDataCricketHelp() {
            logEvent("DATA_cricket_Tap_help_cricket", null, null);
        }

        public static void groupMemberSortCountUpAverage() {
            logEvent("GROUP_member_data_sort_Countup_avg", null, null);
        }

        /**
         * All homeshop view toggles share the event name SHOPMENU_Event and differ only in the
         * shop_event value, here homeshop_view_last_play_date.
         */
        public static void shopMenuViewLastPlayDate() {
            logEvent("SHOPMENU_Event", "shop_event", "homeshop_view_last_play_date");
        }

        public static void deleteWidgetAverageBust() {
            logEvent("delete_widget", "label", "01_average_bust");
        }

        public static void registerWidgetGamesPlayedTransition() {
            logEvent("regist_widget", "label", "gamesplayed_transition");
        }

        public static void registerWidgetEagleseyeChange() {
            logEvent("regist_widget", "label", "eagleseye_change");
        }

        public static void deleteWidgetAwardTotalBull() {
            logEvent("delete_widget", "label", "award_total_bull");
        }

        public static void deleteWidgetAwardTotalBullTypo() {
            logEvent("delete_widget", "labal", "award_total_bull");
        }

        public static void tapDataCricketStatsAbout() {
            logEvent("DATA_cricket_stats_Tap_aboutstats", null, null);
        }

        public static void groupMemberSortCountUpBest() {
            logEvent("GROUP_member_data_sort_Countup_best", null, null);
        }

        public static void shopMenuViewNumberOfPeople() {
            logEvent("SHOPMENU_Event", "shop_event", "homeshop_view_number_of_people");
        }

        public static void deleteWidgetBull() {
            logEvent("delete_widget", "label", "01_bull");
        }

        /**
         * Registers the group widget: regist_widget with label=group.
         */
        public static void registerWidgetGroup() {
            logEvent("regist_widget", "label", "group");
        }

        public static void registerWidgetEagleseyeHighAve() {
            logEvent("regist_widget", "label", "eagleseye_high-Ave");
        }

        public static void deleteWidgetAwardWhiteHrs() {
            logEvent("delete_widget", "label", "award_white-hrs");
        }

        public static void deleteWidgetAwardWhiteHrsTypo() {
            logEvent("delete_widget", "labal", "award_white-hrs");
        }

        public static void tapDataRatingHelp() {
            logEvent("DATA_rating_Tap_help_rating", null, null);
        }

        public static void groupMemberSortCricketStats() {
            logEvent("GROUP_member_data_sort_Cricket_stats", null, null);
        }

        public static void shopMenuViewNumberOfPlays() {
            logEvent("SHOPMENU_Event", "shop_event", "homeshop_view_number_of_plays");
        }

        public static void deleteWidgetDBull() {
            logEvent("delete_widget", "label", "01_d-bull");
        }

        /**
         * Sends regist_widget with label=webcardpage. deleteWidgetWebCardPage sends the matching
         * removal.
         */
        public static void registerWidgetWebCardPage() {
            logEvent("regist_widget", "label", "webcardpage");
        }

        public static void registerWidgetShootoutChange() {
            logEvent("regist_widget", "label", "shootout_change");
        }

        public static void deleteWidgetCenterCountUpChange() {
            logEvent("delete_widget", "label", "center-count-up_change");
        }

        public static void deleteWidgetCenterCountUpChangeRepeat() {
            logEvent("delete_widget", "label", "center-count-up_change");
        }

        /**
         * Parameterless tap event. The name DATA_Tap_rating is distinct from
         * DATA_rating_Tap_help_rating sent by tapDataRatingHelp.
         */
        public static void tapDataRating() {
            logEvent("DATA_Tap_rating", null, null);
        }

        public static void groupMemberSortCricketWinning() {
            logEvent("GROUP_member_data_sort_Cricket_winning", null, null);
        }

        public static void shopMenuViewShopInfo() {
            logEvent("SHOPMENU_Event", "shop_event", "homeshop_view_shopinfo");
        }

        public static void deleteWidgetDartOut() {
            logEvent("delete_widget", "label", "01_dart-out");
        }

        public static void registerWidgetNews() {
            logEvent("regist_widget", "label", "news");
        }

        public static void registerWidgetShootoutHighAve() {
            logEvent("regist_widget", "label", "shootout_high-Ave");
        }

        public static void deleteWidgetCenterCountUpHighAve() {
            logEvent("delete_widget", "label", "center-count-up_high-Ave");
        }

        public static void deleteWidgetCenterCountUpHighAveRepeat() {
            logEvent("delete_widget", "label", "center-count-up_high-Ave");
        }

        /**
         * Parameterless tap event, one of several _Tap_kakin_header names that differ only by
         * screen prefix.
         */
        public static void tapDataKakinHeader() {
            logEvent("DATA_Tap_kakin_header", null, null);
        }

        public static void groupMemberSortDartsExperience() {
            logEvent("GROUP_member_data_sort_Darts_experience", null, null);
        }

        public static void shopMenuViewToday3() {
            logEvent("SHOPMENU_Event", "shop_event", "homeshop_view_today3");
        }

        public static void deleteWidgetMasterOut() {
            logEvent("delete_widget", "label", "01_master-out");
        }

        public static void registerWidgetPlaytime() {
            logEvent("regist_widget", "label", "playtime");
        }

        public static void registerWidgetSkillcheckChange() {
            logEvent("regist_widget", "label", "skillcheck_change");
        }

        public static void deleteWidgetCountUpChange() {
            logEvent("delete_widget", "label", "count-up_change");
        }

        public static void deleteWidgetCountUpChangeRepeat() {
            logEvent("delete_widget", "label", "count-up_change");
        }

        /**
         * Closing the campaign dialog is its own event, DIALOG_campaign_tap_close, separate from
         * the DIALOG_campaign screen view.
         */
        public static void tapDialogCampaignClose() {
            logEvent("DIALOG_campaign_tap_close", null, null);
        }

        public static void groupMemberSortRating() {
            logEvent("GROUP_member_data_sort_Rating", null, null);
        }

        /**
         * Location choices are shop_event values under SHOPMENU_Event. This one is
         * precise_app_locationallow, and its counterpart below is precise_app_locationnot_allow.
         */
        public static void shopMenuPreciseAppLocationAllow() {
            logEvent("SHOPMENU_Event", "shop_event", "precise_app_locationallow");
        }

        public static void deleteWidgetOutStats() {
            logEvent("delete_widget", "label", "01_out-stats");
        }

        public static void registerWidgetPlaytimeTransition() {
            logEvent("regist_widget", "label", "playtime_transition");
        }

        public static void registerWidgetSkillcheckHighAve() {
            logEvent("regist_widget", "label", "skillcheck_high-Ave");
        }

        public static void deleteWidgetCountUpHighAve() {
            logEvent("delete_widget", "label", "count-up_high-Ave");
        }

        public static void deleteWidgetCountUpHighAveRepeat() {
            logEvent("delete_widget", "label", "count-up_high-Ave");
        }

        public static void tapDialogTrialAddCpClose() {
            logEvent("DIALOG_trialaddcp_tap_close", null, null);
        }

        public static void tapGroupMemberData() {
            logEvent("GROUP_member_data_Tap_member", null, null);
        }

        /**
         * The negative answer to the same prompt as shopMenuPreciseAppLocationAllow, told apart
         * only by the shop_event value.
         */
        public static void shopMenuPreciseAppLocationNotAllow() {
            logEvent("SHOPMENU_Event", "shop_event", "precise_app_locationnot_allow");
        }

        public static void deleteWidgetStats() {
            logEvent("delete_widget", "label", "01_stats");
        }

        public static void registerWidgetRangeChange() {
            logEvent("regist_widget", "label", "range_change");
        }

        /**
         * Sends DASHBOARD_Tap_addcard with an empty Bundle.
         */
        public static void tapDashboardAddCard() {
            logEvent("DASHBOARD_Tap_addcard", null, null);
        }

        public static void deleteWidgetCricketBull() {
            logEvent("delete_widget", "label", "cricket_bull");
        }

        public static void deleteWidgetCricketBullTypo() {
            logEvent("delete_widget", "labal", "cricket_bull");
        }

        public static void tapDrawerPremiumBanner() {
            logEvent("DRAWER_Tap_premiumbnr", null, null);
        }

        /**
         * Sends event allow with type=Group_request_Approval. disallowGroupRequestApproval sends
         * the same type under disallow.
         */
        public static void allowGroupRequestApproval() {
            logEvent("allow", "type", "Group_request_Approval");
        }

        /**
         * Genre filters are shop_event values prefixed genre_. This one is genre_all, and the
         * specific genres follow.
         */
        public static void shopMenuGenreAll() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_all");
        }

        public static void deleteWidgetStatsTransition() {
            logEvent("delete_widget", "label", "01_stats_transition");
        }

        public static void registerWidgetRangeRange() {
            logEvent("regist_widget", "label", "range_range");
        }

        public static void tapDashboardRule01() {
            logEvent("DASHBOARD_Tap_rule_01", null, null);
        }

        public static void deleteWidgetCricketClose() {
            logEvent("delete_widget", "label", "cricket_close");
        }

        public static void deleteWidgetCricketCloseTypo() {
            logEvent("delete_widget", "labal", "cricket_close");
        }

        /**
         * The page index becomes part of the event name, not a parameter: pager 2 gives
         * DRAWER_switch_card_2, and pager -1 would give DRAWER_switch_card_-1. Each index counts
         * as a distinct event.
         */
        public static void switchDrawerCard(int pager) {
            logEvent("DRAWER_switch_card_" + String.valueOf(pager), null, null);
        }

        /**
         * The disallow half of the request-approval toggle: event disallow,
         * type=Group_request_Approval.
         */
        public static void disallowGroupRequestApproval() {
            logEvent("disallow", "type", "Group_request_Approval");
        }

        public static void shopMenuGenreBattingCenter() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_batting_center");
        }

        public static void deleteWidgetWinning() {
            logEvent("delete_widget", "label", "01_winning");
        }

        public static void registerWidgetRating100Stats() {
            logEvent("regist_widget", "label", "rating_100_stats");
        }

        public static void tapDashboardRuleCountUp() {
            logEvent("DASHBOARD_Tap_rule_countup", null, null);
        }

        public static void deleteWidgetCriCountUpChange() {
            logEvent("delete_widget", "label", "cri-count-up_change");
        }

        public static void deleteWidgetCriCountUpChangeRepeat() {
            logEvent("delete_widget", "label", "cri-count-up_change");
        }

        public static void tapDrawerHelp() {
            logEvent("DRAWER_Tap_help", null, null);
        }

        /**
         * Sends GROUP_setting_maingroup_Select_main with no parameters. The chosen group itself is
         * not included.
         */
        public static void selectGroupSettingMainGroup() {
            logEvent("GROUP_setting_maingroup_Select_main", null, null);
        }

        public static void shopMenuGenreBilliard() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_billiard");
        }

        public static void deleteWidgetAward3Black() {
            logEvent("delete_widget", "label", "award_3-black");
        }

        public static void registerWidgetRating100StatsTransition() {
            logEvent("regist_widget", "label", "rating_100_stats_transition");
        }

        public static void tapDashboardRuleCricket() {
            logEvent("DASHBOARD_Tap_rule_cricket", null, null);
        }

        public static void deleteWidgetCriCountUpHighAve() {
            logEvent("delete_widget", "label", "cri-count-up_high-Ave");
        }

        public static void deleteWidgetCriCountUpHighAveRepeat() {
            logEvent("delete_widget", "label", "cri-count-up_high-Ave");
        }

        public static void tapDrawerInquiries() {
            logEvent("DRAWER_Tap_inquiries", null, null);
        }

        /**
         * The now-playing setting has two scopes, Allgroups and Group, each with allow and
         * disallow methods, four in total.
         */
        public static void allowGroupNowPlayingAllGroups() {
            logEvent("allow", "type", "GROUP_setting_nowplaying_Allgroups");
        }

        public static void shopMenuGenreBowling() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_bowling");
        }

        public static void deleteWidgetAward3InABed() {
            logEvent("delete_widget", "label", "award_3-in-a-bed");
        }

        public static void registerWidgetRatingTransition() {
            logEvent("regist_widget", "label", "rating_transition");
        }

        public static void tapDashboardAboutDarts() {
            logEvent("DASHBOARD_Tap_about_darts", null, null);
        }

        public static void deleteWidgetCricketDBull() {
            logEvent("delete_widget", "label", "cricket_d-bull");
        }

        public static void deleteWidgetCricketDBullTypo() {
            logEvent("delete_widget", "labal", "cricket_d-bull");
        }

        public static void tapDrawerInviteToDl() {
            logEvent("DRAWER_Tap_Invitetodl", null, null);
        }

        public static void allowGroupNowPlayingGroup() {
            logEvent("allow", "type", "GROUP_setting_nowplaying_Group");
        }

        public static void shopMenuGenreDartsBar() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_darts_bar");
        }

        public static void deleteWidgetAward5Count() {
            logEvent("delete_widget", "label", "award_5-count");
        }

        public static void registerWidgetArrange() {
            logEvent("regist_widget", "label", "01_arrange");
        }

        public static void tapDashboardHelpRating() {
            logEvent("DASHBOARD_Tap_help_rating", null, null);
        }

        public static void deleteWidgetCricketHit() {
            logEvent("delete_widget", "label", "cricket_hit");
        }

        public static void deleteWidgetCricketHitTypo() {
            logEvent("delete_widget", "labal", "cricket_hit");
        }

        /**
         * Friend notification toggles use allow or disallow with type values prefixed
         * FRIENDS_notifications_settings_.
         */
        public static void allowFriendsNotificationsFromAllFriends() {
            logEvent("allow", "type", "FRIENDS_notifications_settings_From_allfriends");
        }

        public static void disallowGroupNowPlayingAllGroups() {
            logEvent("disallow", "type", "GROUP_setting_nowplaying_Allgroups");
        }

        public static void shopMenuGenreDartsJyo() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_darts_jyo");
        }

        public static void deleteWidgetAward6Count() {
            logEvent("delete_widget", "label", "award_6-count");
        }

        public static void registerWidgetAverageBust() {
            logEvent("regist_widget", "label", "01_average_bust");
        }

        public static void deleteWidget100Stats() {
            logEvent("delete_widget", "label", "01_100_stats");
        }

        public static void deleteWidgetCricketOpen() {
            logEvent("delete_widget", "label", "cricket_open");
        }

        public static void deleteWidgetCricketOpenTypo() {
            logEvent("delete_widget", "labal", "cricket_open");
        }

        public static void allowFriendsNotificationsFromFriends() {
            logEvent("allow", "type", "FRIENDS_notifications_settings_From_friends");
        }

        public static void disallowGroupNowPlayingGroup() {
            logEvent("disallow", "type", "GROUP_setting_nowplaying_Group");
        }

        public static void shopMenuGenreDartsSupplies() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_darts_supplies");
        }

        public static void deleteWidgetAward7Count() {
            logEvent("delete_widget", "label", "award_7-count");
        }

        public static void registerWidgetBull() {
            logEvent("regist_widget", "label", "01_bull");
        }

        public static void deleteWidget100StatsTransition() {
            logEvent("delete_widget", "label", "01_100_stats_transition");
        }

        public static void deleteWidgetCricketStats() {
            logEvent("delete_widget", "label", "cricket_stats");
        }

        public static void deleteWidgetCricketStatsTypo() {
            logEvent("delete_widget", "labal", "cricket_stats");
        }

        public static void allowFriendsSettingsNotificationToFriend() {
            logEvent("allow", "type", "FRIENDS_settings_Notifications_tofriend");
        }

        /**
         * Clap events carry no parameters, so which anniversary was clapped is not recorded, only
         * that the clap happened on GROUP_top.
         */
        public static void clapGroupTopAnniversary() {
            logEvent("GROUP_top_Clap_hands_anniversary", null, null);
        }

        public static void shopMenuGenreGameCenter() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_game_center");
        }

        public static void deleteWidgetAward8Count() {
            logEvent("delete_widget", "label", "award_8-count");
        }

        public static void registerWidgetDBull() {
            logEvent("regist_widget", "label", "01_d-bull");
        }

        public static void deleteWidgetCricket100Stats() {
            logEvent("delete_widget", "label", "cricket_100_stats");
        }

        public static void deleteWidgetCricketStatsTransition() {
            logEvent("delete_widget", "label", "cricket_stats_transition");
        }

        public static void deleteWidgetCricketStatsTransitionTypo() {
            logEvent("delete_widget", "labal", "cricket_stats_transition");
        }

        public static void disallowFriendsNotificationsFromAllFriends() {
            logEvent("disallow", "type", "FRIENDS_notifications_settings_From_allfriends");
        }

        /**
         * Closing a tip on GROUP_top is logged by name only. The member tip has its own close
         * event.
         */
        public static void tapGroupTopHomeshopTipClose() {
            logEvent("GROUP_top_Tips_homeshop_Tap_close", null, null);
        }

        public static void shopMenuGenreInternetCafe() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_internet_cafe");
        }

        public static void deleteWidgetAward9Count() {
            logEvent("delete_widget", "label", "award_9-count");
        }

        public static void registerWidgetDartOut() {
            logEvent("regist_widget", "label", "01_dart-out");
        }

        public static void deleteWidgetCricket100StatsTransition() {
            logEvent("delete_widget", "label", "cricket_100_stats_transition");
        }

        public static void deleteWidgetCricketTripple() {
            logEvent("delete_widget", "label", "cricket_tripple");
        }

        public static void deleteWidgetCricketTrippleTypo() {
            logEvent("delete_widget", "labal", "cricket_tripple");
        }

        public static void disallowFriendsNotificationsFromFriends() {
            logEvent("disallow", "type", "FRIENDS_notifications_settings_From_friends");
        }

        public static void tapGroupTopMemberTipClose() {
            logEvent("GROUP_top_Tips_member_Tap_close", null, null);
        }

        public static void shopMenuGenreKaraoke() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_karaoke");
        }

        public static void deleteWidgetAwardDBull() {
            logEvent("delete_widget", "label", "award_d-bull");
        }

        public static void registerWidgetMasterOut() {
            logEvent("regist_widget", "label", "01_master-out");
        }

        public static void deleteWidgetCpEvent() {
            logEvent("delete_widget", "label", "cpevent");
        }

        public static void deleteWidgetCricketWinning() {
            logEvent("delete_widget", "label", "cricket_winning");
        }

        public static void deleteWidgetCricketWinningTypo() {
            logEvent("delete_widget", "labal", "cricket_winning");
        }

        public static void disallowFriendsSettingsNotificationToFriend() {
            logEvent("disallow", "type", "FRIENDS_settings_Notifications_tofriend");
        }

        public static void clapGroupTopHistory() {
            logEvent("GROUP_top_Clap_hands_history", null, null);
        }

        public static void shopMenuGenreOthers() {
            logEvent("SHOPMENU_Event", "shop_event", "genre_others");
        }

        public static void deleteWidgetAwardHatTrick() {
            logEvent("delete_widget", "label", "award_hat-trick");
        }

        public static void registerWidgetOutStats() {
            logEvent("regist_widget", "label", "01_out-stats");
        }

        public static void deleteWidgetGamesPlayed() {
            logEvent("delete_widget", "label", "gamesplayed");
        }

        public static void deleteWidgetEagleseyeChange() {
            logEvent("delete_widget", "label", "eagleseye_change");
        }

        public static void deleteWidgetEagleseyeChangeRepeat() {
            logEvent("delete_widget", "label", "eagleseye_change");
        }

        public static void tapFriendsFavoriteFriends() {
            logEvent("FRIENDS_favorite_Tap_friends", null, null);
        }

        public static void tapGroupTopHomeshopTipConfig() {
            logEvent("GROUP_top_Tips_homeshop_Tap_config", null, null);
        }

        /**
         * Machine-count filters are shop_event values: machine_10more, machine_5more and
         * machine_all.
         */
        public static void shopMenuMachine10More() {
            logEvent("SHOPMENU_Event", "shop_event", "machine_10more");
        }

        public static void deleteWidgetAwardHighOut() {
            logEvent("delete_widget", "label", "award_high-out");
        }

        public static void registerWidgetStats() {
            logEvent("regist_widget", "label", "01_stats");
        }

        public static void deleteWidgetGamesPlayedTransition() {
            logEvent("delete_widget", "label", "gamesplayed_transition");
        }

        public static void deleteWidgetEagleseyeHighAve() {
            logEvent("delete_widget", "label", "eagleseye_high-Ave");
        }

        public static void deleteWidgetEagleseyeHighAveRepeat() {
            logEvent("delete_widget", "label", "eagleseye_high-Ave");
        }

        public static void tapFriendsFavoriteBalloon() {
            logEvent("FRIENDS_favorite_Tap_favorite_hukidashi", null, null);
        }

        public static void tapGroupTopMemberTipInvite() {
            logEvent("GROUP_top_Tips_member_Tap_invite", null, null);
        }

        /**
         * Sends SHOPMENU_Event with shop_event=machine_5more.
         */
        public static void shopMenuMachine5More() {
            logEvent("SHOPMENU_Event", "shop_event", "machine_5more");
        }

        public static void deleteWidgetAwardHighTon() {
            logEvent("delete_widget", "label", "award_high-ton");
        }

        public static void registerWidgetStatsTransition() {
            logEvent("regist_widget", "label", "01_stats_transition");
        }

        public static void deleteWidgetGroup() {
            logEvent("delete_widget", "label", "group");
        }

        public static void deleteWidgetRatingTransition() {
            logEvent("delete_widget", "label", "rating_transition");
        }

        public static void deleteWidgetRatingTransitionTypo() {
            logEvent("delete_widget", "labal", "rating_transition");
        }

        public static void tapFriendsFavoriteCancel() {
            logEvent("FRIENDS_favorite_Tap_favorite_cancel", null, null);
        }

        /**
         * Opening the ranking from GROUP_top. The per-metric taps below add the metric to the
         * event name.
         */
        public static void tapGroupTopRanking() {
            logEvent("GROUP_top_Ranking_Tap_ranking", null, null);
        }

        public static void shopMenuMachineAll() {
            logEvent("SHOPMENU_Event", "shop_event", "machine_all");
        }

        public static void deleteWidgetAwardLowTon() {
            logEvent("delete_widget", "label", "award_low-ton");
        }

        public static void registerWidgetWinning() {
            logEvent("regist_widget", "label", "01_winning");
        }

        public static void deleteWidgetWebCardPage() {
            logEvent("delete_widget", "label", "webcardpage");
        }

        public static void deleteWidgetShootoutChange() {
            logEvent("delete_widget", "label", "shootout_change");
        }

        public static void deleteWidgetShootoutChangeRepeat() {
            logEvent("delete_widget", "label", "shootout_change");
        }

        public static void tapFriendsBlock() {
            logEvent("FRIENDS_Tap_block", null, null);
        }

        public static void tapGroupTopRankingBullTotal() {
            logEvent("GROUP_top_Ranking_Tap_bull_total", null, null);
        }

        /**
         * Shop buttons are shop_event values prefixed btn_, while the homeshop versions use
         * homeshop_btn_.
         */
        public static void shopMenuButtonMapApp() {
            logEvent("SHOPMENU_Event", "shop_event", "btn_map_app");
        }

        public static void deleteWidgetAwardSBull() {
            logEvent("delete_widget", "label", "award_s-bull");
        }

        public static void registerWidgetAward3Black() {
            logEvent("regist_widget", "label", "award_3-black");
        }

        public static void deleteWidgetNews() {
            logEvent("delete_widget", "label", "news");
        }

        public static void deleteWidgetShootoutHighAve() {
            logEvent("delete_widget", "label", "shootout_high-Ave");
        }

        public static void deleteWidgetShootoutHighAveRepeat() {
            logEvent("delete_widget", "label", "shootout_high-Ave");
        }

        public static void tapFriendsFavorite() {
            logEvent("FRIENDS_Tap_favorite", null, null);
        }

        public static void tapGroupTopRankingCountUpBest() {
            logEvent("GROUP_top_Ranking_Tap_countup_best", null, null);
        }

        public static void shopMenuButtonShare() {
            logEvent("SHOPMENU_Event", "shop_event", "btn_share");
        }

        public static void deleteWidgetAwardTon80Repeat() {
            logEvent("delete_widget", "label", "award_ton-80");
        }

        public static void registerWidgetAward3InABed() {
            logEvent("regist_widget", "label", "award_3-in-a-bed");
        }

        public static void deleteWidgetPlaytime() {
            logEvent("delete_widget", "label", "playtime");
        }

        public static void deleteWidgetSkillcheckChange() {
            logEvent("delete_widget", "label", "skillcheck_change");
        }

        public static void deleteWidgetSkillcheckChangeRepeat() {
            logEvent("delete_widget", "label", "skillcheck_change");
        }

        public static void tapFriendsList() {
            logEvent("FRIENDS_Tap_friends", null, null);
        }

        public static void tapGroupTopRankingHatTrick() {
            logEvent("GROUP_top_Ranking_Tap_hattrick", null, null);
        }

        public static void shopMenuButtonTel() {
            logEvent("SHOPMENU_Event", "shop_event", "btn_tel");
        }

        public static void deleteWidgetAwardTotalBullRepeat() {
            logEvent("delete_widget", "label", "award_total_bull");
        }

        public static void registerWidgetAward5Count() {
            logEvent("regist_widget", "label", "award_5-count");
        }

        public static void deleteWidgetPlaytimeTransition() {
            logEvent("delete_widget", "label", "playtime_transition");
        }

        public static void deleteWidgetSkillcheckHighAve() {
            logEvent("delete_widget", "label", "skillcheck_high-Ave");
        }

        public static void deleteWidgetSkillcheckHighAveRepeat() {
            logEvent("delete_widget", "label", "skillcheck_high-Ave");
        }

        public static void tapFriendsBalloon() {
            logEvent("FRIENDS_Tap_favorite_hukidashi", null, null);
        }

        public static void tapGroupTopRankingRatingGrowth() {
            logEvent("GROUP_top_Ranking_Tap_rating_growth", null, null);
        }

        /**
         * The page index is appended to the parameter value while the event name stays
         * SHOPMENU_Event: pager 3 gives shop_event=shop_imadoko_3.
         */
        public static void shopMenuImadoko(int pager) {
            logEvent("SHOPMENU_Event", "shop_event", "shop_imadoko_" + pager);
        }

        public static void deleteWidgetAwardWhiteHrsRepeat() {
            logEvent("delete_widget", "label", "award_white-hrs");
        }

        public static void registerWidgetAward6Count() {
            logEvent("regist_widget", "label", "award_6-count");
        }

        public static void deleteWidgetRangeChange() {
            logEvent("delete_widget", "label", "range_change");
        }

        public static void deleteWidgetCpEventTypo() {
            logEvent("delete_widget", "labal", "cpevent");
        }

        /**
         * Sends DASHBOARD_Tap_emergency with an empty Bundle.
         */
        public static void tapDashboardEmergency() {
            logEvent("DASHBOARD_Tap_emergency", null, null);
        }

        public static void tapFriendsSettingsProfileCheck() {
            logEvent("FRIENDS_settings_Tap_profile_check", null, null);
        }

        public static void tapGroupTopKakinHeader() {
            logEvent("GROUP_top_Tap_kakin_header", null, null);
        }

        /**
         * Reports on two channels: the Firebase SHOPMENU_Event with shop_event=shop_view_imadoko,
         * then MachineLoginLogger with TrackingEvent.clickEvent and the same string.
         */
        public static void shopMenuViewImadoko() {
            logEvent("SHOPMENU_Event", "shop_event", "shop_view_imadoko");
            // Runs after logEvent, including after its user-property refresh, with an empty third
            // argument.
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.clickEvent,"shop_view_imadoko","");
        }

        /**
         * Sends ACCOUNT_settings_Tap_upgrade with no parameters.
         */
        public static void tapAccountSettingsUpgrade() {
            logEvent("ACCOUNT_settings_Tap_upgrade", null, null);
        }

        public static void deleteWidgetCenterCountUpChangeRepeatTwo() {
            logEvent("delete_widget", "label", "center-count-up_change");
        }

        public static void registerWidgetAward7Count() {
            logEvent("regist_widget", "label", "award_7-count");
        }

        public static void deleteWidgetRangeRange() {
            logEvent("delete_widget", "label", "range_range");
        }

        public static void deleteWidgetGroupTypo() {
            logEvent("delete_widget", "labal", "group");
        }

        /**
         * The argument is appended with no separator: personal "_card" gives
         * DASHBOARD_Tap_personal_card. Because this is string concatenation, a null argument gives
         * DASHBOARD_Tap_personalnull.
         */
        public static void tapDashboardPersonal(String personal) {
            logEvent("DASHBOARD_Tap_personal" + personal, null, null);
        }

        public static void tapFriendsSettingsProfileSettings() {
            logEvent("FRIENDS_settings_Tap_profile_settings", null, null);
        }

        public static void tapInfoSportsApp() {
            logEvent("INFO_Tap_sports_app", null, null);
        }

        /**
         * Same dual-channel pattern as shopMenuViewImadoko. Its value shop_view_last_play_date
         * differs from the homeshop_view_last_play_date sent by shopMenuViewLastPlayDate.
         */
        public static void shopMenuViewLastPlayDateTracked() {
            logEvent("SHOPMENU_Event", "shop_event", "shop_view_last_play_date");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.clickEvent,"shop_view_last_play_date","");
        }

        /**
         * Uses event ACTIVITY_gamelist with key pull_to_refresh. The list type goes in the value,
         * 01 here, and cricket, match, party or practice in the siblings.
         */
        public static void pullToRefreshGameList01() {
            logEvent("ACTIVITY_gamelist", "pull_to_refresh", "01");
        }

        public static void deleteWidgetCenterCountUpHighAveRepeatTwo() {
            logEvent("delete_widget", "label", "center-count-up_high-Ave");
        }

        public static void registerWidgetAward8Count() {
            logEvent("regist_widget", "label", "award_8-count");
        }

        public static void deleteWidgetRating100Stats() {
            logEvent("delete_widget", "label", "rating_100_stats");
        }

        public static void deleteWidgetWebCardPageTypo() {
            logEvent("delete_widget", "labal", "webcardpage");
        }

        public static void clapDashboardHistory() {
            logEvent("DASHBOARD_Clap_hands_history", null, null);
        }

        public static void tapFriendsSettingsStatus() {
            logEvent("FRIENDS_settings_Tap_status", null, null);
        }

        /**
         * articleId.toString() throws NullPointerException for a null id before anything is
         * logged. For id 37 the event name is INFO_Tap_article37.
         */
        public static void tapInfoArticle(Integer articleId) {
            logEvent("INFO_Tap_article" + articleId.toString(), null, null);
        }

        /**
         * Sends shop_event=shop_view_number_of_people to Firebase, then the same string to
         * MachineLoginLogger as a clickEvent.
         */
        public static void shopMenuViewNumberOfPeopleTracked() {
            logEvent("SHOPMENU_Event", "shop_event", "shop_view_number_of_people");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.clickEvent,"shop_view_number_of_people","");
        }

        public static void pullToRefreshGameListCricket() {
            logEvent("ACTIVITY_gamelist", "pull_to_refresh", "cricket");
        }

        public static void deleteWidgetCountUpChangeRepeatTwo() {
            logEvent("delete_widget", "label", "count-up_change");
        }

        public static void registerWidgetAward9Count() {
            logEvent("regist_widget", "label", "award_9-count");
        }

        public static void deleteWidgetRating100StatsTransition() {
            logEvent("delete_widget", "label", "rating_100_stats_transition");
        }

        public static void deleteWidgetNewsTypo() {
            logEvent("delete_widget", "labal", "news");
        }

        /**
         * Same naming as tapInfoArticle with a DASHBOARD prefix: id 5 gives
         * DASHBOARD_Tap_article5, and null throws before logging.
         */
        public static void tapDashboardArticle(Integer articleId) {
            logEvent("DASHBOARD_Tap_article" + articleId.toString(), null, null);
        }

        /**
         * The argument is inserted into the middle of the name: "_x" gives
         * FRIENDS_x_Tap_kakin_header, and "" gives FRIENDS_Tap_kakin_header.
         */
        public static void tapFriendsKakinHeader(String personal) {
            logEvent("FRIENDS" + personal + "_Tap_kakin_header", null, null);
        }

        public static void tapInfoCoinShop() {
            logEvent("INFO_Tap_coinshop", null, null);
        }

        public static void shopMenuViewNumberOfPlaysTracked() {
            logEvent("SHOPMENU_Event", "shop_event", "shop_view_number_of_plays");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.clickEvent,"shop_view_number_of_plays","");
        }

        public static void pullToRefreshGameListMatch() {
            logEvent("ACTIVITY_gamelist", "pull_to_refresh", "match");
        }

        public static void deleteWidgetCountUpHighAveRepeatTwo() {
            logEvent("delete_widget", "label", "count-up_high-Ave");
        }

        public static void registerWidgetAwardDBull() {
            logEvent("regist_widget", "label", "award_d-bull");
        }

        public static void deleteWidgetArrangeRepeat() {
            logEvent("delete_widget", "label", "01_arrange");
        }

        public static void deleteWidgetArrangeTypo() {
            logEvent("delete_widget", "labal", "01_arrange");
        }

        /**
         * Reports the id on both channels in different shapes. orbisId 42 gives Firebase event
         * Tap_send_id with id=DASHBOARD_orbis_42, and MachineLoginLogger gets clickEvent,
         * DASHBOARD_orbis, "42".
         */
        public static void sendDashboardOrbisId(long orbisId) {
            // Here the prefix and id are joined into the parameter value, while the
            // MachineLoginLogger call keeps them as separate arguments.
            logEvent("Tap_send_id", "id", "DASHBOARD_orbis_" + orbisId);
            // Long.toString renders the id in decimal, negatives included: -7 becomes "-7".
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.clickEvent,"DASHBOARD_orbis",Long.toString(orbisId));
        }

        public static void tapFriendsBlockUnblock() {
            logEvent("FRIENDS_block_Tap_unblock", null, null);
        }

        /**
         * Sends two separate Firebase events, and each one refreshes user properties. bnr "abc"
         * with pager 1 gives Tap_send_id with id=INFO_combnr_abc, then INFO_Tap_combnr_1 with no
         * parameters.
         */
        public static void sendInfoCombnrId(String bnr, int pager) {
            // A null bnr becomes the text "null" through concatenation, giving
            // id=INFO_combnr_null.
            logEvent("Tap_send_id", "id", "INFO_combnr_" + bnr);
            // The page index goes into the event name, so each position is counted under its own
            // name.
            logEvent("INFO_Tap_combnr_" + pager, null, null);
        }

        public static void shopMenuViewShopInfoTracked() {
            logEvent("SHOPMENU_Event", "shop_event", "shop_view_shopinfo");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.clickEvent,"shop_view_shopinfo","");
        }

        public static void pullToRefreshGameListParty() {
            logEvent("ACTIVITY_gamelist", "pull_to_refresh", "party");
        }

        public static void deleteWidgetCricketBullRepeat() {
            logEvent("delete_widget", "label", "cricket_bull");
        }

        public static void registerWidgetAwardHatTrick() {
            logEvent("regist_widget", "label", "award_hat-trick");
        }

        public static void deleteWidgetAverageBustRepeat() {
            logEvent("delete_widget", "label", "01_average_bust");
        }

        public static void deleteWidgetAverageBustTypo() {
            logEvent("delete_widget", "labal", "01_average_bust");
        }

        public static void tapDashboardCoinShop() {
            logEvent("DASHBOARD_Tap_coinshop", null, null);
        }

        public static void tapFriendsUnfavorite() {
            logEvent("FRIENDS_Tap_favorite_cancel", null, null);
        }

        public static void tapInfoCustomize() {
            logEvent("INFO_Tap_customize", null, null);
        }

        /**
         * Sends shop_event=shop_view_today3 on both channels, Firebase first and
         * MachineLoginLogger second.
         */
        public static void shopMenuViewToday3Tracked() {
            logEvent("SHOPMENU_Event", "shop_event", "shop_view_today3");
            MachineLoginLogger.INSTANCE.logEvent(TrackingEvent.clickEvent,"shop_view_today3","");
        }

        public static void pullToRefreshGameListPractice() {
            logEvent("ACTIVITY_gamelist", "pull_to_refresh", "practice");
        }

        public static void deleteWidgetCricketCloseRepeat() {
            logEvent("delete_widget", "label", "cricket_close");
        }

        public static void registerWidgetAwardHighOut() {
            logEvent("regist_widget", "label", "award_high-out");
        }

        public static void deleteWidgetBullRepeat() {
            logEvent("delete_widget", "label", "01_bull");
        }

        public static void deleteWidgetBullTypo() {
            logEvent("delete_widget", "labal", "01_bull");
        }

        /**
         * Sends DASHBOARD_Tap_expirecoin with no parameters.
         */
        public static void tapDashboardExpireCoin() {
            logEvent("DASHBOARD_Tap_expirecoin", null, null);
        }

        public static void clapGroupAnniversary() {
            logEvent("GROUP_anniversary_Clap_hands_anniversary", null, null);
        }

        public static void tapInfoFirstDarts() {
            logEvent("INFO_Tap_first_darts",null,null);
        }

        /**
         * The subscription taps encode the screen and button in the name: common, continue_m,
         * continue_s, typeA and typeB.
         */
        public static void tapSubscriptionCommonKakin() {
            logEvent("SUBSCRIPTION_common_Tap_kakin",null,null);
        }

        public static void tapDataDate() {
            logEvent("DATA_Tap_date",null,null);
        }

        public static void deleteWidgetCriCountUpChangeRepeatTwo() {
            logEvent("delete_widget", "label", "cri-count-up_change");
        }

        public static void registerWidgetAwardHighTon() {
            logEvent("regist_widget", "label", "award_high-ton");
        }

        public static void deleteWidgetDBullRepeat() {
            logEvent("delete_widget", "label", "01_d-bull");
        }

        public static void deleteWidgetDBullTypo() {
            logEvent("delete_widget", "labal", "01_d-bull");
        }

        /**
         * The dashboard version of sendInfoCombnrId. bnr "x" with pager 0 gives Tap_send_id with
         * id=DASHBOARD_combnr_x, then DASHBOARD_Tap_combnr_0.
         */
        public static void sendDashboardCombnrId(String bnr, int pager) {
            logEvent("Tap_send_id", "id", "DASHBOARD_combnr_" + bnr);
            logEvent("DASHBOARD_Tap_combnr_" + pager, null, null);
        }

        public static void clapGroupHistory() {
            logEvent("GROUP_history_Clap_hands_history", null, null);
        }

        public static void tapInfoGoods() {
            logEvent("INFO_Tap_goods",null,null);
        }

        public static void tapSubscriptionCommonRestore() {
            logEvent("SUBSCRIPTION_common_Tap_restore",null,null);
        }

        /**
         * The event name equals the screen name used by screenCardSettingsIconCameraEdit. One is a
         * custom event, the other a screen_view, so they stay distinct in Firebase.
         */
        public static void editCardSettingsIconCamera() {
            logEvent("CARDSETTINGS_icon_camera_edit",null,null);
        }

        public static void deleteWidgetCriCountUpHighAveRepeatTwo() {
            logEvent("delete_widget", "label", "cri-count-up_high-Ave");
        }

        public static void registerWidgetAwardLowTon() {
            logEvent("regist_widget", "label", "award_low-ton");
        }

        public static void deleteWidgetDartOutRepeat() {
            logEvent("delete_widget", "label", "01_dart-out");
        }

        public static void deleteWidgetDartOutTypo() {
            logEvent("delete_widget", "labal", "01_dart-out");
        }

        public static void tapDashboardCustomize() {
            logEvent("DASHBOARD_Tap_customize", null, null);
        }

        /**
         * Saving the group announcement is logged by name only. The announcement text is not sent.
         */
        public static void tapGroupInfoAnnounceSave() {
            logEvent("GROUP_info_config_announce_Tap_save",null,null);
        }

        public static void tapInfoHomeshop() {
            logEvent("INFO_Tap_homeshop",null,null);
        }

        public static void tapSubscriptionContinueMLogout() {
            logEvent("SUBSCRIPTION_continue_m_Tap_logout",null,null);
        }

        public static void editCardSettingsIconLibrary() {
            logEvent("CARDSETTINGS_icon_library_edit",null,null);
        }

        public static void deleteWidgetCricketDBullRepeat() {
            logEvent("delete_widget", "label", "cricket_d-bull");
        }

        public static void registerWidgetAwardSBull() {
            logEvent("regist_widget", "label", "award_s-bull");
        }

        public static void deleteWidgetMasterOutRepeat() {
            logEvent("delete_widget", "label", "01_master-out");
        }

        public static void deleteWidgetMasterOutTypo() {
            logEvent("delete_widget", "labal", "01_master-out");
        }

        public static void tapDashboardGoods() {
            logEvent("DASHBOARD_Tap_goods",null,null);
        }

        public static void tapGroupInfoGroupNameSave() {
            logEvent("GROUP_info_config_groupname_Tap_save",null,null);
        }

        public static void tapInfoLeague() {
            logEvent("INFO_Tap_league",null,null);
        }

        public static void tapSubscriptionContinueMKakin() {
            logEvent("SUBSCRIPTION_continue_m_Tap_kakin",null,null);
        }

        public static void editCardSettingsPlayerImgCamera() {
            logEvent("CARDSETTINGS_playerimg_camera_edit",null,null);
        }

        public static void deleteWidgetCricketHitRepeat() {
            logEvent("delete_widget", "label", "cricket_hit");
        }

        public static void registerWidgetAwardTon80() {
            logEvent("regist_widget", "label", "award_ton-80");
        }

        public static void deleteWidgetOutStatsRepeat() {
            logEvent("delete_widget", "label", "01_out-stats");
        }

        public static void deleteWidgetOutStatsTypo() {
            logEvent("delete_widget", "labal", "01_out-stats");
        }

        public static void tapDashboardHomeshop() {
            logEvent("DASHBOARD_Tap_homeshop",null,null);
        }

        public static void selectGroupInfoHomeshopShop() {
            logEvent("GROUP_info_config_homeshop_Select_shop",null,null);
        }

        public static void tapInfoNewsTitle() {
            logEvent("INFO_Tap_news_title",null,null);
        }

        /**
         * The continue_s screen has both continue and kakin taps, each a separate parameterless
         * event.
         */
        public static void tapSubscriptionContinueSContinue() {
            logEvent("SUBSCRIPTION_continue_s_Tap_continue",null,null);
        }

        public static void editCardSettingsPlayerImgLibrary() {
            logEvent("CARDSETTINGS_playerimg_library_edit",null,null);
        }

        public static void deleteWidgetCricketOpenRepeat() {
            logEvent("delete_widget", "label", "cricket_open");
        }

        public static void registerWidgetAwardTotalBull() {
            logEvent("regist_widget", "label", "award_total_bull");
        }

        public static void deleteWidgetStatsRepeat() {
            logEvent("delete_widget", "label", "01_stats");
        }

        public static void deleteWidgetStatsTypo() {
            logEvent("delete_widget", "labal", "01_stats");
        }

        /**
         * Sends tap_hukidashi_qrlogin with an empty Bundle. This name has no screen prefix.
         */
        public static void tapBalloonQrLogin() {
            logEvent("tap_hukidashi_qrlogin",null,null);
        }

        public static void selectGroupInfoLeader() {
            logEvent("GROUP_info_config_leader_Select_leader",null,null);
        }

        public static void tapInfoNewsLastLink() {
            logEvent("INFO_Tap_news_last_link",null,null);
        }

        public static void tapSubscriptionContinueSKakin() {
            logEvent("SUBSCRIPTION_continue_s_Tap_kakin",null,null);
        }

        public static void tapCardSettingsAwardMovie() {
            logEvent("CARDSETTINGS_Tap_awardmovie",null,null);
        }

        public static void deleteWidgetCricketStatsRepeat() {
            logEvent("delete_widget", "label", "cricket_stats");
        }

        public static void registerWidgetAwardWhiteHrs() {
            logEvent("regist_widget", "label", "award_white-hrs");
        }

        public static void deleteWidgetStatsTransitionRepeat() {
            logEvent("delete_widget", "label", "01_stats_transition");
        }

        public static void deleteWidgetStatsTransitionTypo() {
            logEvent("delete_widget", "labal", "01_stats_transition");
        }

        public static void tapDashboardLeague() {
            logEvent("DASHBOARD_Tap_league",null,null);
        }

        /**
         * The event name matches the GROUP_info_member_inviting screen, and the action sits in the
         * key tap_cancel_invite_confirm with an empty value. Because the key is non-empty, the
         * bundle holds that key with "".
         */
        public static void cancelGroupInfoMemberInviting() {
            logEvent("GROUP_info_member_inviting", "tap_cancel_invite_confirm","");
        }

        public static void tapInfoRanking() {
            logEvent("INFO_Tap_ranking",null,null);
        }

        /**
         * typeA has four taps, premium and standard, each also with a _large variant, every one
         * under its own event name.
         */
        public static void tapSubscriptionTypeAPremium() {
            logEvent("SUBSCRIPTION_typeA_Tap_premium",null,null);
        }

        public static void tapCardSettingsBirthday() {
            logEvent("CARDSETTINGS_Tap_birthday",null,null);
        }

        public static void deleteWidgetCricketStatsTransitionRepeat() {
            logEvent("delete_widget", "label", "cricket_stats_transition");
        }

        public static void registerWidgetCenterCountUpChange() {
            logEvent("regist_widget", "label", "center-count-up_change");
        }

        public static void deleteWidgetWinningRepeat() {
            logEvent("delete_widget", "label", "01_winning");
        }

        public static void deleteWidgetWinningTypo() {
            logEvent("delete_widget", "labal", "01_winning");
        }

        public static void tapDashboardRanking() {
            logEvent("DASHBOARD_Tap_ranking",null,null);
        }

        public static void tapGroupInfoMember() {
            logEvent("GROUP_info_member_Tap_member",null,null);
        }

        public static void tapInfoSearchShop() {
            logEvent("INFO_Tap_search_shop",null,null);
        }

        public static void tapSubscriptionTypeAPremiumLarge() {
            logEvent("SUBSCRIPTION_typeA_Tap_premium_large",null,null);
        }

        public static void tapCardSettingsCardName() {
            logEvent("CARDSETTINGS_Tap_cardname",null,null);
        }

        public static void deleteWidgetCricketTrippleRepeat() {
            logEvent("delete_widget", "label", "cricket_tripple");
        }

        public static void registerWidgetCenterCountUpHighAve() {
            logEvent("regist_widget", "label", "center-count-up_high-Ave");
        }

        public static void deleteWidgetAward3BlackRepeat() {
            logEvent("delete_widget", "label", "award_3-black");
        }

        public static void deleteWidgetAward3BlackTypo() {
            logEvent("delete_widget", "labal", "award_3-black");
        }

        public static void tapDashboardSearchShop() {
            logEvent("DASHBOARD_Tap_search_shop",null,null);
        }

        /**
         * Parameterless member-management events. The member acted on is not recorded.
         */
        public static void tapGroupInfoMemberAppointManager() {
            logEvent("GROUP_info_member_Tap_appoint_maneger",null,null);
        }

        public static void tapInfoKakinHeader() {
            logEvent("INFO_Tap_kakin_header",null,null);
        }

        public static void tapSubscriptionTypeAStandard() {
            logEvent("SUBSCRIPTION_typeA_Tap_standard",null,null);
        }

        public static void tapCardSettingsCatchphrase() {
            logEvent("CARDSETTINGS_Tap_catchphrase",null,null);
        }

        public static void deleteWidgetCricketWinningRepeat() {
            logEvent("delete_widget", "label", "cricket_winning");
        }

        public static void registerWidgetCountUpChange() {
            logEvent("regist_widget", "label", "count-up_change");
        }

        public static void deleteWidgetAward3InABedRepeat() {
            logEvent("delete_widget", "label", "award_3-in-a-bed");
        }

        public static void deleteWidgetAward3InABedTypo() {
            logEvent("delete_widget", "labal", "award_3-in-a-bed");
        }

        public static void tapDashboardKakinHeader() {
            logEvent("DASHBOARD_Tap_kakin_header",null,null);
        }

        public static void tapGroupInfoMemberDelete() {
            logEvent("GROUP_info_member_Tap_delete_member",null,null);
        }

        public static void tapInfoWebCardPage() {
            logEvent("INFO_Tap_web_cardpage",null,null);
        }

        public static void tapSubscriptionTypeAStandardLarge() {
            logEvent("SUBSCRIPTION_typeA_Tap_standard_large",null,null);
        }

        public static void tapCardSettingsGender() {
            logEvent("CARDSETTINGS_Tap_gender",null,null);
        }

        public static void deleteWidgetEagleseyeChangeRepeatTwo() {
            logEvent("delete_widget", "label", "eagleseye_change");
        }

        public static void registerWidgetCountUpHighAve() {
            logEvent("regist_widget", "label", "count-up_high-Ave");
        }

        public static void deleteWidgetAward5CountRepeat() {
            logEvent("delete_widget", "label", "award_5-count");
        }

        public static void deleteWidgetAward5CountTypo() {
            logEvent("delete_widget", "labal", "award_5-count");
        }

        /**
         * The event name is DASHBOARD itself with key tap_update and an empty value. It differs
         * from the parameterless DASHBOARD_Tap_ names used by the other dashboard taps.
         */
        public static void tapDashboardUpdate() {
            logEvent("DASHBOARD","tap_update","");
        }

        public static void tapGroupInfoMemberDeleteConfirm() {
            logEvent("GROUP_info_member_Tap_delete_confirm",null,null);
        }

        public static void tapInfoWhereNow() {
            logEvent("INFO_Tap_where_now",null,null);
        }

        public static void tapSubscriptionTypeBPremiumLarge() {
            logEvent("SUBSCRIPTION_typeB_Tap_premium_large",null,null);
        }

        public static void tapCardSettingsHomeshop() {
            logEvent("CARDSETTINGS_Tap_homeshop",null,null);
        }

        public static void deleteWidgetEagleseyeHighAveRepeatTwo() {
            logEvent("delete_widget", "label", "eagleseye_high-Ave");
        }

        public static void registerWidgetCricketBull() {
            logEvent("regist_widget", "label", "cricket_bull");
        }

        public static void deleteWidgetAward6CountRepeat() {
            logEvent("delete_widget", "label", "award_6-count");
        }

        public static void deleteWidgetAward6CountTypo() {
            logEvent("delete_widget", "labal", "award_6-count");
        }

        public static void tapDashboardWhereNow() {
            logEvent("DASHBOARD_Tap_where_now",null,null);
        }

        public static void tapGroupInfoMemberRelegateManager() {
            logEvent("GROUP_info_member_Tap_relegate_manager",null,null);
        }

        public static void tapLoginMigrationProcess() {
            logEvent("LOGIN_Tap_migration_process",null,null);
        }

        public static void tapCardSettingsMyAward() {
            logEvent("CARDSETTINGS_Tap_myaward",null,null);
        }

        public static void deleteWidgetShootoutChangeRepeatTwo() {
            logEvent("delete_widget", "label", "shootout_change");
        }

        public static void registerWidgetCricketClose() {
            logEvent("regist_widget", "label", "cricket_close");
        }

        public static void deleteWidgetAward7CountRepeat() {
            logEvent("delete_widget", "label", "award_7-count");
        }

        public static void deleteWidgetAward7CountTypo() {
            logEvent("delete_widget", "labal", "award_7-count");
        }

        /**
         * Widget view events use a view_ infix rather than Tap_. This one and
         * viewDashboardCombnrWidget take no parameters.
         */
        public static void viewDashboardCardPageWidget() {
            logEvent("DASHBOARD_view_cardpage_widget",null,null);
        }

        public static void selectGroupListMain() {
            logEvent("GROUP_list_Select_group_main",null,null);
        }

        public static void tapLoginWalkThroughSignup() {
            logEvent("LOGIN_walk_through_Tap_signup",null,null);
        }

        public static void tapCardSettingsSerialNo() {
            logEvent("CARDSETTINGS_Tap_serialno",null,null);
        }

        public static void deleteWidgetShootoutHighAveRepeatTwo() {
            logEvent("delete_widget", "label", "shootout_high-Ave");
        }

        public static void registerWidgetCriCountUpChange() {
            logEvent("regist_widget", "label", "cri-count-up_change");
        }

        public static void deleteWidgetAward8CountRepeat() {
            logEvent("delete_widget", "label", "award_8-count");
        }

        public static void deleteWidgetAward8CountTypo() {
            logEvent("delete_widget", "labal", "award_8-count");
        }

        public static void viewDashboardCombnrWidget() {
            logEvent("DASHBOARD_view_combnr_widget",null,null);
        }

        public static void selectGroupListNew() {
            logEvent("GROUP_list_Select_group_new",null,null);
        }

        /**
         * Sends shop_event=app_location_not_allow, which is separate from the precise_app_ and
         * device_location_ values.
         */
        public static void shopMenuAppLocationNotAllow() {
            logEvent("SHOPMENU_Event", "shop_event", "app_location_not_allow");
        }

        public static void tapCardSettingsTheme() {
            logEvent("CARDSETTINGS_Tap_theme",null,null);
        }

        public static void deleteWidgetSkillcheckChangeRepeatTwo() {
            logEvent("delete_widget", "label", "skillcheck_change");
        }

        public static void registerWidgetCriCountUpHighAve() {
            logEvent("regist_widget", "label", "cri-count-up_high-Ave");
        }

        public static void deleteWidgetAward9CountRepeat() {
            logEvent("delete_widget", "label", "award_9-count");
        }

        public static void deleteWidgetAward9CountTypo() {
            logEvent("delete_widget", "labal", "award_9-count");
        }

        public static void tapDataAnniversary() {
            logEvent("DATA_Tap_anniversary",null,null);
        }

        public static void selectGroupListOthers() {
            logEvent("GROUP_list_Select_group_others",null,null);
        }

        /**
         * The device location prompt has an allow and a not_allow value, both under
         * SHOPMENU_Event.
         */
        public static void shopMenuDeviceLocationAllow() {
            logEvent("SHOPMENU_Event", "shop_event", "device_location_allow");
        }

        public static void tapCardSettingsTransferCardData() {
            logEvent("CARDSETTINGS_Tap_transfercarddata",null,null);
        }

        public static void deleteWidgetSkillcheckHighAveRepeatTwo() {
            logEvent("delete_widget", "label", "skillcheck_high-Ave");
        }

        public static void registerWidgetCricketDBull() {
            logEvent("regist_widget", "label", "cricket_d-bull");
        }

        public static void deleteWidgetAwardDBullRepeat() {
            logEvent("delete_widget", "label", "award_d-bull");
        }

        public static void deleteWidgetAwardDBullTypo() {
            logEvent("delete_widget", "labal", "award_d-bull");
        }

        public static void tapData01() {
            logEvent("DATA_Tap_01",null,null);
        }

        /**
         * The group list sort events encode direction and field in the name: Asc_access_date,
         * Asc_join_date and Desc_join_date.
         */
        public static void sortGroupListAscAccessDate() {
            logEvent("GROUP_list_sort_Asc_access_date",null,null);
        }

        public static void shopMenuDeviceLocationNotAllow() {
            logEvent("SHOPMENU_Event", "shop_event", "device_location_not_allow");
        }

        public static void deleteWidgetCpEventRepeat() {
            logEvent("delete_widget", "label", "cpevent");
        }

        /**
         * Sends regist_widget with label=01_100_stats. The _transition variant is a separate
         * label.
         */
        public static void registerWidget100Stats() {
            logEvent("regist_widget", "label", "01_100_stats");
        }

        public static void registerWidgetCricketHit() {
            logEvent("regist_widget", "label", "cricket_hit");
        }

        public static void deleteWidgetAwardHatTrickRepeat() {
            logEvent("delete_widget", "label", "award_hat-trick");
        }

        public static void deleteWidgetAwardHatTrickTypo() {
            logEvent("delete_widget", "labal", "award_hat-trick");
        }

        public static void tapDataAwards() {
            logEvent("DATA_Tap_awards",null,null);
        }

        public static void sortGroupListAscJoinDate() {
            logEvent("GROUP_list_sort_Asc_join_date",null,null);
        }

        /**
         * The homeshop buttons use the homeshop_btn_ prefix, as opposed to the btn_ values for
         * other shops.
         */
        public static void shopMenuHomeshopButtonMapApp() {
            logEvent("SHOPMENU_Event", "shop_event", "homeshop_btn_map_app");
        }

        public static void deleteWidgetGroupRepeat() {
            logEvent("delete_widget", "label", "group");
        }

        public static void registerWidget100StatsTransition() {
            logEvent("regist_widget", "label", "01_100_stats_transition");
        }

        public static void registerWidgetCricketOpen() {
            logEvent("regist_widget", "label", "cricket_open");
        }

        public static void deleteWidgetAwardHighOutRepeat() {
            logEvent("delete_widget", "label", "award_high-out");
        }

        public static void deleteWidgetAwardHighOutTypo() {
            logEvent("delete_widget", "labal", "award_high-out");
        }

        public static void tapDataCricket() {
            logEvent("DATA_Tap_cricket",null,null);
        }

        public static void sortGroupListDescJoinDate() {
            logEvent("GROUP_list_sort_Desc_join_date",null,null);
        }

        public static void shopMenuHomeshopButtonShare() {
            logEvent("SHOPMENU_Event", "shop_event", "homeshop_btn_share");
        }

        public static void deleteWidgetWebCardPageRepeat() {
            logEvent("delete_widget", "label", "webcardpage");
        }

        public static void registerWidgetCricket100Stats() {
            logEvent("regist_widget", "label", "cricket_100_stats");
        }

        public static void registerWidgetCricketStats() {
            logEvent("regist_widget", "label", "cricket_stats");
        }

        public static void deleteWidgetAwardHighTonRepeat() {
            logEvent("delete_widget", "label", "award_high-ton");
        }

        public static void deleteWidgetAwardHighTonTypo() {
            logEvent("delete_widget", "labal", "award_high-ton");
        }

        public static void tapData01Help() {
            logEvent("DATA_01_Tap_help_01",null,null);
        }

        /**
         * One of the kakin header taps. Each screen has its own name, and FRIENDS builds its name
         * from an argument.
         */
        public static void tapGroupListKakinHeader() {
            logEvent("GROUP_list_Tap_kakin_header",null,null);
        }

        public static void shopMenuHomeshopButtonTel() {
            logEvent("SHOPMENU_Event", "shop_event", "homeshop_btn_tel");
        }

        public static void deleteWidgetNewsRepeat() {
            logEvent("delete_widget", "label", "news");
        }

        public static void registerWidgetCricket100StatsTransition() {
            logEvent("regist_widget", "label", "cricket_100_stats_transition");
        }

        public static void registerWidgetCricketStatsTransition() {
            logEvent("regist_widget", "label", "cricket_stats_transition");
        }

        public static void deleteWidgetAwardLowTonRepeat() {
            logEvent("delete_widget", "label", "award_low-ton");
        }

        public static void deleteWidgetAwardLowTonTypo() {
            logEvent("delete_widget", "labal", "award_low-ton");
        }

        public static void tapData01StatsAbout() {
            logEvent("DATA_01_stats_Tap_aboutstats",null,null);
        }

        /**
         * Member data sorts for 01 stats and 01 winning use the lowercase 01 form, while others
         * such as Cricket_stats are capitalized. The strings are sent exactly as written.
         */
        public static void sortGroupMemberData01Stats() {
            logEvent("GROUP_member_data_sort_01_stats",null,null);
        }

        /**
         * The homeshop counterpart of shopMenuImadoko: pager 4 gives shop_event=homeshop_imadoko_4
         * under SHOPMENU_Event.
         */
        public static void shopMenuHomeshopImadoko(int pager) {
            logEvent("SHOPMENU_Event", "shop_event", "homeshop_imadoko_" + pager);
        }

        public static void deleteWidgetRatingTransitionRepeat() {
            logEvent("delete_widget", "label", "rating_transition");
        }

        /**
         * Sends regist_widget with label=cpevent.
         */
        public static void registerWidgetCpEvent() {
            logEvent("regist_widget", "label", "cpevent");
        }

        public static void registerWidgetCricketTripple() {
            logEvent("regist_widget", "label", "cricket_tripple");
        }

        public static void deleteWidgetAwardSBullRepeat() {
            logEvent("delete_widget", "label", "award_s-bull");
        }

        public static void deleteWidgetAwardSBullTypo() {
            logEvent("delete_widget", "labal", "award_s-bull");
        }

        /**
         * Sends DATA_award_Tap_help_award with an empty Bundle.
         */
        public static void tapDataAwardHelp() {
            logEvent("DATA_award_Tap_help_award",null,null);
        }

        public static void sortGroupMemberData01Winning() {
            logEvent("GROUP_member_data_sort_01_winning",null,null);
        }

        /**
         * Firebase only. The shop_view_imadoko variant above also reports to MachineLoginLogger,
         * but this homeshop value does not.
         */
        public static void shopMenuHomeshopViewImadoko() {
            logEvent("SHOPMENU_Event", "shop_event", "homeshop_view_imadoko");
        }
    }
}
