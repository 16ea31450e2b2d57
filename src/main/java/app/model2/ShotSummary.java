/*
 * Summarises one entry of measured play: a score, win and loss counts, a date, and verified and
 * active flags, each set and read on its own.
 */
package app.model2;

import java.util.Date;

/**
 * 要約
 */
public class ShotSummary {
    /**
     * スコア
     */
    private Float score;

    /**
     * 対戦で勝利した回数
     */
    private int wins;

    /**
     * 対戦で敗北した回数
     */
    private int losses;

    /**
     * 日付
     */
    private Date date;

    /**
     * 認証済みであるかどうか
     */
    private Boolean verified;

    /**
     * 有効であるかどうか
     */
    private Boolean active;

    public final Date getDate() {
        return this.date;
    }

    /**
     * Three-state: this is null when unset, so test it before unboxing.
     */
    public final Boolean getVerified() {
        return this.verified;
    }

    public final Boolean getActive() {
        return this.active;
    }

    /**
     * wins and losses are primitive ints that start at 0 and are never checked for being
     * non-negative, while score, date, verified and active start as null.
     */
    public final int getLosses() {
        return this.losses;
    }

    public final int getWins() {
        return this.wins;
    }

    public final Float getScore() {
        return this.score;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public final void setActive(Boolean active) {
        this.active = active;
    }

    public final void setLosses(int losses) {
        this.losses = losses;
    }

    public final void setWins(int wins) {
        this.wins = wins;
    }

    public final void setScore(Float score) {
        this.score = score;
    }
}
