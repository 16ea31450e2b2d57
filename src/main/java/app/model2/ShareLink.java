/*
 * Holds the data for one share action: an image URL, a share URL, a title, an enabled flag, and a
 * start and end date. formattedTitle passes the stored title through
 * StringFormatter.Companion.format on each call without changing the title itself.
 */
package app.model2;

import java.net.URL;
import java.util.Date;

public class ShareLink {
    /**
     * シェア画像URL
     */
    private URL imageUrl;

    /**
     * シェアURL
     */
    private URL shareUrl;

    /**
     * シェアタイトル
     */
    private String title;

    private Boolean enabled;

    /**
     * 開始日時
     */
    private Date startDate;

    /**
     * 終了日時
     */
    private Date endDate;

    /**
     * 追加のクエリパラメータ
     */
    private final String otherQuery;

    public ShareLink() {
        // Fixed at construction as a question mark followed by two UTM-style parameters. The field
        // is final, so nothing can change it afterwards.
        this.otherQuery = "?" + "utm_source=dlapp&utm_medium=referral";
    }

    public final String formattedTitle() {
        return com.sysatix.tsubame.common.StringFormatter.Companion.format(this.title);
    }

    public final URL getImageUrl() {
        return this.imageUrl;
    }

    public final URL getShareUrl() {
        return this.shareUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Date getStartDate() {
        return this.startDate;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final void setShareUrl(URL url) {
        this.shareUrl = url;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setImageUrl(URL imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Assigns shareUrl exactly as setShareUrl does; likewise, resetTitle matches setTitle.
     */
    public final void resetShareUrl(URL shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final void resetTitle(String title) {
        this.title = title;
    }

    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * No check keeps endDate after startDate, and both Date objects are stored by reference.
     */
    public final void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
