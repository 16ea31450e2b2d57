package app.model2;

import androidx.annotation.Nullable;
import java.util.Date;
import java.util.List;

/**
 * All boxed fields start null and mean unset. rowCount and columnCount are ints that start at 0,
 * so unset equals 0 for them.
 */
@SuppressWarnings("unused")
public class Summary {
    @Nullable
    private String tag;
    @Nullable
    private String code;
    @Nullable
    private Float averageCricket;
    @Nullable
    private Float sizeY;
    @Nullable
    private Float bestCricket;
    @Nullable
    private Float offsetX;
    @Nullable
    private Float bestZeroOne;
    @Nullable
    private Float stretch;
    @Nullable
    private Float spread;
    @Nullable
    private Float drop;
    @Nullable
    private Float averageCricket100;
    @Nullable
    private Float averageZeroOne100;
    /**
     * minScale and maxScale, like bestCricket100 and upperBound, are stored separately. Nothing
     * requires the lower value to be at most the upper one, so readers must not assume the order.
     */
    @Nullable
    private Float minScale;
    @Nullable
    private Float maxScale;
    @Nullable
    private Float bestCricket100;
    @Nullable
    private Float upperBound;
    @Nullable
    private Float averageCountUp;
    @Nullable
    private Float weight;
    @Nullable
    private Boolean ready;
    @Nullable
    private Integer bestCountUp;
    @Nullable
    private Date created;
    @Nullable
    private String prefix;
    @Nullable
    private String suffix;
    /**
     * The five Measurements are held as given. One instance may be set into several of these
     * fields, and a change made through one reference shows through all of them.
     */
    @Nullable
    private Measurements cricket100StatsGraph;
    @Nullable
    private Measurements zeroOne100StatsGraph;
    @Nullable
    private Measurements zeroOneGraph;
    @Nullable
    private Measurements countUpGraph;
    @Nullable
    private Measurements cricketGraph;
    /**
     * The lists are raw and kept by reference. Element types are not checked.
     */
    @Nullable
    private List options;
    /**
     * Any int is accepted, including negatives. Nothing ties these counts to the size of rules,
     * labels, marks, shapes or slots.
     */
    private int rowCount;
    private int columnCount;
    @Nullable
    private List rules;
    @Nullable
    private Article anchor;
    @Nullable
    private List labels;
    @Nullable
    private List marks;
    @Nullable
    private List shapes;
    @Nullable
    private List slots;
    @Nullable
    private String note;

    @Nullable
    public final String getTag() {
       return this.tag;
    }

    public final void setTag(@Nullable String value) {
        this.tag = value;
    }

    @Nullable
    public final String getCode() {
        return this.code;
    }

    public final void setCode(@Nullable String value) {
        this.code = value;
    }

    @Nullable
    public final Float getAverageCricket() {
        return this.averageCricket;
    }

    public final void setAverageCricket(@Nullable Float value) {
        this.averageCricket = value;
    }

    @Nullable
    public final Float getSizeY() {
        return this.sizeY;
    }

    public final void setSizeY(@Nullable Float value) {
        this.sizeY = value;
    }

    @Nullable
    public final Float getBestCricket() {
        return this.bestCricket;
    }

    public final void setBestCricket(@Nullable Float value) {
        this.bestCricket = value;
    }

    @Nullable
    public final Float getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(@Nullable Float value) {
        this.offsetX = value;
    }

    @Nullable
    public final Float getBestZeroOne() {
        return this.bestZeroOne;
    }

    public final void setBestZeroOne(@Nullable Float value) {
        this.bestZeroOne = value;
    }

    @Nullable
    public final Float getStretch() {
        return this.stretch;
    }

    public final void setStretch(@Nullable Float value) {
        this.stretch = value;
    }

    @Nullable
    public final Float getSpread() {
        return this.spread;
    }

    public final void setSpread(@Nullable Float value) {
        this.spread = value;
    }

    @Nullable
    public final Float getDrop() {
        return this.drop;
    }

    public final void setDrop(@Nullable Float value) {
        this.drop = value;
    }

    @Nullable
    public final Float getAverageCricket100() {
        return this.averageCricket100;
    }

    public final void setAverageCricket100(@Nullable Float value) {
        this.averageCricket100 = value;
    }

    @Nullable
    public final Float getAverageZeroOne100() {
        return this.averageZeroOne100;
    }

    public final void setAverageZeroOne100(@Nullable Float value) {
        this.averageZeroOne100 = value;
    }

    @Nullable
    public final Float getMinScale() {
        return this.minScale;
    }

    public final void setMinScale(@Nullable Float value) {
        this.minScale = value;
    }

    @Nullable
    public final Float getMaxScale() {
        return this.maxScale;
    }

    public final void setMaxScale(@Nullable Float value) {
        this.maxScale = value;
    }

    @Nullable
    public final Float getBestCricket100() {
        return this.bestCricket100;
    }

    public final void setBestCricket100(@Nullable Float value) {
        this.bestCricket100 = value;
    }

    @Nullable
    public final Float getUpperBound() {
        return this.upperBound;
    }

    public final void setUpperBound(@Nullable Float value) {
        this.upperBound = value;
    }

    @Nullable
    public final Float getAverageCountUp() {
        return this.averageCountUp;
    }

    public final void setAverageCountUp(@Nullable Float value) {
        this.averageCountUp = value;
    }

    @Nullable
    public final Float getWeight() {
        return this.weight;
    }

    public final void setWeight(@Nullable Float value) {
        this.weight = value;
    }

    @Nullable
    public final Boolean getReady() {
        return this.ready;
    }

    public final void setReady(@Nullable Boolean value) {
        this.ready = value;
    }

    @Nullable
    public final Integer getBestCountUp() {
        return this.bestCountUp;
    }

    public final void setBestCountUp(@Nullable Integer value) {
        this.bestCountUp = value;
    }

    /**
     * The mutable Date is kept by reference, so changing it after this call changes the stored
     * value.
     */
    public final void setCreated(@Nullable Date value) {
        this.created = value;
    }

    @Nullable
    public final String getPrefix() {
        return this.prefix;
    }

    public final void setPrefix(@Nullable String value) {
        this.prefix = value;
    }

    @Nullable
    public final String getSuffix() {
        return this.suffix;
    }

    public final void setSuffix(@Nullable String value) {
        this.suffix = value;
    }

    @Nullable
    public final Measurements getCricket100StatsGraph() {
        return this.cricket100StatsGraph;
    }

    public final void setCricket100StatsGraph(@Nullable Measurements value) {
        this.cricket100StatsGraph = value;
    }

    @Nullable
    public final Measurements getZeroOne100StatsGraph() {
        return this.zeroOne100StatsGraph;
    }

    public final void setZeroOne100StatsGraph(@Nullable Measurements value) {
        this.zeroOne100StatsGraph = value;
    }

    @Nullable
    public final Measurements getZeroOneGraph() {
        return this.zeroOneGraph;
    }

    public final void setZeroOneGraph(@Nullable Measurements value) {
        this.zeroOneGraph = value;
    }

    @Nullable
    public final Measurements getCountUpGraph() {
        return this.countUpGraph;
    }

    public final void setCountUpGraph(@Nullable Measurements value) {
        this.countUpGraph = value;
    }

    @Nullable
    public final Measurements getCricketGraph() {
        return this.cricketGraph;
    }

    public final void setCricketGraph(@Nullable Measurements value) {
        this.cricketGraph = value;
    }

    @Nullable
    public final List getOptions() {
        return this.options;
    }

    public final void setOptions(@Nullable List value) {
        this.options = value;
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public final void setRowCount(int value) {
        this.rowCount = value;
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public final void setColumnCount(int value) {
        this.columnCount = value;
    }

    @Nullable
    public final List getRules() {
        return this.rules;
    }

    public final void setRules(@Nullable List value) {
        this.rules = value;
    }

    @Nullable
    public final Article getAnchor() {
        return this.anchor;
    }

    public final void setAnchor(@Nullable Article value) {
        this.anchor = value;
    }

    @Nullable
    public final List getLabels() {
        return this.labels;
    }

    public final void setLabels(@Nullable List value) {
        this.labels = value;
    }

    @Nullable
    public final List getMarks() {
        return this.marks;
    }

    public final void setMarks(@Nullable List value) {
        this.marks = value;
    }

    @Nullable
    public final List getShapes() {
        return this.shapes;
    }

    public final void setShapes(@Nullable List value) {
        this.shapes = value;
    }

    @Nullable
    public final List getSlots() {
        return this.slots;
    }

    public final void setSlots(@Nullable List value) {
        this.slots = value;
    }

    @Nullable
    public final String getNote() {
        return this.note;
    }

    public final void setNote(@Nullable String value) {
        this.note = value;
    }

    /*
     * 01 の平均スタッツと、平均レーティングのフライト表記
     */
    private Float average;
    private String spreadLabel;

    @Nullable
    public final Date getCreated() { return this.created; }
    @Nullable
    public final Float getAverage() { return this.average; }
    public final void setAverage(@Nullable Float value) { this.average = value; }
    @Nullable
    public final String getSpreadLabel() { return this.spreadLabel; }
    public final void setSpreadLabel(@Nullable String value) { this.spreadLabel = value; }
}
