/*
 * Each constant is a typed key into one shared private preferences file. Every setter opens the
 * file through preference(), puts one value and commits at once. Every typed getter first checks
 * contains, so an absent key reads as null and not as the type's zero. Doubles are kept as the raw
 * bits of a long. The key-taking overloads read and write the same file as the rest, but under a
 * key the caller supplies.
 */
package com.sysatix.dlapp.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 画面側の SharedPreference 共通クラス (com.sysatix.tsubame.common.DLSharedPreference と同じ使い方)
 *
 * Each entry's name is its key in the one private "sysatix_ui" file; the methods taking a key
 * write and read under that key instead (callers build it from name() and a suffix). A getter
 * returns null for a missing key, so every caller chooses its own default. setContext must run
 * before any access (UminekoApplication does it).
 */
public enum DLUISharedPreference {
    // アカウント (AppPrefs が暗号化して保存)
    accountId,
    accountIdInputed,
    authKey,
    cardId,
    cardIdInputed,
    cardIdCachingGroupData,
    cardLoginedId,
    hash,
    password,
    encryptPassword,
    mailAddress,
    encryptMailAddress,
    countryId,
    countryName,
    countryDomain,
    memberStatus,
    notificationStatus,
    notificationGroupAdd,
    lastUsedVersion,
    purchaseToken,
    downGradePurchaseToken,
    tmpDownGradePurchaseToken,
    isGoogleAccountHold,
    isDl3Country,
    // コイン・マイル・チケット
    haveCoin,
    haveMile,
    haveVideoTicket,
    isExpiredVideoTicket,
    invalidationCoin,
    isInValiDationNotice,
    hiveUrl,
    hiveStats,
    continuationGiftDaysLeft,
    isPaidContinuationGiftCountry,
    isPaidContinuationGiftNotice,
    tapPaidContinuationGiftFlag,
    isAddtionalTrial,
    isDispCancelQuestionnaire,
    cancelQuestionnaireAccountId,
    cancelQuestionnairePeriodDate,
    kakinCheckActivityStartTime,
    // バックアップ
    backupAccountSetting,
    backupAfterDate,
    backupAfterDatasize,
    backupFileId,
    backupLocalPushTime,
    backupLocalPushType,
    backupRestoreStatus,
    // ディープリンク・キャンペーン
    openDeepLink,
    openDeepLinkDialogFlag,
    appsflyerCampaignName,
    dynamiccardpageUrl,
    campaignDialogSeq,
    tapNotification,
    // ダッシュボード・ミッション
    widget,
    widgetVersion,
    widgetFlag,
    isNewMission,
    isMissionHaving,
    tapMissionBallon,
    tapMissionLink,
    tapFavoriteBallon,
    isViewNotificationDialog,
    notificationDataScroll,
    canDownloadFriendData,
    updateProfileFlag,
    lastViewDateForAnniversary,
    lastViewDateForTodayGame,
    // データ表示
    isViewHandredGameData,
    isViewPlayCount,
    isViewPlayTime,
    isViewTimeGraphLineChart,
    playTimeGraphStatus,
    gameResultViewingGraphType,
    // マップ
    isViewSystemLocation,
    lastLatitude,
    lastLongitude,
    lastZoomLevel,
    selectedShopGenre,
    selectedUnitsCategory,
    tempSelectedShopGenre,
    tempSelectedUnitsCategory;

    /**
     * File name shared by every constant; values written under another name would not be seen
     * here.
     */
    private static final String PREFERENCE = "sysatix_ui";
    /**
     * Static and shared by all constants. preference() dereferences it, so any access before
     * setContext throws NullPointerException.
     */
    private static Context context = null;

    public static void setContext(Context context) {
        DLUISharedPreference.context = context;
    }

    /**
     * Looks the file up on every call instead of keeping a handle, so it always reflects the
     * context that was set last.
     */
    private SharedPreferences preference() {
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    // String
    public void set(String value) {
        set(name(), value);
    }

    /**
     * Missing, empty and whitespace-only values all read as null, as in DLSharedPreference.
     */
    public String get() {
        return get(name());
    }

    public void set(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the disk write ends.
        // Every setter in this enum uses it.
        preference().edit().putString(key, value).commit();
    }

    public String get(String key) {
        // The stored value is returned untrimmed, so " a " comes back with its spaces. Only an
        // all-blank value becomes null.
        String value = preference().getString(key, "");
        return value != null && !value.trim().isEmpty() ? value : null;
    }

    // Int
    public void set(int value) {
        preference().edit().putInt(name(), value).commit();
    }

    public Integer getInt() {
        SharedPreferences preference = preference();
        // The contains check is needed because getInt cannot tell a stored 0 from its default 0.
        return preference.contains(name()) ? preference.getInt(name(), 0) : null;
    }

    // Long
    public void set(long value) {
        set(name(), value);
    }

    public Long getLong() {
        return getLong(name());
    }

    public void set(String key, long value) {
        preference().edit().putLong(key, value).commit();
    }

    public Long getLong(String key) {
        SharedPreferences preference = preference();
        // A key must be read with the getter matching its setter. For example, getLong after
        // set(double) returns the raw bits, and getInt on a long value throws ClassCastException.
        return preference.contains(key) ? preference.getLong(key, 0) : null;
    }

    // Float
    public void set(float value) {
        preference().edit().putFloat(name(), value).commit();
    }

    public Float getFloat() {
        SharedPreferences preference = preference();
        return preference.contains(name()) ? preference.getFloat(name(), 0f) : null;
    }

    // Double (SharedPreferences has no double: kept as the bits of a long)
    public void set(double value) {
        // Raw bits round-trip exactly, NaN payloads included. For example, 1.0 is stored as the
        // long 0x3FF0000000000000.
        preference().edit().putLong(name(), Double.doubleToRawLongBits(value)).commit();
    }

    public Double getDouble() {
        SharedPreferences preference = preference();
        // Without the contains check, a missing entry would read as longBitsToDouble(0), which is
        // 0.0.
        return preference.contains(name()) ? Double.longBitsToDouble(preference.getLong(name(), 0)) : null;
    }

    // Boolean
    public void set(boolean value) {
        // set(boolean) and setBoolean(boolean) write the same key, so either form reads back
        // through getBoolean.
        setBoolean(name(), value);
    }

    public void setBoolean(boolean value) {
        setBoolean(name(), value);
    }

    public Boolean getBoolean() {
        return getBoolean(name());
    }

    public void setBoolean(String key, boolean value) {
        preference().edit().putBoolean(key, value).commit();
    }

    public Boolean getBoolean(String key) {
        SharedPreferences preference = preference();
        // A missing flag reads as null, not false, so callers can tell "never set" from "set to
        // false".
        return preference.contains(key) ? preference.getBoolean(key, false) : null;
    }

    public void remove() {
        // Removes only the entry stored under the constant's own name. Values written through
        // set(key, ...) or setBoolean(key, ...) under built keys stay.
        preference().edit().remove(name()).commit();
    }
}
