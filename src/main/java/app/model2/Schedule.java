/*
 * Describes one scheduled item: its kind, display priority, link and icon URLs, a start and end
 * time, and a seed value. Each is a nullable field, set and read independently.
 */
package app.model2;

import java.net.URL;
import java.util.Date;

/**
 * スケジュール
 */
public class Schedule {
    /**
     * 種類
     */
    private String kind;

    /**
     * リンク
     */
    private URL linkUrl;

    /**
     * 表示順
     */
    private Integer priority;

    /**
     * 開始日時
     */
    private Date startDate;

    private Long seed;

    /**
     * アイコン
     */
    private URL iconUrl;

    /**
     * 終了日時
     */
    private Date endDate;

    public final URL getLinkUrl() {
        return this.linkUrl;
    }

    public final Long getSeed() {
        return this.seed;
    }

    public final URL getIconUrl() {
        return this.iconUrl;
    }

    public final Integer getPriority() {
        return this.priority;
    }

    public final String getKind() {
        return this.kind;
    }

    public final Date getStartDate() {
        return this.startDate;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    /**
     * Takes an already built java.net.URL, so parsing, and any error from a malformed address,
     * happens before this call.
     */
    public final void setLinkUrl(URL url) {
        this.linkUrl = url;
    }

    public final void setSeed(Long seed) {
        this.seed = seed;
    }

    public final void setIconUrl(URL url) {
        this.iconUrl = url;
    }

    public final void setPriority(Integer priority) {
        this.priority = priority;
    }

    public final void setKind(String kind) {
        this.kind = kind;
    }

    public final void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * No check keeps endDate after startDate. The Date object is stored by reference, so later
     * changes to it show through getEndDate.
     */
    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
