/*
 * Holds one set of statistics (variance, total, mean, median, deviation, maximum and minimum) as
 * independent nullable Floats. Each setter assigns only its own field. No value is computed from
 * another, and nothing checks that minimum is at most median or median at most maximum.
 */
package app.model2;

/*
 * 統計値
 */
public class Stats {

    /*
     * 分散
     */
    private Float variance;

    /*
     * 合計
     */
    private Float total;

    /*
     * 平均値
     */
    private Float mean;

    /*
     * 中央値
     */
    private Float median;

    /*
     * 偏差
     */
    private Float deviation;

    /*
     * 最大値
     */
    private Float maximum;

    /*
     * 最小値
     */
    private Float minimum;

    public final Float getMaximum() {
        return this.maximum;
    }

    /**
     * Not derived: setting total to 30 leaves mean null until setMean is called.
     */
    public final Float getMean() {
        return this.mean;
    }

    public final Float getVariance() {
        return this.variance;
    }

    public final Float getTotal() {
        return this.total;
    }

    public final Float getMedian() {
        return this.median;
    }

    public final Float getMinimum() {
        return this.minimum;
    }

    public final Float getDeviation() {
        return this.deviation;
    }

    public final void setMaximum(Float maximum) {
        this.maximum = maximum;
    }

    public final void setMean(Float mean) {
        this.mean = mean;
    }

    public final void setVariance(Float variance) {
        this.variance = variance;
    }

    /**
     * Unlike in Metrics, total here is a Float, so fractional sums are kept.
     */
    public final void setTotal(Float total) {
        this.total = total;
    }

    public final void setMedian(Float median) {
        this.median = median;
    }

    public final void setMinimum(Float minimum) {
        this.minimum = minimum;
    }

    public final void setDeviation(Float deviation) {
        this.deviation = deviation;
    }
}
