/*
 * Carries one booking's identifier, notice type, link, note, code and auth flag as plain nullable
 * fields, each set and read one by one with no checks or derived values.
 */
package app.model2;

import app.model.NoticeType;

/**
 * 予約
 */
public class Booking {
    /**
     * 予約番号
     */
    private Long bookingId;

    /**
     * お知らせ種別
     */
    private NoticeType noticeType;

    /**
     * URL
     */
    private String url;

    /**
     * 備考
     */
    private String note;

    /**
     * Kept as free text; nothing here limits its length or format.
     */
    private String code;

    /**
     * A Boolean rather than a boolean, so besides true and false it has a third, unset state.
     */
    private Boolean withAuth;

    public final String getCode() {
        return this.code;
    }

    /**
     * bookingId, withAuth and the text fields stay null until set. Unboxing getBookingId or
     * getWithAuth without a check can throw NullPointerException.
     */
    public final Long getBookingId() {
        return this.bookingId;
    }

    public final String getNote() {
        return this.note;
    }

    public final NoticeType getNoticeType() {
        return this.noticeType;
    }

    /**
     * Held as a String, not a java.net.URL, so a malformed address is stored without any parse
     * error.
     */
    public final String getUrl() {
        return this.url;
    }

    public final Boolean getWithAuth() {
        return this.withAuth;
    }

    public final void setWithAuth(Boolean withAuth) {
        this.withAuth = withAuth;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setBookingId(Long bookingId) {
        this.bookingId = bookingId;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setNoticeType(NoticeType noticeType) {
        this.noticeType = noticeType;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
