/*
 * Carries a set of averaged playing figures as nullable Floats, plus a raw history list and a
 * Tally breakdown, for a caller to fill and read field by field. Each setter only assigns its
 * field and no value is checked for range, so a figure never set reads back as null.
 */
package app.model2;

import java.util.List;

/**
 * 平均得点
 */
public class Averages {
    /**
     * アレンジ成功率
     */
    private Float arrangeSkill;

    /**
     * アウトスタッツ平均
     */
    private Float outStats;

    /**
     * 勝率
     */
    private Float winRate;

    /**
     * Nullable like every rate here; null means not supplied, which is distinct from a rate of
     * zero.
     */
    private Float masterOutRate;

    private Float bustAverage;

    /**
     * ブル率
     */
    private Float bullRate;

    /**
     * 標準偏差
     */
    private Float deviation;

    /**
     * 履歴
     */
    private List history;

    /**
     * スタッツ
     */
    private Float stats;

    /**
     * 最大値
     */
    private Float maximum;

    /**
     * 内訳
     */
    private Tally breakdown;

    private Float doubleBullRate;

    /**
     * arrangeSkill, outStats, stats, maximum and winRate are separate fields filled by their own
     * setters. Nothing here computes one from another or from history.
     */
    public final Float getArrangeSkill() {
        return this.arrangeSkill;
    }

    public final Float getBullRate() {
        return this.bullRate;
    }

    public final Float getBustAverage() {
        return this.bustAverage;
    }

    /**
     * Returns the very list that setHistory stored, not a copy. As a raw List it carries no
     * element type, so callers cast each element themselves.
     */
    public final List getHistory() {
        return this.history;
    }

    public final Float getDoubleBullRate() {
        return this.doubleBullRate;
    }

    public final Float getMasterOutRate() {
        return this.masterOutRate;
    }

    public final Float getOutStats() {
        return this.outStats;
    }

    public final Float getStats() {
        return this.stats;
    }

    public final Float getWinRate() {
        return this.winRate;
    }

    public final void setArrangeSkill(Float arrangeSkill) {
        this.arrangeSkill = arrangeSkill;
    }

    public final void setBullRate(Float bullRate) {
        this.bullRate = bullRate;
    }

    public final void setBustAverage(Float bustAverage) {
        this.bustAverage = bustAverage;
    }

    /**
     * Keeps the caller's list reference, so adding to or clearing that list afterwards changes
     * what getHistory returns.
     */
    public final void setHistory(List history) {
        this.history = history;
    }

    public final void setDoubleBullRate(Float doubleBullRate) {
        this.doubleBullRate = doubleBullRate;
    }

    public final void setMasterOutRate(Float masterOutRate) {
        this.masterOutRate = masterOutRate;
    }

    public final void setOutStats(Float outStats) {
        this.outStats = outStats;
    }

    public final void setStats(Float stats) {
        this.stats = stats;
    }

    public final void setMaximum(Float maximum) {
        this.maximum = maximum;
    }

    /**
     * Stores the Tally reference as given, so a later change made through that Tally's setters is
     * seen by anything holding this object.
     */
    public final void setBreakdown(Tally breakdown) {
        this.breakdown = breakdown;
    }

    public final void setWinRate(Float winRate) {
        this.winRate = winRate;
    }
}
