/*
 * Holds one labelled set of summary figures (total, count, mean, deviation, spread, margin, peak,
 * high and low) plus a note, for callers to fill and read. Only total and count are Integers; the
 * rest are Floats. Every setter assigns its own field alone, so no figure is ever recomputed from
 * another.
 */
package app.model2;

/**
 * 集計値
 */
public class Metrics {
    /**
     * 合計
     */
    private Integer total;

    private Float margin;

    /**
     * 平均値
     */
    private Float mean;

    /**
     * 標準偏差
     */
    private Float deviation;

    private Float spread;

    /**
     * 最大値
     */
    private Float peak;

    private Float high;

    private Float low;

    /**
     * 件数
     */
    private Integer count;

    /**
     * 名称
     */
    private String label;

    /**
     * 注釈
     */
    private String note;

    public final Integer getTotal() {
        return this.total;
    }

    /**
     * Not derived from total and count: after setTotal(300) and setCount(3), getMean still returns
     * null until setMean is called.
     */
    public final Float getMean() {
        return this.mean;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * The 100 rating as the progress view reads it: the value low holds.
     */
    public final Float getRating() {
        return this.low;
    }

    /**
     * A nullable Integer, null until set; nothing checks that it is zero or more.
     */
    public final Integer getCount() {
        return this.count;
    }

    public final Float getLow() {
        return this.low;
    }

    public final Float getHigh() {
        return this.high;
    }

    public final Float getSpread() {
        return this.spread;
    }

    public final Float getDeviation() {
        return this.deviation;
    }

    public final Float getMargin() {
        return this.margin;
    }

    public final Float getPeak() {
        return this.peak;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }

    public final void setMean(Float mean) {
        this.mean = mean;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Because getRating reads low directly, this setter changes what both getLow and getRating
     * return; there is no separate rating field to keep in step.
     */
    public final void setLow(Float low) {
        this.low = low;
    }

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setHigh(Float high) {
        this.high = high;
    }

    public final void setSpread(Float spread) {
        this.spread = spread;
    }

    public final void setDeviation(Float deviation) {
        this.deviation = deviation;
    }

    public final void setMargin(Float margin) {
        this.margin = margin;
    }

    public final void setPeak(Float peak) {
        this.peak = peak;
    }
}
