/*
 * Mutable summary of ratings, averages and bests, flight labels, graph data and several raw lists.
 * Each field changes only through its own setter, and nothing is derived. rating and ratingDiff
 * are both stored, and averages never feed bests. Boxed numbers start null, while the two
 * primitive ints start at 0.
 */
package app.model2;

import androidx.annotation.Nullable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class Summary {
    @Nullable
    private String memo;
    /**
     * Flight labels are Strings kept apart from the numeric ratings. setRating100 and
     * setAverageRating100 leave rating100Flight and averageRating100Flight as they were.
     */
    @Nullable
    private String averageRating100Flight;
    /**
     * Averages and bests are separate fields; setting an average, such as averageCricket, never
     * updates the matching best, such as bestCricket.
     */
    @Nullable
    private Float averageCricket;
    /**
     * sizeY and offsetX are plain Floats with no range; any value, NaN included, is stored.
     */
    @Nullable
    private Float sizeY;
    @Nullable
    private Float bestCricket;
    @Nullable
    private Float offsetX;
    @Nullable
    private Float bestZeroOne;
    @Nullable
    private Float rating;
    @Nullable
    private Float averageRating;
    /**
     * ratingDiff is stored, not computed. After setRating(8.5f), ratingDiff keeps whatever it held
     * before, so the two can differ until setRatingDiff is called too.
     */
    @Nullable
    private Float ratingDiff;
    @Nullable
    private Float averageCricket100;
    @Nullable
    private Float averageZeroOne100;
    @Nullable
    private Float rating100;
    /**
     * The same holds for rating100Diff, which setRating100 never updates.
     */
    @Nullable
    private Float rating100Diff;
    @Nullable
    private Float bestCricket100;
    /**
     * Stored as given. Nothing compares it with a rating or clamps other values to it.
     */
    @Nullable
    private Float upperBound;
    @Nullable
    private Float averageCountUp;
    @Nullable
    private Float averageRating100;
    /**
     * Three-state: null until set, and unboxing it while null throws NullPointerException.
     */
    @Nullable
    private Boolean ready;
    /**
     * An Integer, while the other best values are Floats, so a caller comparing them must convert
     * one side.
     */
    @Nullable
    private Integer bestCountUp;
    /**
     * Date is mutable, and neither setCreated nor getCreated copies it. Changing the Date given to
     * or returned from this summary changes its stored value.
     */
    @Nullable
    private Date created;
    @Nullable
    private String ratingFlight;
    @Nullable
    private String rating100Flight;
    /**
     * The five Measurements graphs are held by reference and independently; setting one leaves the
     * other four unchanged.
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
     * Raw List with no element type, so nothing checks what it contains.
     */
    @Nullable
    private List options;
    /**
     * Any int is accepted, including negatives. Nothing ties these counts to the size of
     * anniversaries, labels, shops, playCounts or awards.
     */
    private int rowCount;
    private int columnCount;
    @Nullable
    private List anniversaries;
    /**
     * Held by reference: getMyDarts returns the same Article object that was set.
     */
    @Nullable
    private Article myDarts;
    /**
     * labels, shops, playCounts, awards and anniversaries keep the caller's references. After
     * setShops(list), adding to list also changes what getShops returns.
     */
    @Nullable
    private List labels;
    @Nullable
    private List shops;
    @Nullable
    private List playCounts;
    @Nullable
    private List awards;
    /**
     * note and memo are separate strings; setting one leaves the other alone.
     */
    @Nullable
    private String note;

    @Nullable
    public final String getMemo() {
       return this.memo;
    }

    public final void setMemo(@Nullable String value) {
        this.memo = value;
    }

    @Nullable
    public final String getAverageRating100Flight() {
        return this.averageRating100Flight;
    }

    public final void setAverageRating100Flight(@Nullable String value) {
        this.averageRating100Flight = value;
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
    public final Float getRating() {
        return this.rating;
    }

    public final void setRating(@Nullable Float value) {
        this.rating = value;
    }

    @Nullable
    public final Float getAverageRating() {
        return this.averageRating;
    }

    public final void setAverageRating(@Nullable Float value) {
        this.averageRating = value;
    }

    @Nullable
    public final Float getRatingDiff() {
        return this.ratingDiff;
    }

    public final void setRatingDiff(@Nullable Float value) {
        this.ratingDiff = value;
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
    public final Float getRating100() {
        return this.rating100;
    }

    public final void setRating100(@Nullable Float value) {
        this.rating100 = value;
    }

    @Nullable
    public final Float getRating100Diff() {
        return this.rating100Diff;
    }

    public final void setRating100Diff(@Nullable Float value) {
        this.rating100Diff = value;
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
    public final Float getAverageRating100() {
        return this.averageRating100;
    }

    public final void setAverageRating100(@Nullable Float value) {
        this.averageRating100 = value;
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

    /**
     * Accepts null and negatives. Nothing compares it with averageCountUp.
     */
    public final void setBestCountUp(@Nullable Integer value) {
        this.bestCountUp = value;
    }

    public final void setCreated(@Nullable Date value) {
        this.created = value;
    }

    @Nullable
    public final String getRatingFlight() {
        return this.ratingFlight;
    }

    public final void setRatingFlight(@Nullable String value) {
        this.ratingFlight = value;
    }

    @Nullable
    public final String getRating100Flight() {
        return this.rating100Flight;
    }

    public final void setRating100Flight(@Nullable String value) {
        this.rating100Flight = value;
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

    /**
     * Returns 0 until setRowCount runs, so an unset count reads the same as a zero count.
     */
    public final int getRowCount() {
        return this.rowCount;
    }

    public final void setRowCount(int value) {
        this.rowCount = value;
    }

    /**
     * The same holds for columnCount, which setRowCount never changes.
     */
    public final int getColumnCount() {
        return this.columnCount;
    }

    public final void setColumnCount(int value) {
        this.columnCount = value;
    }

    @Nullable
    public final List getAnniversaries() {
        return this.anniversaries;
    }

    public final void setAnniversaries(@Nullable List value) {
        this.anniversaries = value;
    }

    @Nullable
    public final Article getMyDarts() {
        return this.myDarts;
    }

    public final void setMyDarts(@Nullable Article value) {
        this.myDarts = value;
    }

    @Nullable
    public final List getLabels() {
        return this.labels;
    }

    public final void setLabels(@Nullable List value) {
        this.labels = value;
    }

    @Nullable
    public final List getShops() {
        return this.shops;
    }

    public final void setShops(@Nullable List value) {
        this.shops = value;
    }

    @Nullable
    public final List getPlayCounts() {
        return this.playCounts;
    }

    public final void setPlayCounts(@Nullable List value) {
        this.playCounts = value;
    }

    @Nullable
    public final List getAwards() {
        return this.awards;
    }

    public final void setAwards(@Nullable List value) {
        this.awards = value;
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
    /**
     * setAverageRating does not update averageRatingFlight, and this label does not change
     * averageRating. Each changes only through its own setter.
     */
    private String averageRatingFlight;

    @Nullable
    public final Date getCreated() { return this.created; }
    @Nullable
    public final Float getAverage() { return this.average; }
    public final void setAverage(@Nullable Float value) { this.average = value; }
    @Nullable
    public final String getAverageRatingFlight() { return this.averageRatingFlight; }
    /**
     * Replaces the label outright. Passing null clears it.
     */
    public final void setAverageRatingFlight(@Nullable String value) { this.averageRatingFlight = value; }
}
