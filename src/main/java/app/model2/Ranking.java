/*
 * Pairs a ranking's raw entry list with a separate total. Nothing ties total to the list's size,
 * so the two can disagree.
 */
package app.model2;

import java.util.List;

/**
 * ランキング
 */
public class Ranking {
    /**
     * 総数
     */
    private Integer total;

    /**
     * ランキング
     */
    private List entries;

    public final List getEntries() {
        return this.entries;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final void setEntries(List entries) {
        this.entries = entries;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }
}
