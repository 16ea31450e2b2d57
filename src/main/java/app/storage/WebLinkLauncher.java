/*
 * Opens web pages from an Activity, mostly in a Custom Tab, and decides which page each action
 * leads to. The constructor reads the stored card id, account id, password hash and access key. It
 * then fills static link fields from string resources in two passes: one keyed by the card's
 * country domain, and one keyed by the device language that overwrites the login-related links and
 * sets the contact link. Public open methods either open one of those stored links as is, or wrap
 * a card-site page in an authentication redirect built by buildAuthPath and prefixed with the card
 * host. Shop pages use a separate search host, with a lowercased country code as the first path
 * segment.
 */
package app.storage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.sysatix.dlapp.common.DLUISharedPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import app.model.NoticeType;
import app.model.TransferFlag;

import app.model2.GameRecord2;

/**
 * Holds two kinds of state. The per-country link fields, countryDomain and language are static, so
 * they are shared by every instance and hold the values from the most recent construction. The
 * card and account credentials are per instance and are used only when building auth paths.
 */
public class WebLinkLauncher {
    /** The card's country code, set after each login and card download (RequestManager). */
    public static String countryCode;
    /**
     * These link fields are assigned only by the country loaders, and the login pair is also
     * assigned by the language loaders. They stay null until an instance has been constructed, and
     * a null field passed to openUrl reaches Uri.parse.
     */
    private static String termsUrl;
    private static String privacyUrl;
    private static String helpFriendsUrl;
    private static String helpGroupUrl;
    private static String newsUrl;
    private static String helpBackupUrl;
    private static String helpPremiumUpgradeUrl;
    private static String helpDartsSettingsUrl;
    private static String helpMaintenanceUrl;
    private static String loginInfoUrl;
    private static String helpLoginProblemsUrl;
    private static String advertisingUrl;
    private static String enjoyUrl;
    private static String enjoyBasicUrl;
    private static String enjoyRatingUrl;
    private static String enjoy01GamesUrl;
    private static String enjoyCricketUrl;
    private static String enjoyCountUpUrl;
    private static String helpUrl;
    private static String helpRatingUrl;
    private static String help01GamesUrl;
    private static String helpCricketUrl;
    private static String helpStatsUrl;
    private static String helpAwardUrl;
    private static String helpRangeUrl;
    private static String ratingFaqUrl;
    private static String statsFaqUrl;
    private static String statsGuideUrl;
    private static String helpGameDetailUrl;
    private static String searchHelpUrl;
    /**
     * Each constant joins the card host to a page path, so the value is an absolute URL. When it
     * is nested as url= inside the auth redirect, the target is therefore a full address. Example:
     * openTop yields <card host>dlaccountauth?ak=K&ci=C&app=Umineko&url=<card host>t/top.jsp.
     */
    private static final String LOGIN_URL = String.format("%s%s", "https://card.target-play.example/", "t/login.jsp");
    /**
     * Opened directly by openAccountLogin, without the auth redirect.
     */
    private static final String ACCOUNT_LOGIN_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/login.jsp");
    /**
     * Inside these query strings the parameters are joined with %26 instead of &. The whole
     * constant is later inserted unencoded after url= in the redirect, and a literal & there would
     * end the url value and turn utm_medium and the rest into parameters of the redirect itself.
     * The %26 is passed as an argument, not as part of the format pattern, so String.format leaves
     * it alone.
     */
    private static final String IMADOKO_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/imadoko.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=imadoko");
    private static final String HOME_SHOP_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/home/index.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=homeshop");
    private static final String THEME_BUY_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/theme/theme_buy.jsp");
    private static final String AWARD_MOVIE_BUY_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/award_movie/awardmovie_buy.jsp");
    private static final String GROUP_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/group/index.jsp");
    private static final String LEAGUE_SCHEDULE_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/league/schedule.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=league");
    private static final String RANKING_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/ranking/index.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=ranking");
    private static final String UTIL_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/index.jsp");
    private static final String TOP_URL = String.format("%s%s", "https://card.target-play.example/", "t/top.jsp");
    private static final String REMIND_PASSWORD_URL = String.format("%s%s", "https://card.target-play.example/",
            "entry/remind_password_mail.jsp");
    private static final String MAIL_REMINDER_URL = String.format("%s%s", "https://card.target-play.example/",
            "entry/mail_reminder.jsp");
    private static final String ACCOUNT_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/index.jsp");
    private static final String COIN_STORE_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/coinstore/index.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=coinstore");
    private static final String CUSTOMIZE_DL3_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/customize/customize_dl3.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=customize_dl3");
    private static final String COIN_EXPIRED_INFO_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/coin/coin_expiredinfo.jsp");
    private static final String REWARDS_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/rewards/index.jsp");
    private static final String UNREGISTER_SURVEY_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/unregist_enquete_1.jsp");
    private static final String STATUS_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/status/index.jsp");
    private static final String PROFILE_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/profile/index.jsp");
    private static final String PROFILE_SETTINGS_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/profile/index.jsp");
    private static final String REGISTER_CARD_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/edit_card/regist_card.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=regist_card");
    private static final String DELETE_CARD_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/edit_card/delete_card.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=delete_card");
    private static final String SELECT_CARD_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/edit_card/select_card.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=select_card");
    private static final String TRANSFER_CARD_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/edit_card/transfer_card.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=transfer_card");
    private static final String CHANGE_MAIL_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/util/change_mail.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=change_mail");
    private static final String CHANGE_PASSWORD_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/util/change_password.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=change_password");
    private static final String DELETE_AUTH_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/util/delete_auth.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=delete_auth");
    private static final String VIDEO_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/video/index.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=video");
    private static final String PURCHASE_CHOICE_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/purchasechoice.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=purchasechoice");
    private static final String RENAME_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/rename/index.jsp");
    private static final String NICKNAME_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/nickname/index.jsp");
    private static final String THEME_SETTINGS_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/customize/theme_settings.jsp");
    private static final String CUSTOMIZE_DL2_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/customize/customize_dl2.jsp");
    private static final String AWS_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/aws/index.jsp");
    private static final String HOME_SHOP_SETTINGS_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/homeshop/index.jsp");
    private static final String GENDER_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/danjo/index.jsp");
    private static final String BIRTHDAY_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/birthday/index.jsp");
    private static final String MAIL_DELIVERY_1_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/maildelivery/index.jsp?mailKind=1");
    private static final String MAIL_DELIVERY_2_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/maildelivery/index.jsp?mailKind=2");
    private static final String SOCIAL_CONFIGURATION_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/social/configuration.jsp");
    private static final String COPY_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/copy/index.jsp");
    private static final String REGION_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/region/index.jsp");
    private static final String COUPON_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/util/coupon/index.jsp");
    /**
     * Opened without the auth redirect. openChangeOldFormatMail appends ?id= and a form-encoded id
     * to it.
     */
    private static final String CHANGE_OLD_FORMAT_MAIL_URL = String.format("%s%s",
            "https://card.target-play.example/", "entry/change_old_format_mail.jsp");
    /**
     * Used only by openInviteMember, which wraps it with buildAuthPathWithAccount, so the account
     * id goes along with it.
     */
    private static final String INVITE_MEMBER_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/invite/inviteMember.jsp?hunt=4wbJ3UxK55kPneRKXXNp%26utm_source=dlapp%26utm_medium=referral%26utm_campaign=inviteMember");
    /**
     * Ends with an open si= parameter. openDigiconPurchase appends the item id right after it,
     * then the %26-joined tracking parameters.
     */
    private static final String DIGICON_BUY_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/coinstore/digicon/buy_single_confirm.jsp?st=1%26si=");
    /**
     * Ends with an open ci= parameter for the opponent id. This ci is part of the nested page URL
     * and is separate from the ci that the auth redirect itself carries.
     */
    private static final String OPPONENT_DETAIL_URL = String.format("%s%s", "https://card.target-play.example/",
            "t/coinstore/opponent/detail.jsp?ci=");
    private static final String MISSION_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/mission/index.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=mission");
    private static final String MILE_STORE_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/milestore/index.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=milestore");
    private static final String SUSPENSION_URL = String.format("%s%s", "https://card.target-play.example/",
            "account/suspension/suspension_cavert.jsp");
    /**
     * Stays empty for every country except Japan, whose loader reads the laws resource. openLaws
     * checks for empty before opening.
     */
    private static String lawsUrl = "";
    /**
     * The two-letter domain read from shared preferences in the constructor. loadCountryLinks
     * dispatches on it, and loadLanguageLinks also checks it for Chinese. It is public and static,
     * so other code sees the value from the latest construction.
     */
    public static String countryDomain = "";
    /**
     * The device language code from Locale.getDefault(). It is lowercase, for example "ja" or
     * "zh", and it is what loadLanguageLinks matches against.
     */
    public static String language = "";
    private static String portalUrl = "";
    /**
     * Set only by the language loaders, so the contact page follows the device language, not the
     * card's country.
     */
    private static String contactUrl = "";
    /**
     * Sent as ci in both auth forms. It becomes "0" while the card is being transferred, which the
     * access-key builders treat as "send no card id".
     */
    private String cardId = "";
    /**
     * Sent as ai only by buildAuthPathWithAccount, and only when both it and cardId differ from
     * "0".
     */
    private String accountId = "";
    private String cardName = "";
    /**
     * Sent as ph, but only in the dlpauth form, which is used when no access key is stored.
     */
    private String passwordHash = "";
    private String playerName = "";
    private String playerNumber = "";
    /**
     * Used for resource lookups, starting activities and reaching stored card data. The
     * constructor dereferences it at once, so it must be non-null.
     */
    private Activity activity;
    /**
     * Has no default. The constructor takes it from the stored auth key, and whether it is empty
     * decides between the dlaccountauth and dlpauth redirect forms.
     */
    private String accessKey;

    /**
     * Reads all credentials and links up front, so the open methods do no I/O of their own except
     * normalizeCountryCode's fallback. Building a new instance refreshes the static link fields
     * for any instance already alive.
     */
    public WebLinkLauncher(Activity activity) {
        this.activity = activity;
        // Credentials come from the app's stored account preferences. They are read once here, so
        // a login that happens after construction is not seen until a new instance is made.
        AppPrefs accountStore = new AppPrefs(activity.getBaseContext());
        cardId = accountStore.getCardId();
        accountId = accountStore.getAccountId();
        passwordHash = accountStore.getHash();
        accessKey = accountStore.getAuthKey();
        // Uses the JVM default locale, not the Activity's configuration. The two can differ if the
        // app overrides its resource locale.
        language = Locale.getDefault().getLanguage();
        countryDomain = DLUISharedPreference.countryDomain.get();
        // Country links must load before language links. Every language loader reassigns
        // loginInfoUrl and helpLoginProblemsUrl, so those two follow the device language while
        // every other link follows the card's country. Example: a "jp" card on an "en" device gets
        // the JP help pages but the US login pages. Swapping these two calls would let the country
        // values win.
        loadCountryLinks();
        loadLanguageLinks();
        if (this.activity != null) {
            // The locally stored card record decides whether the card is in transfer. A null
            // record leaves the stored card id unchanged.
            GameRecord2 gameRecord2 = new ApiRepository(this.activity).getCardBasicData();
            // A card being transferred is opened without its card id
            if (gameRecord2 != null && gameRecord2.getTransferFlag() == TransferFlag.transfer) {
                // With cardId "0", buildAuthPath sends an empty ci, and buildAuthPathWithAccount
                // sends empty ci and ai, whenever an access key exists. Without an access key,
                // dlpauth still receives ci=0.
                cardId = "0";
            }
        }
    }

    /**
     * Selected by countryDomain "qa". As in every country loader, ratingFaqUrl reuses the
     * Help_Rating resource and statsFaqUrl and statsGuideUrl reuse the Help_Stats resource, so
     * those menu entries open the same pages.
     */
    private void loadQatarLinks() {
        // Each value comes from getString3, so it resolves through the Activity's current resource
        // configuration.
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_QA);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_QA);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_QA);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_QA);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_QA);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_QA);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_QA);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_QA);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_QA);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_QA);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_QA);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_QA);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_QA);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_QA);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_QA);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_QA);
        // This value and the loginInfoUrl below are overwritten by loadLanguageLinks right after,
        // when called from the constructor.
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_QA);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_QA);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_QA);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_QA);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_QA);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_QA);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_QA);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_QA);
        // Cleared so that openLaws does nothing for this country.
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_QA);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_QA);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_QA);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_QA);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_QA);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_QA);
    }

    /**
     * Every open method except openRegistration and openVideo goes through this one call. Changing
     * how pages are shown, Custom Tab or plain browser, therefore happens in one place.
     */
    private void openUrl(String url) {
        openInCustomTab(url);
    }

    /**
     * Selected by countryDomain "sg". It fills the same fields as the other country loaders from
     * the _SG string resources.
     */
    private void loadSingaporeLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_SG);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_SG);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_SG);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_SG);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_SG);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_SG);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_SG);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_SG);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_SG);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_SG);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_SG);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_SG);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_SG);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_SG);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_SG);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_SG);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_SG);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_SG);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_SG);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_SG);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_SG);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_SG);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_SG);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_SG);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_SG);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_SG);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_SG);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_SG);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_SG);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_SG);
    }

    /**
     * Selected by countryDomain "th". It reads the _TH resources and leaves lawsUrl empty.
     */
    private void loadThailandLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_TH);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_TH);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_TH);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_TH);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_TH);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_TH);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_TH);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_TH);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_TH);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_TH);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_TH);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_TH);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_TH);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_TH);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_TH);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_TH);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_TH);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_TH);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_TH);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_TH);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_TH);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_TH);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_TH);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_TH);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_TH);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_TH);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_TH);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_TH);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_TH);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_TH);
    }

    /**
     * Selected by countryDomain "tw". Chinese-language devices with this card country still get
     * the traditional-Chinese login links, because only "cn" triggers the simplified set.
     */
    private void loadTaiwanLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_TW);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_TW);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_TW);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_TW);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_TW);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_TW);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_TW);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_TW);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_TW);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_TW);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_TW);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_TW);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_TW);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_TW);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_TW);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_TW);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_TW);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_TW);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_TW);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_TW);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_TW);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_TW);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_TW);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_TW);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_TW);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_TW);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_TW);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_TW);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_TW);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_TW);
    }

    /**
     * Selected by countryDomain "uk". The dispatcher checks for "uk" literally, so the domain
     * value must use that spelling to reach these links.
     */
    private void loadUkLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_UK);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_UK);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_UK);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_UK);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_UK);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_UK);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_UK);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_UK);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_UK);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_UK);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_UK);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_UK);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_UK);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_UK);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_UK);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_UK);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_UK);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_UK);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_UK);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_UK);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_UK);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_UK);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_UK);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_UK);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_UK);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_UK);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_UK);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_UK);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_UK);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_UK);
    }

    /**
     * Selected by countryDomain "us". It is also the fallback at the end of loadCountryLinks, so
     * any unmatched domain ends up with these links.
     */
    private void loadUsLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_US);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_US);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_US);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_US);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_US);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_US);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_US);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_US);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_US);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_US);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_US);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_US);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_US);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_US);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_US);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_US);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_US);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_US);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_US);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_US);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_US);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_US);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_US);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_US);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_US);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_US);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_US);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_US);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_US);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_US);
    }

    /**
     * Maps the domain to exactly one loader through a chain of equality tests, where the first
     * match runs and returns. Each test puts the literal first, so a null countryDomain fails
     * every test instead of throwing.
     */
    private void loadCountryLinks() {
        if ("jp".equals(countryDomain)) {
            loadJapanLinks();
            return;
        }
        if ("hk".equals(countryDomain)) {
            loadHongKongLinks();
            return;
        }
        if ("tw".equals(countryDomain)) {
            loadTaiwanLinks();
            return;
        }
        if ("sg".equals(countryDomain)) {
            loadSingaporeLinks();
            return;
        }
        if ("my".equals(countryDomain)) {
            loadMalaysiaLinks();
            return;
        }
        if ("th".equals(countryDomain)) {
            loadThailandLinks();
            return;
        }
        if ("us".equals(countryDomain)) {
            loadUsLinks();
            return;
        }
        if ("fr".equals(countryDomain)) {
            loadFranceLinks();
            return;
        }
        if ("kr".equals(countryDomain)) {
            loadKoreaLinks();
            return;
        }
        if ("au".equals(countryDomain)) {
            loadAustraliaLinks();
            return;
        }
        if ("uk".equals(countryDomain)) {
            loadUkLinks();
            return;
        }
        if ("be".equals(countryDomain)) {
            loadBelgiumLinks();
            return;
        }
        if ("cn".equals(countryDomain)) {
            loadChinaLinks();
            return;
        }
        if ("ca".equals(countryDomain)) {
            loadCanadaLinks();
            return;
        }
        if ("id".equals(countryDomain)) {
            loadIndonesiaLinks();
            return;
        }
        if ("nz".equals(countryDomain)) {
            loadNewZealandLinks();
            return;
        }
        if ("bn".equals(countryDomain)) {
            loadBruneiLinks();
            return;
        }
        if ("mx".equals(countryDomain)) {
            loadMexicoLinks();
            return;
        }
        if ("mm".equals(countryDomain)) {
            loadMyanmarLinks();
            return;
        }
        if ("ph".equals(countryDomain)) {
            loadPhilippinesLinks();
            return;
        }
        if ("es".equals(countryDomain)) {
            loadSpainLinks();
            return;
        }
        if ("qa".equals(countryDomain)) {
            loadQatarLinks();
            return;
        }
        if ("ae".equals(countryDomain)) {
            loadUaeLinks();
            return;
        }
        if ("fi".equals(countryDomain)) {
            loadFinlandLinks();
            return;
        }
        if ("ch".equals(countryDomain)) {
            loadSwitzerlandLinks();
            return;
        }
        // Reached for an empty, null or unrecognised domain. Every link field still gets a value.
        // Example: "de" matches no branch above and loads the US links.
        loadUsLinks();
    }

    /**
     * Builds the auth redirect path for a page, passing the account id as well when
     * both the card id and the account id are set.
     */
    private String buildAuthPathWithAccount(String url) {
        // An empty access key selects the older dlpauth form, which uses the card id and password
        // hash. Any non-empty key selects dlaccountauth.
        if (!accessKey.isEmpty()) {
            // Both ids must be real for either to be sent. If cardId or accountId is "0", both ci
            // and ai go out empty. Example: key "K", cardId "12", accountId "0" gives
            // dlaccountauth?ak=K&ci=&ai=&app=Umineko&url=....
            if (!cardId.equals("0") && !accountId.equals("0")) {
                // Values are inserted without encoding. The returned string is a path relative to
                // the card host, which every caller prepends.
                return String.format("dlaccountauth?ak=%s&ci=%s&ai=%s&app=Umineko&url=%s", accessKey, cardId,
                        accountId, url);
            }
            return String.format("dlaccountauth?ak=%s&ci=%s&ai=%s&app=Umineko&url=%s", accessKey, "", "", url);
        }
        // This form ignores accountId and sends the cardId even when it is "0".
        return String.format("dlpauth?ci=%s&ph=%s&url=%s", cardId, passwordHash, url);
    }

    /**
     * Builds the auth redirect path for a page; without an access key the card id
     * and password hash are used instead.
     */
    private String buildAuthPath(String url) {
        // Same choice as in buildAuthPathWithAccount, but without the account id. Example: key
        // "K", cardId "12", url "<card host>t/top.jsp" gives
        // dlaccountauth?ak=K&ci=12&app=Umineko&url=<card host>t/top.jsp.
        if (!accessKey.isEmpty()) {
            // A cardId of "0", set while the card is in transfer, is replaced with an empty ci so
            // that no card id is sent with the access key.
            if (!cardId.equals("0")) {
                return String.format("dlaccountauth?ak=%s&ci=%s&app=Umineko&url=%s", accessKey, cardId, url);
            }
            return String.format("dlaccountauth?ak=%s&ci=%s&app=Umineko&url=%s", accessKey, "", url);
        }
        // With no access key, url is still inserted raw after url=. Any & inside the target must
        // already be %26, which the page constants ensure.
        return String.format("dlpauth?ci=%s&ph=%s&url=%s", cardId, passwordHash, url);
    }

    /**
     * All loaders rely on this helper. A missing resource id throws from getString, so every _XX
     * resource named by a loader must exist.
     */
    private String getString3(int resId) {
        return activity.getString(resId);
    }

    /**
     * Used for "en" and as the fallback for any language without its own branch. It reads the US
     * login resources and points contact at the English contact page.
     */
    private void loadEnglishLoginLinks() {
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_US);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_US);
        contactUrl = "https://www.target-play.example/us/contact/97974/?=dlapp&utm_medium=referral&utm_campaign=inquiry_en";
    }

    /**
     * Login pages come from the FR resources, but the contact link is the same English page that
     * the English loader sets.
     */
    private void loadFrenchLoginLinks() {
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_FR);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_FR);
        contactUrl = "https://www.target-play.example/us/contact/97974/?=dlapp&utm_medium=referral&utm_campaign=inquiry_en";
    }

    /**
     * The only language loader whose contact link goes to the help-center host rather than the
     * contact form on the main site.
     */
    private void loadJapaneseLoginLinks() {
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_JP);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_JP);
        contactUrl = "https://help.target-play.example/hc/ja/articles/360057860433?utm_source=dlapp&utm_medium=referral&utm_campaign=inquiry_ja";
    }

    /**
     * Takes the KR login resources and reuses the English contact page.
     */
    private void loadKoreanLoginLinks() {
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_KR);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_KR);
        contactUrl = "https://www.target-play.example/us/contact/97974/?=dlapp&utm_medium=referral&utm_campaign=inquiry_en";
    }

    /**
     * Picks exactly one language loader. Every branch writes loginInfoUrl, helpLoginProblemsUrl
     * and contactUrl, so all three are always set after construction. Only Chinese also consults
     * countryDomain, to choose between the CN and HK resource sets.
     */
    private void loadLanguageLinks() {
        if ("ja".equals(language)) {
            loadJapaneseLoginLinks();
            return;
        }
        if ("en".equals(language)) {
            loadEnglishLoginLinks();
            return;
        }
        if ("fr".equals(language)) {
            loadFrenchLoginLinks();
            return;
        }
        if ("ko".equals(language)) {
            loadKoreanLoginLinks();
            return;
        }
        // This test has to stay ahead of the bare "zh" test below, or every Chinese device would
        // get the traditional set. Example: zh with "cn" stops here, while zh with "tw" or "hk"
        // falls through to the next branch.
        if ("zh".equals(language) && "cn".equals(countryDomain)) {
            loadSimplifiedChineseLoginLinks();
            return;
        }
        if ("zh".equals(language)) {
            loadTraditionalChineseLoginLinks();
            return;
        }
        // Any other language, for example "de" or "es", gets the English login links and contact
        // page.
        loadEnglishLoginLinks();
    }

    /**
     * Chinese outside a "cn" domain lands here. It reads the HK login resources and the
     * traditional-Chinese contact page.
     */
    private void loadTraditionalChineseLoginLinks() {
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_HK);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_HK);
        contactUrl = "https://www.target-play.example/hk/contact/97978/?=dlapp&utm_medium=referral&utm_campaign=inquiry_tc";
    }

    /**
     * Reads the CN login resources but shares its contact page with the traditional-Chinese
     * loader.
     */
    private void loadSimplifiedChineseLoginLinks() {
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_CN);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_CN);
        contactUrl = "https://www.target-play.example/hk/contact/97978/?=dlapp&utm_medium=referral&utm_campaign=inquiry_tc";
    }

    /**
     * Selected by countryDomain "ae". It fills the link fields from the _AE resources.
     */
    private void loadUaeLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_AE);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_AE);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_AE);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_AE);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_AE);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_AE);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_AE);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_AE);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_AE);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_AE);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_AE);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_AE);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_AE);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_AE);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_AE);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_AE);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_AE);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_AE);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_AE);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_AE);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_AE);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_AE);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_AE);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_AE);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_AE);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_AE);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_AE);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_AE);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_AE);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_AE);
    }

    /**
     * Selected by countryDomain "au". It fills the link fields from the _AU resources.
     */
    private void loadAustraliaLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_AU);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_AU);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_AU);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_AU);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_AU);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_AU);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_AU);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_AU);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_AU);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_AU);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_AU);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_AU);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_AU);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_AU);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_AU);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_AU);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_AU);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_AU);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_AU);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_AU);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_AU);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_AU);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_AU);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_AU);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_AU);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_AU);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_AU);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_AU);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_AU);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_AU);
    }

    /**
     * Selected by countryDomain "be". It fills the link fields from the _BE resources.
     */
    private void loadBelgiumLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_BE);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_BE);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_BE);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_BE);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_BE);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_BE);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_BE);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_BE);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_BE);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_BE);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_BE);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_BE);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_BE);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_BE);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_BE);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_BE);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_BE);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_BE);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_BE);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_BE);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_BE);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_BE);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_BE);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_BE);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_BE);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_BE);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_BE);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_BE);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_BE);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_BE);
    }

    /**
     * Selected by countryDomain "bn". It fills the link fields from the _BN resources.
     */
    private void loadBruneiLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_BN);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_BN);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_BN);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_BN);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_BN);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_BN);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_BN);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_BN);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_BN);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_BN);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_BN);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_BN);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_BN);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_BN);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_BN);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_BN);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_BN);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_BN);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_BN);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_BN);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_BN);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_BN);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_BN);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_BN);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_BN);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_BN);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_BN);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_BN);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_BN);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_BN);
    }

    /**
     * Selected by countryDomain "ca". Its login values are replaced by the language pass, so a
     * French-language device gets the FR login pages.
     */
    private void loadCanadaLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CA);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_CA);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_CA);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_CA);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_CA);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_CA);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CA);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_CA);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_CA);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_CA);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_CA);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_CA);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_CA);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_CA);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_CA);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_CA);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_CA);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_CA);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_CA);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_CA);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_CA);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_CA);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_CA);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_CA);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_CA);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_CA);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_CA);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_CA);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_CA);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_CA);
    }

    /**
     * Selected by countryDomain "ch". It fills the link fields from the _CH resources.
     */
    private void loadSwitzerlandLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CH);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_CH);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_CH);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_CH);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_CH);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_CH);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CH);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_CH);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_CH);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_CH);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_CH);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_CH);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_CH);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_CH);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_CH);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_CH);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_CH);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_CH);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_CH);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_CH);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_CH);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_CH);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_CH);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_CH);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_CH);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_CH);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_CH);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_CH);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_CH);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_CH);
    }

    /**
     * Selected by countryDomain "cn". The same domain value also steers Chinese-language devices
     * to the simplified login set in loadLanguageLinks.
     */
    private void loadChinaLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CN);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_CN);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_CN);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_CN);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_CN);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_CN);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CN);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_CN);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_CN);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_CN);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_CN);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_CN);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_CN);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_CN);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_CN);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_CN);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_CN);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_CN);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_CN);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_CN);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_CN);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_CN);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_CN);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_CN);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_CN);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_CN);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_CN);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_CN);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_CN);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_CN);
    }

    /**
     * Selected by countryDomain "es". Here helpGameDetailUrl is assigned before
     * helpLoginProblemsUrl, which changes nothing because each is a separate field.
     */
    private void loadSpainLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_ES);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_ES);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_ES);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_ES);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_ES);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_ES);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_ES);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_ES);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_ES);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_ES);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_ES);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_ES);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_ES);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_ES);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_ES);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_ES);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_ES);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_ES);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_ES);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_ES);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_ES);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_ES);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_ES);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_ES);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_ES);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_ES);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_ES);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_ES);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_ES);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_ES);
    }

    /**
     * Selected by countryDomain "fi". It fills the link fields from the _FI resources.
     */
    private void loadFinlandLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_FI);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_FI);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_FI);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_FI);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_FI);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_FI);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_FI);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_FI);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_FI);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_FI);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_FI);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_FI);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_FI);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_FI);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_FI);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_FI);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_FI);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_FI);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_FI);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_FI);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_FI);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_FI);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_FI);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_FI);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_FI);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_FI);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_FI);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_FI);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_FI);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_FI);
    }

    /**
     * Selected by countryDomain "fr". This country value has no effect on contactUrl, which comes
     * only from the device language.
     */
    private void loadFranceLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_FR);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_FR);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_FR);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_FR);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_FR);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_FR);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_FR);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_FR);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_FR);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_FR);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_FR);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_FR);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_FR);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_FR);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_FR);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_FR);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_FR);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_FR);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_FR);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_FR);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_FR);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_FR);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_FR);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_FR);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_FR);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_FR);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_FR);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_FR);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_FR);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_FR);
    }

    /**
     * Selected by countryDomain "hk". The traditional-Chinese login loader reads the same _HK
     * login resources.
     */
    private void loadHongKongLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_HK);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_HK);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_HK);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_HK);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_HK);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_HK);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_HK);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_HK);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_HK);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_HK);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_HK);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_HK);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_HK);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_HK);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_HK);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_HK);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_HK);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_HK);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_HK);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_HK);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_HK);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_HK);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_HK);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_HK);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_HK);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_HK);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_HK);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_HK);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_HK);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_HK);
    }

    /**
     * Selected by countryDomain "id". normalizeCountryCode's Locale.ROOT lowercasing matters for
     * codes like this one on devices with a Turkish default locale.
     */
    private void loadIndonesiaLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_ID);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_ID);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_ID);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_ID);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_ID);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_ID);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_ID);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_ID);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_ID);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_ID);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_ID);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_ID);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_ID);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_ID);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_ID);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_ID);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_ID);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_ID);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_ID);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_ID);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_ID);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_ID);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_ID);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_ID);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_ID);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_ID);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_ID);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_ID);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_ID);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_ID);
    }

    /**
     * Selected by countryDomain "jp". It is the only country loader that fills lawsUrl, so
     * openLaws opens a page only for Japanese cards.
     */
    private void loadJapanLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_JP);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_JP);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_JP);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_JP);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_JP);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_JP);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_JP);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_JP);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_JP);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_JP);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_JP);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_JP);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_JP);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_JP);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_JP);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_JP);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_JP);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_JP);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_JP);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_JP);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_JP);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_JP);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_JP);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_JP);
        // Same resource that openJapaneseLaws reads directly.
        lawsUrl = getString3(com.sysatix.dlapp.R.string.link_laws_JP);
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_JP);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_JP);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_JP);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_JP);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_JP);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_JP);
    }

    /**
     * Selected by countryDomain "kr". It fills the link fields from the _KR resources.
     */
    private void loadKoreaLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_KR);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_KR);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_KR);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_KR);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_KR);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_KR);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_KR);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_KR);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_KR);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_KR);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_KR);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_KR);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_KR);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_KR);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_KR);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_KR);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_KR);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_KR);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_KR);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_KR);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_KR);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_KR);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_KR);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_KR);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_KR);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_KR);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_KR);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_KR);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_KR);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_KR);
    }

    /**
     * Selected by countryDomain "mm". It fills the link fields from the _MM resources.
     */
    private void loadMyanmarLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_MM);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_MM);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_MM);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_MM);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_MM);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_MM);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_MM);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_MM);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_MM);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_MM);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_MM);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_MM);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_MM);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_MM);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_MM);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_MM);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_MM);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_MM);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_MM);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_MM);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_MM);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_MM);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_MM);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_MM);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_MM);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_MM);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_MM);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_MM);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_MM);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_MM);
    }

    /**
     * Selected by countryDomain "mx". It fills the link fields from the _MX resources.
     */
    private void loadMexicoLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_MX);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_MX);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_MX);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_MX);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_MX);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_MX);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_MX);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_MX);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_MX);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_MX);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_MX);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_MX);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_MX);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_MX);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_MX);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_MX);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_MX);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_MX);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_MX);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_MX);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_MX);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_MX);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_MX);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_MX);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_MX);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_MX);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_MX);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_MX);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_MX);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_MX);
    }

    /**
     * Selected by countryDomain "my". It fills the link fields from the _MY resources.
     */
    private void loadMalaysiaLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_MY);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_MY);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_MY);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_MY);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_MY);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_MY);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_MY);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_MY);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_MY);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_MY);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_MY);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_MY);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_MY);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_MY);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_MY);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_MY);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_MY);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_MY);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_MY);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_MY);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_MY);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_MY);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_MY);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_MY);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_MY);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_MY);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_MY);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_MY);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_MY);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_MY);
    }

    /**
     * Produces the lowercase country segment used in search-host shop URLs. Example: "JP" becomes
     * "jp".
     */
    private String normalizeCountryCode(String countryCode) {
        if (countryCode == null || countryCode.isEmpty()) {
            // A null or empty argument falls back to the country code on the locally stored card
            // record, read fresh on each call.
            GameRecord2 gameRecord2 = new ApiRepository(activity.getBaseContext()).getCardBasicData();
            countryCode = gameRecord2 != null ? gameRecord2.getCountryCode() : null;
        }
        if (countryCode != null) {
            // Locale.ROOT keeps the lowercasing independent of the device locale. Under a Turkish
            // default locale, "ID".toLowerCase() would give a dotless i and a wrong path.
            return countryCode.toLowerCase(Locale.ROOT);
        }
        // With no argument and no stored code, the segment is empty and callers produce a path
        // with "//shop/" right after the search host.
        return "";
    }

    /**
     * Selected by countryDomain "nz". It fills the link fields from the _NZ resources.
     */
    private void loadNewZealandLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_NZ);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_NZ);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_NZ);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_NZ);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_NZ);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_NZ);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_NZ);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_NZ);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_NZ);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_NZ);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_NZ);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_NZ);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_NZ);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_NZ);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_NZ);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_NZ);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_NZ);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_NZ);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_NZ);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_NZ);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_NZ);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_NZ);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_NZ);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_NZ);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_NZ);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_NZ);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_NZ);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_NZ);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_NZ);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_NZ);
    }

    /**
     * Builds a default Custom Tabs intent on every call, with no session or toolbar styling, and
     * launches it against the held Activity. Uri.parse does not validate, so an empty or malformed
     * string is passed on as it is.
     */
    private void openInCustomTab(String url) {
        new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
    }

    /**
     * Selected by countryDomain "ph". It fills the link fields from the _PH resources.
     */
    private void loadPhilippinesLinks() {
        enjoyUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_PH);
        enjoyBasicUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Basic_PH);
        enjoyRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Rating_PH);
        enjoy01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_01GAMES_PH);
        enjoyCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_CRICKET_PH);
        enjoyCountUpUrl = getString3(com.sysatix.dlapp.R.string.link_Enjoy_Countup_PH);
        helpUrl = getString3(com.sysatix.dlapp.R.string.link_Help_PH);
        helpRatingUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_PH);
        help01GamesUrl = getString3(com.sysatix.dlapp.R.string.link_Help_01GAMES_PH);
        helpCricketUrl = getString3(com.sysatix.dlapp.R.string.link_Help_CRICKET_PH);
        helpStatsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_PH);
        helpAwardUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Award_PH);
        helpRangeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Range_PH);
        ratingFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Rating_PH);
        statsFaqUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_PH);
        statsGuideUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Stats_PH);
        helpLoginProblemsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Login_problems_PH);
        helpGameDetailUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Gamedetail_PH);
        searchHelpUrl = getString3(com.sysatix.dlapp.R.string.link_Search_PH);
        termsUrl = getString3(com.sysatix.dlapp.R.string.link_Terms_PH);
        privacyUrl = getString3(com.sysatix.dlapp.R.string.link_Privacy_PH);
        helpFriendsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Friends_PH);
        helpGroupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Group_PH);
        newsUrl = getString3(com.sysatix.dlapp.R.string.link_News_PH);
        lawsUrl = "";
        helpBackupUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Backup_PH);
        helpPremiumUpgradeUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Premiumug_PH);
        helpDartsSettingsUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Darts_settings_PH);
        helpMaintenanceUrl = getString3(com.sysatix.dlapp.R.string.link_Help_Maintenance_PH);
        loginInfoUrl = getString3(com.sysatix.dlapp.R.string.link_loginInfo_PH);
        advertisingUrl = getString3(com.sysatix.dlapp.R.string.link_advertising_PH);
    }

    /**
     * Sends a plain ACTION_VIEW intent, so the system picks the handling app instead of showing a
     * Custom Tab. Only openRegistration uses it.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * The id is appended unencoded after ci=, so it must not contain & or other query characters.
     * Example: id "77" nests <card
     * host>t/coinstore/opponent/detail.jsp?ci=77%26utm_source=dlapp%26utm_medium=referral%26utm_campaign=detail
     * inside the auth redirect.
     */
    public void openOpponentDetail(String id) {
        openUrl(String.format("%s%s", "https://card.target-play.example/",
                buildAuthPath(String.format("%s%s%s", OPPONENT_DETAIL_URL, id,
                        "%26utm_source=dlapp%26utm_medium=referral%26utm_campaign=detail"))));
    }

    /**
     * Opens the card-country help page as loaded, without auth.
     */
    public void openHelpFriends() {
        openUrl(helpFriendsUrl);
    }

    /**
     * Fixed Google Play account page, the same for every country and opened without auth.
     */
    public void openSubscriptions() {
        openUrl("https://play.google.com/store/account/subscriptions");
    }

    /**
     * Fixed Google Play payment-methods page, opened without auth.
     */
    public void openPaymentMethods() {
        openUrl("https://play.google.com/store/paymentmethods");
    }

    public void openHelpGroup() {
        openUrl(helpGroupUrl);
    }

    public void openHelp01Games() {
        openUrl(help01GamesUrl);
    }

    public void openHelpStats() {
        openUrl(helpStatsUrl);
    }

    /**
     * Returns the string resource of the country name, or the common one when none exists.
     */
    public int getCountryNameResId(int countryId) {
        // Looks up a resource named "country_" plus the id at runtime, and getIdentifier returns 0
        // when no such name exists. Example: id 81 looks for country_81 and, if the app has no
        // such string, gets country_common.
        int identifier = activity.getResources().getIdentifier("country_" + countryId, "string",
                activity.getPackageName());
        if (identifier != 0) {
            return identifier;
        }
        return com.sysatix.dlapp.R.string.country_common;
    }

    /**
     * statsGuideUrl reads the Help_Stats resource in every loader, so this opens the same page as
     * openHelpStats and openStatsFaq.
     */
    public void openStatsGuide() {
        openUrl(statsGuideUrl);
    }

    /**
     * Returns the URL without opening it and without tracking parameters, ending in "?" so that a
     * query can follow. Example: shop "S1" with country "JP" gives <search host>jp/shop/S1?.
     */
    public String getShopUrl(String shopId, String countryCode) {
        return String.format("%s%s/shop/%s?", "https://search.target-play.example/",
                normalizeCountryCode(countryCode), shopId);
    }

    /**
     * ratingFaqUrl and helpRatingUrl come from the same resource in each loader, so this matches
     * openHelpRating.
     */
    public void openRatingFaq() {
        openUrl(ratingFaqUrl);
    }

    /**
     * Same target as openHelpStats and openStatsGuide, since all three read the Help_Stats
     * resource.
     */
    public void openStatsFaq() {
        openUrl(statsFaqUrl);
    }

    public void openHelpAward() {
        openUrl(helpAwardUrl);
    }

    public void openHelpBackup() {
        openUrl(helpBackupUrl);
    }

    /**
     * Wrapped in the auth redirect like the other card-site pages, so the session carries the
     * stored card id or hash.
     */
    public void openSuspensionNotice() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(SUSPENSION_URL)));
    }

    public void openHelpCricket() {
        openUrl(helpCricketUrl);
    }

    /**
     * One of the account edit-card pages. Its tracking parameters are %26-joined so that they
     * survive nesting in the redirect.
     */
    public void openRegisterCard() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(REGISTER_CARD_URL)));
    }

    /**
     * Opens the same field as openHelpStats.
     */
    public void openStatsHelpPage() {
        openUrl(helpStatsUrl);
    }

    /**
     * Fixed page, opened regardless of countryDomain or language.
     */
    public void openAnniversaryEvent() {
        openUrl("https://www.target-play.example/jp/event/20years/?utm_source=dlapp&utm_medium=referral&utm_campaign=20years_info");
    }

    public void openHelpGameDetail() {
        openUrl(helpGameDetailUrl);
    }

    /**
     * withAuth is unboxed, so it must be non-null. With auth, url goes in raw after url=, so any &
     * inside it must already be %26 or it becomes a parameter of the redirect. openEncodedLink
     * encodes instead.
     */
    public void openLink(String url, Boolean withAuth) {
        if (withAuth) {
            openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(url)));
            return;
        }
        openUrl(url);
    }

    /**
     * Opens the same field as openRatingFaq.
     */
    public void openRatingFaqPage() {
        openUrl(ratingFaqUrl);
    }

    /**
     * Without auth, the url is opened exactly as given, encoded or not.
     */
    public void openEncodedLink(String url, Boolean withAuth) {
        if (withAuth) {
            try {
                // URLEncoder applies form encoding to the whole target, so the server must decode
                // the url value. Example: "a.jsp?x=1&y=2" becomes "a.jsp%3Fx%3D1%26y%3D2", and
                // spaces become "+".
                openUrl(String.format("%s%s", "https://card.target-play.example/",
                        buildAuthPath(URLEncoder.encode(url, "UTF-8"))));
                return;
            } catch (UnsupportedEncodingException ex) {
                openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(url)));
                return;
            }
        }
        openUrl(url);
    }

    public void openHelpDartsSettings() {
        openUrl(helpDartsSettingsUrl);
    }

    /**
     * Tags emergency notices with tracking parameters before opening. Other notice types open the
     * url untouched.
     */
    public void openNotice(String url, Boolean withAuth, NoticeType noticeType) {
        if (noticeType == NoticeType.emergency) {
            // The separator depends on nesting. A nested url needs %26 to stay inside the
            // redirect's url= value, while a direct url uses a plain &.
            String separator = withAuth ? "%26" : "&";
            // Adds "?" when the url has no query yet, and otherwise the separator. Example:
            // withAuth true and url "n.jsp?id=3" gives
            // "n.jsp?id=3%26utm_source=dlapp%26utm_medium=referral%26utm_campaign=emergency". With
            // "n.jsp" and withAuth false it gives
            // "n.jsp?utm_source=dlapp&utm_medium=referral&utm_campaign=emergency".
            url = url + (url.contains("?") ? separator : "?") + "utm_source=dlapp" + separator
                    + "utm_medium=referral" + separator + "utm_campaign=emergency";
        }
        // withAuth is unboxed both here and above, so a null argument throws.
        if (withAuth) {
            openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(url)));
            return;
        }
        openUrl(url);
    }

    public void openHelpRange() {
        openUrl(helpRangeUrl);
    }

    /**
     * Uses buildAuthPath, so the account id is not sent even when it is stored.
     */
    public void openChangeMail() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(CHANGE_MAIL_URL)));
    }

    public void openHelpRating() {
        openUrl(helpRatingUrl);
    }

    public void openChangePassword() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(CHANGE_PASSWORD_URL)));
    }

    public void openHelpPremiumUpgrade() {
        openUrl(helpPremiumUpgradeUrl);
    }

    public void openCoinStore() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(COIN_STORE_URL)));
    }

    /**
     * The only caller of buildAuthPathWithAccount, so only this page also receives ai alongside
     * ci.
     */
    public void openInviteMember() {
        openUrl(String.format("%s%s", "https://card.target-play.example/",
                buildAuthPathWithAccount(INVITE_MEMBER_URL)));
    }

    public void openCustomizeDl3() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(CUSTOMIZE_DL3_URL)));
    }

    /**
     * lawsUrl is empty for every country except Japan, so for other countries this call does
     * nothing.
     */
    public void openLaws() {
        if (!lawsUrl.isEmpty()) {
            openUrl(lawsUrl);
        }
    }

    public void openPortal() {
        openUrl(portalUrl);
    }

    public void openMileStore() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(MILE_STORE_URL)));
    }

    /**
     * Opens the login-help page chosen by device language, not card country, because the language
     * pass overwrites this field.
     */
    public void openHelpLoginProblems() {
        openUrl(helpLoginProblemsUrl);
    }

    /**
     * While the card is in transfer, cardId is "0", so with an access key this page is reached
     * with an empty ci.
     */
    public void openTransferCard() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(TRANSFER_CARD_URL)));
    }

    /**
     * Opened as is, without the auth redirect, so no stored credentials are sent.
     */
    public void openAccountLogin() {
        openUrl(ACCOUNT_LOGIN_URL);
    }

    public void openRewards() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(REWARDS_URL)));
    }

    /**
     * Card host plus a fixed path, opened without the auth redirect.
     */
    public void openMigrationPortal() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", "entry/login/migration_portal.jsp"));
    }

    /**
     * Unlike most pages, this one skips the Custom Tab and starts a plain ACTION_VIEW intent, so
     * the system chooses the app that opens it.
     */
    public void openVideo() {
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(VIDEO_URL))));
        activity.startActivity(intent);
    }

    /**
     * Example result with key "K" and cardId "12": <card
     * host>dlaccountauth?ak=K&ci=12&app=Umineko&url=<card host>t/top.jsp.
     */
    public void openTop() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(TOP_URL)));
    }

    /**
     * fromMenu is unboxed, so it must be non-null. It only changes utm_campaign, to
     * dlsearch_spmenu or dlsearch_others. Shop URLs join their query with plain & because they are
     * opened directly, not nested in an auth path.
     */
    public void openShop(String shopId, String countryCode, Boolean fromMenu) {
        String normalizedCountryCode = normalizeCountryCode(countryCode);
        if (fromMenu) {
            openUrl(String.format("%s%s/shop/%s?utm_source=dlapp&utm_medium=referral&utm_campaign=%s",
                    "https://search.target-play.example/", normalizedCountryCode, shopId, "dlsearch_spmenu"));
            return;
        }
        openUrl(String.format("%s%s/shop/%s?utm_source=dlapp&utm_medium=referral&utm_campaign=%s",
                "https://search.target-play.example/", normalizedCountryCode, shopId, "dlsearch_others"));
    }

    public void openCoinExpiredInfo() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(COIN_EXPIRED_INFO_URL)));
    }

    public void openProfileSettings() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(PROFILE_SETTINGS_URL)));
    }

    /**
     * contactUrl comes from the language pass, so it is set even when countryDomain matched no
     * branch.
     */
    public void openContact() {
        openUrl(contactUrl);
    }

    public void openPurchaseChoice() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(PURCHASE_CHOICE_URL)));
    }

    public void openEnjoy() {
        openUrl(enjoyUrl);
    }

    public void openEnjoy01Games() {
        openUrl(enjoy01GamesUrl);
    }

    public void openHelp() {
        openUrl(helpUrl);
    }

    public void openEnjoyBasic() {
        openUrl(enjoyBasicUrl);
    }

    public void openHomeShop() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(HOME_SHOP_URL)));
    }

    public void openEnjoyCountUp() {
        openUrl(enjoyCountUpUrl);
    }

    /**
     * Reads the Japanese laws resource directly, whatever the card's country. openLaws, by
     * contrast, depends on the country loader.
     */
    public void openJapaneseLaws() {
        openUrl(getString3(com.sysatix.dlapp.R.string.link_laws_JP));
    }

    public void openEnjoyCricket() {
        openUrl(enjoyCricketUrl);
    }

    public void openLeagueSchedule() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(LEAGUE_SCHEDULE_URL)));
    }

    public void openEnjoyRating() {
        openUrl(enjoyRatingUrl);
    }

    public void openMission() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(MISSION_URL)));
    }

    public void openSelectCard() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(SELECT_CARD_URL)));
    }

    /**
     * Opens the news page for the card's country, without auth.
     */
    public void openNews() {
        openUrl(newsUrl);
    }

    public void openCoupon() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(COUPON_URL)));
    }

    /**
     * Passes the url through unchanged, with no auth and no tracking parameters.
     */
    public void openExternalLink(String url) {
        openUrl(url);
    }

    public void openAwsSettings() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(AWS_URL)));
    }

    public void openPrivacy() {
        openUrl(privacyUrl);
    }

    public void openBirthdaySettings() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(BIRTHDAY_URL)));
    }

    public void openRanking() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(RANKING_URL)));
    }

    public void openGenderSettings() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(GENDER_URL)));
    }

    public void openSearchHelp() {
        openUrl(searchHelpUrl);
    }

    public void openHomeShopSettings() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(HOME_SHOP_SETTINGS_URL)));
    }

    /**
     * Same search-host layout as openShop, but with the special-deals path and the menu campaign
     * fixed.
     */
    public void openShopSpecialDeals(String shopId, String countryCode) {
        openUrl(String.format(
                "%s%s/shop/%s/event-special-deals?utm_source=dlapp&utm_medium=referral&utm_campaign=%s",
                "https://search.target-play.example/", normalizeCountryCode(countryCode), shopId,
                "dlsearch_spmenu"));
    }

    /**
     * Opened without the auth redirect. A null id opens the bare page.
     */
    public void openChangeOldFormatMail(String id) {
        if (id != null) {
            try {
                // The id is form-encoded because it becomes a direct query value. Example: "a b&c"
                // becomes "a+b%26c".
                openUrl(String.format("%s?id=%s", CHANGE_OLD_FORMAT_MAIL_URL, URLEncoder.encode(id, "UTF-8")));
                return;
            } catch (UnsupportedEncodingException ex) {
                // The checked exception must be handled. On failure the page opens without the id.
                openUrl(CHANGE_OLD_FORMAT_MAIL_URL);
                return;
            }
        }
        openUrl(CHANGE_OLD_FORMAT_MAIL_URL);
    }

    /**
     * Same URL as the menu variant of openShop, plus a fragment that the page can use to scroll to
     * its options section.
     */
    public void openShopOptions(String shopId, String countryCode) {
        openUrl(String.format(
                "%s%s/shop/%s?utm_source=dlapp&utm_medium=referral&utm_campaign=%s#optionsContainer",
                "https://search.target-play.example/", normalizeCountryCode(countryCode), shopId,
                "dlsearch_spmenu"));
    }

    public void openCustomizeDl2() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(CUSTOMIZE_DL2_URL)));
    }

    /**
     * Menu-variant shop URL with a fragment for the media section.
     */
    public void openShopMedia(String shopId, String countryCode) {
        openUrl(String.format(
                "%s%s/shop/%s?utm_source=dlapp&utm_medium=referral&utm_campaign=%s#store_product_media",
                "https://search.target-play.example/", normalizeCountryCode(countryCode), shopId,
                "dlsearch_spmenu"));
    }

    public void openRename() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(RENAME_URL)));
    }

    /**
     * Menu-variant shop URL with a fragment for the staff section.
     */
    public void openShopStaff(String shopId, String countryCode) {
        openUrl(String.format(
                "%s%s/shop/%s?utm_source=dlapp&utm_medium=referral&utm_campaign=%s#storeStaff",
                "https://search.target-play.example/", normalizeCountryCode(countryCode), shopId,
                "dlsearch_spmenu"));
    }

    public void openThemeSettings() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(THEME_SETTINGS_URL)));
    }

    public void openTerms() {
        openUrl(termsUrl);
    }

    public void openNickname() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(NICKNAME_URL)));
    }

    /**
     * Goes through openInBrowser rather than a Custom Tab. Its query uses plain & because the URL
     * is opened directly.
     */
    public void openRegistration() {
        openInBrowser(String.format("%s%s%s%s", "https://www.target-play.example/", "regist/?hunt=",
                "YQE1a36191w5YFeCLtCe", "&utm_source=dlapp&utm_medium=referral&utm_campaign=regist"));
    }

    /**
     * The store URL comes from a string resource, resolved through the Activity's base context.
     */
    public void openStore() {
        openUrl(activity.getBaseContext().getString(com.sysatix.dlapp.R.string.url_store));
    }

    public void openStatusSettings() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(STATUS_URL)));
    }

    public void openCopySettings() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(COPY_URL)));
    }

    public void openImadoko() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(IMADOKO_URL)));
    }

    /**
     * The nested url here is the bare path with %26-joined tracking parameters. It is not prefixed
     * with the card host, unlike the page constants.
     */
    public void openTrialChallenge() {
        openUrl(String.format("%s%s", "https://card.target-play.example/",
                buildAuthPath("account/t_challenge/index.jsp?utm_source=dlapp%26utm_medium=referral%26utm_campaign=trial_challenge")));
    }

    /**
     * Wrapped in the auth redirect, so the stored credentials travel with the request to this
     * account page.
     */
    public void openDeleteAuth() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(DELETE_AUTH_URL)));
    }

    public void openUnregisterSurvey() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(UNREGISTER_SURVEY_URL)));
    }

    public void openDeleteCard() {
        openUrl(String.format("%s%s", "https://card.target-play.example/", buildAuthPath(DELETE_CARD_URL)));
    }

    /**
     * Fixed page, opened for every country without auth.
     */
    public void openExternalTransmission() {
        openUrl("https://www.target-play.example/jp/external_transmission/");
    }

    /**
     * The id lands right after the constant's trailing si=, unencoded. Example: id "55" nests
     * "...buy_single_confirm.jsp?st=1%26si=55%26utm_source=dlapp%26utm_medium=referral%26utm_campaign=buy_single_confirm"
     * in the redirect.
     */
    public void openDigiconPurchase(String id) {
        openUrl(String.format("%s%s", "https://card.target-play.example/",
                buildAuthPath(String.format("%s%s%s", DIGICON_BUY_URL, id,
                        "%26utm_source=dlapp%26utm_medium=referral%26utm_campaign=buy_single_confirm"))));
    }
}
