/*
 * Keeps the app's account, card and setting values, reading and writing each through a
 * DLUISharedPreference entry; only getPrefString uses the platform's default shared preferences.
 * Ids and secrets such as card id, account id, hash, password and mail address are encrypted with
 * CryptoHelper and Base64-encoded before storage, then decrypted on read, with any failure read
 * back as an empty string. Card id, account id and mail address are also held in memory after the
 * first read, and their setters and clear methods keep that copy in step. Some values, like the
 * view dates, are stored under keys that include the current card id, so they depend on a card id
 * having been set. init must run before anything that encrypts, decrypts or uses the context; the
 * constructor and getInstance both call it.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.sysatix.dlapp.common.DLUISharedPreference;
import com.sysatix.tsubame.common.DeviceIdProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import app.model.PlanType;

import org.apache.commons.lang3.StringUtils;

import app.model2.GameRecord2;
import app.model2.Record;

import app.ui.CryptoHelper;

import android.preference.PreferenceManager;

/**
 * One instance is shared through getInstance, but the public constructor can also build separate
 * instances, each with its own cached ids.
 */
public class AppPrefs {
    /**
     * Log tag for the debug messages in setGoogleAccountHold and isCachedCardIdMatch.
     */
    private static final String TAG = "v1";

    /**
     * Default shared preferences of the context given to init; only getPrefString reads it.
     */
    SharedPreferences sharedPreferences = null;
    private Context context = null;
    /**
     * Set by init from CryptoHelper.getInstance; encrypt and decrypt need it to be set first.
     */
    private CryptoHelper cipher = null;
    /**
     * Plain-text copies filled on the first get or on set, and reset to null by the matching clear
     * method so the next get reads and decrypts the stored value again. Re-running init leaves
     * them as they are.
     */
    private String cachedCardId = null;
    private String cachedAccountId = null;
    private String cachedMailAddress = null;

    /**
     * Each key is the class's simple name, a dot and a suffix, so this one is
     * "AppPrefs.APP_TERMS_CHECK".
     */
    private static final String termsCheckKey = AppPrefs.class.getSimpleName() + ".APP_TERMS_CHECK";
    public static final String accountIdKey = AppPrefs.class.getSimpleName() + ".ACCOUNT_ID";
    public static final String accountIdInputedKey = AppPrefs.class.getSimpleName() + ".ACCOUNT_ID_INPUTTED";
    public static final String cardIdKey = AppPrefs.class.getSimpleName() + ".CARD_ID";
    public static final String cardIdInputedKey = AppPrefs.class.getSimpleName() + ".CARD_ID_INPUTTED";
    public static final String loginedIdKey = AppPrefs.class.getSimpleName() + ".LOGINED_ID";
    private static final String passwordKey = AppPrefs.class.getSimpleName() + ".PASSWORD";
    private static final String sessionKey = AppPrefs.class.getSimpleName() + ".SESSION";
    public static final String hashKey = AppPrefs.class.getSimpleName() + ".HASH";
    private static final String cardIdCachingGroupDataKey = AppPrefs.class.getSimpleName() + ".CARD_ID_CACHING_GROUP_DATA";
    private static final String loginHistoryKey = AppPrefs.class.getSimpleName() + ".LOGIN_HISTORY";
    public static final String countryNameKey = AppPrefs.class.getSimpleName() + ".COUNTRY_NAME";
    public static final String countryIdKey = AppPrefs.class.getSimpleName() + ".COUNTRY_ID";
    private static final String memberStatusKey = AppPrefs.class.getSimpleName() + ".MEMBER_STATUS";
    private static final String notificationStatusKey = AppPrefs.class.getSimpleName() + ".NOTIFICATION_STATUS";
    private static final String notificationGroupKey = AppPrefs.class.getSimpleName() + ".NOTIFICATION_GROUP";
    private static final String notificationGroupAddKey = AppPrefs.class.getSimpleName() + ".NOTIFICATION_GROUP_ADD";
    private static final String backupAccountSettingKey = AppPrefs.class.getSimpleName() + ".BACKUP_ACCOUNT_SETTING";
    private static final String backupAfterDateKey = AppPrefs.class.getSimpleName() + ".BACKUP_AFTER_DATE";
    private static final String backupAfterDatasizeKey = AppPrefs.class.getSimpleName() + ".BACKUP_AFTER_DATASIZE";
    private static final String backupLocalPushTimeKey = AppPrefs.class.getSimpleName() + ".BACKUP_LOCAL_PUSH_TIME";
    private static final String backupLocalPushTypeKey = AppPrefs.class.getSimpleName() + ".BACKUP_LOCAL_PUSH_TYPE";
    private static final String backupRestoreStatusKey = AppPrefs.class.getSimpleName() + ".BACKUP_RESTORE_STATUS";
    private static final String haveCoinKey = AppPrefs.class.getSimpleName() + ".HAVE_COIN";
    private static final String isInvalidationNoticeKey = AppPrefs.class.getSimpleName() + ".IS_INVALIDATION_NOTICE";
    private static final String invalidationCoinKey = AppPrefs.class.getSimpleName() + ".INVALIDATION_COIN";
    public static final String mailAddressKey = AppPrefs.class.getSimpleName() + ".MAIL_ADDRESS";
    public static final String encryptPasswordKey = AppPrefs.class.getSimpleName() + ".ENCRYPT_PASSWORD";
    private static final String authKeyKey = AppPrefs.class.getSimpleName() + ".AUTH_KEY";
    private static final String canDownloadFriendDataKey = AppPrefs.class.getSimpleName() + ".CAN_DOWNLOAD_FRIEND_DATA";
    private static final String openDeepLinkKey = AppPrefs.class.getSimpleName() + ".OPEN_DEEP_LINK";
    private static final String tapNotificationKey = AppPrefs.class.getSimpleName() + ".TAP_NOTIFICATION";
    private static final String hiveUrlKey = AppPrefs.class.getSimpleName() + ".HIVE_URL";
    private static final String hiveStatsKey = AppPrefs.class.getSimpleName() + ".HIVE_STATS";
    public static final String lastUsedVersionKey = AppPrefs.class.getSimpleName() + ".LAST_USED_VERSION";
    private static final String tapFavoriteBalloonKey = AppPrefs.class.getSimpleName() + ".TAP_FAVORITE_BALOON";


    /**
     * Shared instance, created on the first getInstance call.
     */
    private static AppPrefs instance = null;

    public AppPrefs(Context context) {
        init(context);
    }

    /**
     * Builds a per-card key by adding "_" and the current card id, e.g. key "X" with card id "123"
     * gives "X_123". Returns null when getCardId yields "", which happens when no card id is
     * stored or it can't be decrypted; callers treat null as "no card".
     */
    private String appendCardId(String key) {
        String cardId = getCardId();
        if (cardId.isEmpty()) {
            return null;
        } else {
            return key + "_" + cardId;
        }
    }

    /**
     * The first call creates the shared instance; later calls re-run init with the given context,
     * so the cipher and preferences follow the newest context while the cached ids keep their
     * values.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null)
            instance = new AppPrefs(context);
        else
            instance.init(context);

        return instance;
    }

    /**
     * Reverses encrypt: Base64-decodes, decrypts with the cipher and builds a String with the
     * platform default charset. Any exception, such as one from a null or malformed stored value,
     * is reported to Crashlytics and turned into "", so callers can't tell a missing value from an
     * unreadable one.
     */
    private String decrypt(String data) {
        try {
            return new String(cipher.decrypt(Base64.decode(data, Base64.DEFAULT)));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            return "";
        }
    }

    /**
     * Turns the text into bytes with the platform default charset, encrypts them, then
     * Base64-encodes with DEFAULT flags, which decrypt's decode accepts. Unlike decrypt it catches
     * nothing, so a cipher error reaches the caller.
     */
    private String encrypt(String data) {
        return Base64.encodeToString(cipher.encrypt(data.getBytes()), Base64.DEFAULT);
    }

    /**
     * Blanks the entry rather than removing it; resetting the cache makes the next getAccountId
     * read and decrypt the blanked value instead of returning the old id.
     */
    private void clearAccountId() {
        DLUISharedPreference.accountId.set("");
        cachedAccountId = null;
    }

    private void clearAuthKey() {
        DLUISharedPreference.authKey.set("");
    }

    private void clearHash() {
        DLUISharedPreference.hash.set("");
    }

    /**
     * Resetting the cache matters for the per-card keys built by appendCardId, which would
     * otherwise keep using the old card id.
     */
    private void clearCardId() {
        DLUISharedPreference.cardId.set("");
        cachedCardId = null;
    }

    private void clearPassword() {
        DLUISharedPreference.password.set("");
    }

    /**
     * Removes the entry instead of blanking it, so getCountryId falls back to 0.
     */
    private void clearCountryId() {
        DLUISharedPreference.countryId.remove();
    }

    private void clearEncryptPassword() {
        DLUISharedPreference.encryptPassword.set("");
    }

    private void clearCardLoginedId() {
        DLUISharedPreference.cardLoginedId.set("");
    }

    /**
     * Blanks both the encrypted mail address and the separate encryptMailAddress entry, then drops
     * the cached copy.
     */
    private void clearMailAddress() {
        DLUISharedPreference.mailAddress.set("");
        DLUISharedPreference.encryptMailAddress.set("");
        cachedMailAddress = null;
    }

    /**
     * Like the other plain getters, turns a missing (null) entry into a default, here "".
     */
    public String getHiveUrl() {
        String hiveUrl = DLUISharedPreference.hiveUrl.get();
        return hiveUrl != null ? hiveUrl : "";
    }

    /**
     * Stored as given; getBackupLocalPushType reads 0 when the entry is missing.
     */
    public void setBackupLocalPushType(int random) {DLUISharedPreference.backupLocalPushType.set(random);}

    public int getHiveStats() {
        Integer hiveStats = DLUISharedPreference.hiveStats.getInt();
        return hiveStats != null ? hiveStats : 0;
    }

    public void setBackupRestoreStatus(int status) {DLUISharedPreference.backupRestoreStatus.set(status);}

    public int getInvalidationCoin() {
        Integer invalidationCoin = DLUISharedPreference.invalidationCoin.getInt();
        return invalidationCoin != null ? invalidationCoin : 0;
    }

    public void setCanDownloadFriendData(boolean mode) {
        DLUISharedPreference.canDownloadFriendData.setBoolean(mode);
    }

    /**
     * A missing entry reads as false; clearCancelQuestionnaire removes this flag together with the
     * account id and period date.
     */
    public boolean isDispCancelQuestionnaire() {
        Boolean isDispCancelQuestionnaire = DLUISharedPreference.isDispCancelQuestionnaire.getBoolean();
        return isDispCancelQuestionnaire != null ? isDispCancelQuestionnaire : false;
    }

    public void setCancelQuestionnaireAccountId(String accountId) {
        DLUISharedPreference.cancelQuestionnaireAccountId.set(accountId);
    }

    public boolean isGoogleAccountHold() {
        Boolean isGoogleAccountHold = DLUISharedPreference.isGoogleAccountHold.getBoolean();
        return isGoogleAccountHold != null ? isGoogleAccountHold : false;
    }

    public void setCancelQuestionnairePeriodDate(long periodDate) {
        DLUISharedPreference.cancelQuestionnairePeriodDate.set(periodDate);
    }

    public boolean isInValiDationNotice() {
        Boolean isInValiDationNotice = DLUISharedPreference.isInValiDationNotice.getBoolean();
        return isInValiDationNotice != null ? isInValiDationNotice : false;
    }

    /**
     * Rejects null before encrypting, so null never reaches the cipher; each encrypting setter
     * here starts with the same check.
     */
    public void setHash(String hash) {
        Objects.requireNonNull(hash);
        String encrypedText = encrypt(hash);
        DLUISharedPreference.hash.set(encrypedText);
    }

    public boolean isPaidContinuationGiftCountry() {
        Boolean isPaidContinuationGiftCountry = DLUISharedPreference.isPaidContinuationGiftCountry.getBoolean();
        return isPaidContinuationGiftCountry != null ? isPaidContinuationGiftCountry : false;
    }

    /**
     * Stores the encrypted id and puts the plain text in the cache, so getCardId and the per-card
     * keys switch to the new card at once.
     */
    public void setCardId(String cardId) {
        Objects.requireNonNull(cardId);
        String encrypedText = encrypt(cardId);
        DLUISharedPreference.cardId.set(encrypedText);
        cachedCardId = cardId;
    }

    public boolean isPaidContinuationGiftNotice() {
        Boolean isPaidContinuationGiftNotice = DLUISharedPreference.isPaidContinuationGiftNotice.getBoolean();
        return isPaidContinuationGiftNotice != null ? isPaidContinuationGiftNotice : false;
    }

    public void setCardIdCachingGroupData(String groupData) {
        Objects.requireNonNull(groupData);
        String encrypedText = encrypt(groupData);
        DLUISharedPreference.cardIdCachingGroupData.set(encrypedText);
    }

    /**
     * Inverse of setMemberStatus: after setMemberStatus(PlanType.trial.ordinal()) the stored text
     * is "FREETRIAL" and this returns PlanType.trial. Any other text, including the "" stored for
     * an unknown ordinal or the "" returned for a missing entry, gives null.
     */
    public PlanType getMemberStatus() {
        if (getMemberStatusText().equals("FREE")) {
            return PlanType.free;
        } else if (getMemberStatusText().equals("FREETRIAL")) {
            return PlanType.trial;
        } else if (getMemberStatusText().equals("REGULAR")) {
            return PlanType.paid;
        } else if (getMemberStatusText().equals("PREMIUM")) {
            return PlanType.premium;
        } else {
            return null;
        }
    }

    public void setPassword(String password) {
        Objects.requireNonNull(password);
        String encrypedText = encrypt(password);
        DLUISharedPreference.password.set(encrypedText);
    }

    /**
     * Replaces context, cipher and shared preferences; must run before encrypt, decrypt,
     * getPrefString, getDeviceKey or updateLastUsedVersion. The cached ids are not touched.
     */
    public void init(Context context) {
        this.context = context;

        cipher = CryptoHelper.getInstance(context);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getLastUsedVersion() {
        String lastUsedVersion = DLUISharedPreference.lastUsedVersion.get();
        return lastUsedVersion != null ? lastUsedVersion : "";
    }

    public void setContinuationGiftDaysLeft(int continuationGiftDaysLeft) {
        DLUISharedPreference.continuationGiftDaysLeft.set(continuationGiftDaysLeft);
    }

    /**
     * Per-card date stored as epoch milliseconds under the entry's name plus "_" and the card id.
     * With no card id it returns new Date(0), the same as when nothing was saved for the current
     * card.
     */
    public Date getLastViewDateForAnniversary() {
        String fixedKey = appendCardId(DLUISharedPreference.lastViewDateForAnniversary.name());
        if (StringUtils.isEmpty(fixedKey)) {
            return new Date(0);
        } else {
            Long time = DLUISharedPreference.lastViewDateForAnniversary.getLong(fixedKey);
            return new Date(time != null ? time : 0);
        }
    }

    /**
     * A null country id is stored as 0, which getCountryId can't tell apart from a removed entry.
     */
    public void setCountryId(Integer countryId) {
        Log.d("mData", "set " + countryId);
        DLUISharedPreference.countryId.set(countryId != null ? countryId : 0);
    }

    public Date getLastViewDateForTodayGame() {
        String fixedKey = appendCardId(DLUISharedPreference.lastViewDateForTodayGame.name());
        if (StringUtils.isEmpty(fixedKey)) {
            return new Date(0);
        } else {
            Long time = DLUISharedPreference.lastViewDateForTodayGame.getLong(fixedKey);
            return new Date(time != null ? time : 0);
        }
    }

    public void setCountryName(String countryName) {
        DLUISharedPreference.countryName.set(countryName);
    }

    /**
     * Decrypted on every call; this value is not cached.
     */
    public String getCardLoginedId() {
        return decrypt(DLUISharedPreference.cardLoginedId.get());
    }

    public void setEncryptPassword(String encryptPassword) {
        DLUISharedPreference.encryptPassword.set(encryptPassword);
    }

    /**
     * Decrypts once and caches the result; a failed decrypt caches "", which stays until
     * setMailAddress or clearMailAddress runs.
     */
    public String getMailAddress() {
        if(cachedMailAddress == null) {
            cachedMailAddress = decrypt(DLUISharedPreference.mailAddress.get());
        }
        return cachedMailAddress;
    }

    public void setHaveCoin(int haveCoin) {
        DLUISharedPreference.haveCoin.set(haveCoin);
    }

    /**
     * Marks the page as tapped, so isTapFavoriteBalloon for the same page then returns true.
     */
    public void markTapFavoriteBalloon(int page) {
        setTapFavoriteBalloon(page, true);
    }

    public String getMemberStatusText() {
        String memberStatus = DLUISharedPreference.memberStatus.get();
        return memberStatus != null ? memberStatus : "";
    }

    /**
     * The key is the entry name plus "_" and the page, e.g. page 2 gives name + "_2", so each page
     * keeps its own flag.
     */
    public void setTapFavoriteBalloon(int page, Boolean bool) {
        String fixedKey = DLUISharedPreference.tapFavoriteBallon.name() + "_" + page;
        DLUISharedPreference.tapFavoriteBallon.setBoolean(fixedKey, bool);
    }

    public String getNotificationStatus() {
        String notificationStatus = DLUISharedPreference.notificationStatus.get();
        return notificationStatus != null ? notificationStatus : "";
    }

    public void setHiveUrl(String hiveUrl) {
        DLUISharedPreference.hiveUrl.set(hiveUrl);
    }

    public boolean isOpenDeepLink() {
        Boolean isOpenDeepLink = DLUISharedPreference.openDeepLink.getBoolean();
        return isOpenDeepLink != null ? isOpenDeepLink : false;
    }

    public void setHiveStats(int hiveStats) {
        DLUISharedPreference.hiveStats.set(hiveStats);
    }

    public boolean isOpenDeepLinkDialogFlag() {
        Boolean isOpenDeepLinkDialogFlag = DLUISharedPreference.openDeepLinkDialogFlag.getBoolean();
        return isOpenDeepLinkDialogFlag != null ? isOpenDeepLinkDialogFlag : false;
    }

    public void setInvalidationCoin(int invalidationCoin) {
        DLUISharedPreference.invalidationCoin.set(invalidationCoin);
    }

    public String getPurchaseToken() {
        String purchaseToken = DLUISharedPreference.purchaseToken.get();
        return purchaseToken != null ? purchaseToken : "";
    }

    public void setIsDispCancelQuestionnaire(boolean mode) {
        DLUISharedPreference.isDispCancelQuestionnaire.setBoolean(mode);
    }

    /**
     * Reads from the default shared preferences, not DLUISharedPreference, and returns "" for a
     * missing key. init() must have run first.
     */
    public String getPrefString(String key) {
        return sharedPreferences.getString(key, "");
    }


    public void setGoogleAccountHold(Boolean hold) {
        Log.d(TAG, "setisGoogleAccountHold " + hold);
        DLUISharedPreference.isGoogleAccountHold.setBoolean(hold);
    }

    /**
     * Returns a Boolean, but never null, since a missing entry maps to false.
     */
    public Boolean isTapNotification() {
        Boolean isTapNotification = DLUISharedPreference.tapNotification.getBoolean();
        return isTapNotification != null ? isTapNotification : false;
    }

    public void setInValiDationNotice(boolean mode) {
        DLUISharedPreference.isInValiDationNotice.setBoolean(mode);
    }

    /**
     * Returns DeviceIdProvider's getAppVersion for the stored context, the same value
     * updateLastUsedVersion saves.
     */
    public String getDeviceKey() {
        return DeviceIdProvider.INSTANCE.getAppVersion(context);
    }

    public void setIsPaidContinuationGiftCountry(boolean mode) {
        DLUISharedPreference.isPaidContinuationGiftCountry.setBoolean(mode);
    }

    public boolean isNotificationGroupAdd() {
        Boolean isNotificationGroupAdd = DLUISharedPreference.notificationGroupAdd.getBoolean();
        return isNotificationGroupAdd != null ? isNotificationGroupAdd : false;
    }

    public void setIsPaidContinuationGiftNotice(boolean mode) {
        DLUISharedPreference.isPaidContinuationGiftNotice.setBoolean(mode);
    }

    /**
     * Unlike the other flags, a missing entry reads as true.
     */
    public boolean isWidgetFlag() {
        Boolean showWidgetGuide = DLUISharedPreference.widgetFlag.getBoolean();
        return showWidgetGuide != null ? showWidgetGuide : true;
    }

    public void setLastUsedVersion(String version) {
        DLUISharedPreference.lastUsedVersion.set(version);
    }

    /**
     * Clears the mail address and its cache, the auth key and the encrypted password; clearAll
     * leaves these three in place.
     */
    public void clearCredentials() {
        clearMailAddress();
        clearAuthKey();
        clearEncryptPassword();
    }

    /**
     * Compares the plain card id with key; a null key gives false.
     */
    public Boolean isCachedCardId(String key) {
        return getCardId().equals(key);
    }

    /**
     * Saves nothing when no card id is set, so the date is dropped rather than stored under a key
     * shared by all cards.
     */
    public void setLastViewDateForAnniversary(Date date) {
        Objects.requireNonNull(date);

        String fixedKey = appendCardId(DLUISharedPreference.lastViewDateForAnniversary.name());
        if (StringUtils.isEmpty(fixedKey)) {
            // do nothing
        } else {
            DLUISharedPreference.lastViewDateForAnniversary.set(fixedKey, date.getTime());
        }
    }

    /**
     * Any exception from reading the app version is printed and swallowed, leaving the previously
     * stored version.
     */
    public void updateLastUsedVersion() {
        try {
            setLastUsedVersion(DeviceIdProvider.INSTANCE.getAppVersion(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An unknown or missing status makes getMemberStatus return null, which counts as not free.
     */
    public Boolean isFreeMember() {
        return PlanType.free.equals(getMemberStatus());
    }

    public void setLastViewDateForTodayGame(Date date) {
        Objects.requireNonNull(date);

        String fixedKey = appendCardId(DLUISharedPreference.lastViewDateForTodayGame.name());
        if (StringUtils.isEmpty(fixedKey)) {
            // do nothing
        } else {
            DLUISharedPreference.lastViewDateForTodayGame.set(fixedKey, date.getTime());
        }
    }

    /**
     * False when either side is null, even when both are; otherwise compares by value, so two
     * separate boxed 5L values match.
     */
    public boolean isSameLong(Long l1, Long l2) {
        if (l1 == null || l2 == null) return false;
        return l2.equals(l1);
    }

    public void setCardLoginedId(String loginedId) {
        Objects.requireNonNull(loginedId);
        String encrypedText = encrypt(loginedId);
        DLUISharedPreference.cardLoginedId.set(encrypedText);
    }

    public boolean isTapFavoriteBalloon(int page) {
        String fixedKey = DLUISharedPreference.tapFavoriteBallon.name() + "_" + page;
        Boolean isGuideCleared = DLUISharedPreference.tapFavoriteBallon.getBoolean(fixedKey);
        return isGuideCleared != null ? isGuideCleared : false;
    }

    public void setMailAddress(String mailAddress) {
        Objects.requireNonNull(mailAddress);
        String encrypedText = encrypt(mailAddress);
        DLUISharedPreference.mailAddress.set(encrypedText);
        cachedMailAddress = mailAddress;
    }

    public String getAccountId() {
        if(cachedAccountId == null) {
            cachedAccountId = decrypt(DLUISharedPreference.accountId.get());
        }
        return cachedAccountId;
    }

    /**
     * Parses the stored card id as a long and compares by number, so a stored "00123" matches
     * 123L. An empty stored id becomes 0, so a cardId of 0 matches when no card is stored; a
     * non-numeric stored id makes parseLong throw NumberFormatException.
     */
    public boolean isCachedCardIdMatch(Long cardId) {
        if (cardId == null) return false;
        Long cachedCardId = 0L;
        String storedCardId = getCardId();
        if (storedCardId != null && !storedCardId.isEmpty())
            cachedCardId = Long.parseLong(storedCardId);
        else
            Log.d(TAG, "mCachedCardId is Empty");

        if (cachedCardId.equals(cardId)) return true;

        return false;
    }

    /**
     * Takes a PlanType ordinal and stores its text form; an int that matches none of the four
     * ordinals stores "", which getMemberStatus reads back as null.
     */
    public void setMemberStatus(int memberStatus) {
        String member_status = "";

        if (memberStatus == PlanType.free.ordinal()) {
            member_status = "FREE";
        } else if (memberStatus == PlanType.trial.ordinal()) {
            member_status = "FREETRIAL";
        } else if (memberStatus == PlanType.paid.ordinal()) {
            member_status = "REGULAR";
        } else if (memberStatus == PlanType.premium.ordinal()) {
            member_status = "PREMIUM";
        }

        DLUISharedPreference.memberStatus.set(member_status);
    }

    /**
     * Decrypted on every call; not cached.
     */
    public String getAccountIdInputed() {
        return decrypt(DLUISharedPreference.accountIdInputed.get());
    }

    /**
     * Sets the card id first, which updates the cache used for per-card keys. Each id is converted
     * with toString, so a null field throws before the later fields are written; the country name
     * is stored as given.
     */
    public void applyUserInfo(GameRecord2 response) {
        setCardId(response.getCardId().toString());
        setCardLoginedId(response.getLoginedId().toString());
        setHash(response.getHash().toString());
        setCountryName(response.getCountryName());
    }

    public void setNotificationStatus(String msg) {
        DLUISharedPreference.notificationStatus.set(msg);
    }

    public String getAuthKey() {
        return decrypt(DLUISharedPreference.authKey.get());
    }

    /**
     * Blanks card id, password, hash, account id, logined id and caching group data, and removes
     * the country id; mail address, auth key and encrypted password are left to clearCredentials.
     */
    public void clearAll() {
        clearCardId();
        clearPassword();
        clearHash();
        clearAccountId();
        clearCardLoginedId();
        clearCountryId();
        clearCardIdCachingGroupData();
    }

    public void setOpenDeepLink(boolean mode) {
        DLUISharedPreference.openDeepLink.setBoolean(mode);
    }

    public String getBackupAfterDatasize() {
        String backupAfterDatasize = DLUISharedPreference.backupAfterDatasize.get();
        return backupAfterDatasize != null ? backupAfterDatasize : "";
    }

    public void setOpenDeepLinkDialogFlag(Boolean mode) {
        DLUISharedPreference.openDeepLinkDialogFlag.setBoolean(mode);
    }

    /**
     * A missing entry reads as "--" instead of "".
     */
    public String getBackupAfterDate() {
        String backupAfterDate = DLUISharedPreference.backupAfterDate.get();
        return backupAfterDate != null ? backupAfterDate : "--";
    }

    public void setPurchaseToken(String purchaseToken) {
        DLUISharedPreference.purchaseToken.set(purchaseToken);
    }

    public String getBackupAccountSetting() {
        String backupAccountSetting = DLUISharedPreference.backupAccountSetting.get();
        return backupAccountSetting != null ? backupAccountSetting : "";
    }

    /**
     * Removes all three cancel-questionnaire entries, so their getters fall back to false, "" and
     * 0.
     */
    public void clearCancelQuestionnaire() {
        DLUISharedPreference.isDispCancelQuestionnaire.remove();
        DLUISharedPreference.cancelQuestionnaireAccountId.remove();
        DLUISharedPreference.cancelQuestionnairePeriodDate.remove();
    }

    public void setTapNotification(Boolean mode) {
        DLUISharedPreference.tapNotification.setBoolean(mode);
    }

    /**
     * A missing entry reads as 0, the epoch.
     */
    public long getBackupLocalPushTime() {
        Long backupLocalPushTime = DLUISharedPreference.backupLocalPushTime.getLong();
        return backupLocalPushTime != null ? backupLocalPushTime : 0;
    }

    public void setTapPaidContinuationGiftFlag(boolean mode) {
        DLUISharedPreference.tapPaidContinuationGiftFlag.setBoolean(mode);
    }

    public int getBackupLocalPushType() {
        Integer backupLocalPushType = DLUISharedPreference.backupLocalPushType.getInt();
        return backupLocalPushType != null ? backupLocalPushType : 0;
    }

    public void enableNotificationGroupAdd() {
        DLUISharedPreference.notificationGroupAdd.setBoolean(true);
    }

    public int getBackupRestoreStatus() {
        Integer backupRestoreStatus = DLUISharedPreference.backupRestoreStatus.getInt();
        return backupRestoreStatus != null ? backupRestoreStatus : 0;
    }

    /**
     * Blanks rather than removes; clearAll also calls it.
     */
    public void clearCardIdCachingGroupData() {
        DLUISharedPreference.cardIdCachingGroupData.set("");
    }

    public void setWidgetFlag(Boolean mode) {
        DLUISharedPreference.widgetFlag.setBoolean(mode);
    }

    public boolean getCanDownloadFriendData() {
        Boolean canDownloadFriendData = DLUISharedPreference.canDownloadFriendData.getBoolean();
        return canDownloadFriendData != null ? canDownloadFriendData : false;
    }

    /**
     * Copies only the record's non-null fields: getVersion becomes the card id, getRank the hash,
     * getStamp the account id and getMinWidth the country id. A null field leaves the stored value
     * unchanged instead of clearing it.
     */
    public void applyServerInfo(Record record) {
        if (record.getVersion() != null) {
            setCardId(record.getVersion().toString());
        }
        if (record.getRank() != null) {
            setHash(record.getRank().toString());
        }
        if (record.getStamp() != null) {
            setAccountId(record.getStamp().toString());
        }
        if (record.getMinWidth() != null) {
            setCountryId(record.getMinWidth());
        }
    }

    public String getCancelQuestionnaireAccountId() {
        String cancelQuestionnaireAccountId = DLUISharedPreference.cancelQuestionnaireAccountId.get();
        return cancelQuestionnaireAccountId != null ? cancelQuestionnaireAccountId : "";
    }

    public long getCancelQuestionnairePeriodDate() {
        Long cancelQuestionnairePeriodDate = DLUISharedPreference.cancelQuestionnairePeriodDate.getLong();
        return cancelQuestionnairePeriodDate != null ? cancelQuestionnairePeriodDate : 0;
    }


    /**
     * Decrypted on every call; not cached.
     */
    public String getHash() {
        return decrypt(DLUISharedPreference.hash.get());
    }

    /**
     * Decrypts once and caches the plain text; setCardId and clearCardId keep the cache in step.
     * Never returns null, since decrypt turns failures into "".
     */
    public String getCardId() {
        if(cachedCardId == null) {
            cachedCardId = decrypt(DLUISharedPreference.cardId.get());
        }
        return cachedCardId;
    }

    public String getCardIdCachingGroupData() {
        return decrypt(DLUISharedPreference.cardIdCachingGroupData.get());
    }

    /**
     * Like setCardId, stores the encrypted text and caches the plain id so getAccountId needn't
     * decrypt.
     */
    public void setAccountId(String accountId) {
        Objects.requireNonNull(accountId);
        String encrypedText = encrypt(accountId);
        DLUISharedPreference.accountId.set(encrypedText);
        cachedAccountId = accountId;
    }

    public String getCardIdInputed() {
        return decrypt(DLUISharedPreference.cardIdInputed.get());
    }

    public void setAccountIdInputed(String accountIdInputted) {
        Objects.requireNonNull(accountIdInputted);
        String encrypedText = encrypt(accountIdInputted);
        DLUISharedPreference.accountIdInputed.set(encrypedText);
    }

    public String getPassword() {
        return decrypt(DLUISharedPreference.password.get());
    }

    public void setAuthKey(String authKey) {
        Objects.requireNonNull(authKey);
        String encrypedText = encrypt(authKey);
        DLUISharedPreference.authKey.set(encrypedText);
    }

    /**
     * A missing or removed entry reads as 0.
     */
    public int getCountryId() {
        Integer countryId = DLUISharedPreference.countryId.getInt();
        return countryId != null ? countryId : 0;
    }

    public void setBackupAfterDatasize(String backupAfterDatasize) {
        DLUISharedPreference.backupAfterDatasize.set(backupAfterDatasize);
    }

    public String getCountryName() {
        String countryName = DLUISharedPreference.countryName.get();
        return countryName != null ? countryName : "";
    }

    public void setBackupAfterDate(String backupAfterDate) {
        DLUISharedPreference.backupAfterDate.set(backupAfterDate);
    }
    /**
     * Passes the stored text through decrypt, whereas getEncryptPasswordSafe returns it as stored.
     */
    public String getEncryptPassword() {
        return decrypt(DLUISharedPreference.encryptPassword.get());
    }

    public void setBackupAccountSetting(String backupAccountSetting) {
        DLUISharedPreference.backupAccountSetting.set(backupAccountSetting);
    }

    /**
     * Returns the stored text without decrypting it, or "" when the entry is missing.
     */
    public String getEncryptPasswordSafe() {
        String encryptedPasswordSafe = DLUISharedPreference.encryptPassword.get();
        return encryptedPasswordSafe != null ? encryptedPasswordSafe : "";
    }

    /**
     * Sets the push time to now plus 30*24*60*60*3 = 7,776,000 seconds (90 days) and stores rand
     * as the push type. The product fits in an int, so Calendar.add gets the full offset.
     */
    public void scheduleBackupPush(int rand) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.SECOND, 30 * 24 * 60 * 60 * 3);
        setBackupLocalPushTime(cal.getTimeInMillis());
        setBackupLocalPushType(rand);
    }

    public int getHaveCoin() {
        Integer haveCoin = DLUISharedPreference.haveCoin.getInt();
        return haveCoin != null ? haveCoin : 0;
    }

    /**
     * Takes an absolute time in epoch milliseconds, as computed by scheduleBackupPush.
     */
    public void setBackupLocalPushTime(long launchTime) {
        DLUISharedPreference.backupLocalPushTime.set(launchTime);
    }
}
