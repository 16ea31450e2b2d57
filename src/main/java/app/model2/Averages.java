package app.model2;

import java.util.List;

/**
 * 平均得点
 */
public class Averages {
    /**
     * 最高の平均得点
     */
    private Float best;

    /**
     * 最低の平均得点
     */
    private Float worst;

    /**
     * 中央値
     */
    private Float median;

    private Float average3;

    private Float average1;

    /**
     * 平均得点
     */
    private Float average;

    /**
     * 標準偏差
     */
    private Float deviation;

    /**
     * 履歴
     */
    private List history;

    /**
     * 最小値
     */
    private Float minimum;

    /**
     * 最大値
     */
    private Float maximum;

    /**
     * 内訳
     */
    private Tally breakdown;

    private Float checkoutRate;

    /**
     * best, worst, minimum, maximum and median are separate fields filled by their own setters.
     * Nothing here computes one from another or from history.
     */
    public final Float getBest() {
        return this.best;
    }

    public final Float getAverage() {
        return this.average;
    }

    public final Float getAverage1() {
        return this.average1;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are visible here.
     */
    public final List getHistory() {
        return this.history;
    }

    public final Float getCheckoutRate() {
        return this.checkoutRate;
    }

    public final Float getAverage3() {
        return this.average3;
    }

    public final Float getWorst() {
        return this.worst;
    }

    public final Float getMinimum() {
        return this.minimum;
    }

    public final Float getMedian() {
        return this.median;
    }

    public final void setBest(Float best) {
        this.best = best;
    }

    public final void setAverage(Float average) {
        this.average = average;
    }

    public final void setAverage1(Float average1) {
        this.average1 = average1;
    }

    public final void setHistory(List history) {
        this.history = history;
    }

    public final void setCheckoutRate(Float checkoutRate) {
        this.checkoutRate = checkoutRate;
    }

    public final void setAverage3(Float average3) {
        this.average3 = average3;
    }

    public final void setWorst(Float worst) {
        this.worst = worst;
    }

    public final void setMinimum(Float minimum) {
        this.minimum = minimum;
    }

    /**
     * maximum and breakdown can be set but have no getter in this class.
     */
    public final void setMaximum(Float maximum) {
        this.maximum = maximum;
    }

    public final void setBreakdown(Tally breakdown) {
        this.breakdown = breakdown;
    }

    public final void setMedian(Float median) {
        this.median = median;
    }
}
