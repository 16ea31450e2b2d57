package app.model2;

import java.util.Date;

/**
 * カレンダーの一日
 */
public class Attendance {
    /**
     * プレイ日
     */
    private Date date;

    /**
     * マイダーツの記録がある日かどうか
     */
    private Boolean hasMyDarts;

    /**
     * メモがある日かどうか
     */
    private Boolean hasMemo;

    /**
     * レーティング
     */
    private Float rating;

    /**
     * Returns the stored Date itself.
     */
    public final Date getDate() {
        return this.date;
    }

    /**
     * hasMemo and hasMyDarts are independent nullable Booleans. Nothing here stops a record from
     * being both, and rating may be null.
     */
    public final Boolean getHasMemo() {
        return this.hasMemo;
    }

    public final Boolean getHasMyDarts() {
        return this.hasMyDarts;
    }

    public final Float getRating() {
        return this.rating;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final void setHasMemo(Boolean hasMemo) {
        this.hasMemo = hasMemo;
    }

    public final void setHasMyDarts(Boolean hasMyDarts) {
        this.hasMyDarts = hasMyDarts;
    }

    public final void setRating(Float rating) {
        this.rating = rating;
    }
}
