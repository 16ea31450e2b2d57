/*
 * Describes one recorded game: when it was played, its venue, its raw title and label, and its
 * result numbers such as average, darts, turns, sets, legs and rank. Every field is a nullable
 * reference type with a plain setter. The only method that does more than read or write a field is
 * formattedTitle, which passes the raw title through the shared StringFormatter.
 */
package app.model2;

import java.util.Date;

import app.model.AnniversaryType;

/**
 * 記録済みデータ
 */
public class GameRecord {
    /**
     * タイムスタンプ
     */
    private Long timestamp;

    /**
     * 生のタイトル
     */
    private String rawTitle;

    /**
     * プレイ日
     */
    private Date playedAt;

    /**
     * 会場
     */
    private AnniversaryType venue;

    /**
     * ラベル
     */
    private String label;

    /**
     * 平均得点
     */
    private Float average;

    /**
     * 投擲回数
     */
    private Integer darts;

    /**
     * ターン数
     */
    private Integer turns;

    /**
     * 獲得したセット数
     */
    private Integer sets;

    /**
     * 獲得したレグ数
     */
    private Integer legs;

    /**
     * ユーザーの順位
     */
    private Integer rank;

    public final AnniversaryType getVenue() {
        return this.venue;
    }

    /**
     * A Long that stays null until set, kept apart from playedAt; nothing here keeps the two in
     * step.
     */
    public final Long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Reads rawTitle, which has no plain getter here, hands it to StringFormatter.Companion.format
     * and returns that result. The stored title is left unchanged, so each call formats it again.
     */
    public final String formattedTitle() {
        return com.sysatix.tsubame.common.StringFormatter.Companion.format(this.rawTitle);
    }

    public final Date getPlayedAt() {
        return this.playedAt;
    }

    public final Integer getTurns() {
        return this.turns;
    }

    public final Integer getRank() {
        return this.rank;
    }

    public final Integer getLegs() {
        return this.legs;
    }

    public final Integer getDarts() {
        return this.darts;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Float getAverage() {
        return this.average;
    }

    public final Integer getSets() {
        return this.sets;
    }

    public final void setVenue(AnniversaryType venue) {
        this.venue = venue;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Writes rawTitle despite the parameter being called title; it is read back only through
     * formattedTitle.
     */
    public final void setRawTitle(String title) {
        this.rawTitle = title;
    }

    public final void setPlayedAt(Date playedAt) {
        this.playedAt = playedAt;
    }

    public final void setTurns(Integer turns) {
        this.turns = turns;
    }

    public final void setRank(Integer rank) {
        this.rank = rank;
    }

    public final void setLegs(Integer legs) {
        this.legs = legs;
    }

    public final void setDarts(Integer darts) {
        this.darts = darts;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setAverage(Float average) {
        this.average = average;
    }

    public final void setSets(Integer sets) {
        this.sets = sets;
    }
}
