package app.model2;

import androidx.annotation.Nullable;

/**
 * rank is an int that starts at 0, so an unset rank equals 0. Any value, including
 * negatives, is accepted.
 */
public class Marker {

    @Nullable
    private GameRecord2 card;

    private int rank;

    @Nullable
    private String score;

    @Nullable
    public final GameRecord2 getCard() {
        return this.card;
    }

    public final void setCard(@Nullable GameRecord2 value) {
        this.card = value;
    }

    public final int getRank() {
        return this.rank;
    }

    public final void setRank(int value) {
        this.rank = value;
    }

    @Nullable
    public final String getScore() {
        return this.score;
    }

    public final void setScore(@Nullable String value) {
        this.score = value;
    }
}
