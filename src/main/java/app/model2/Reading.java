/*
 * Groups a GameType with a Float average and an Integer high score. Each field is replaced only by
 * its own setter, and none is computed from another.
 */
package app.model2;

import androidx.annotation.Nullable;
import app.model.GameType;

/**
 * highScore and average accept any value, including 0, negatives and null. Nothing checks them
 * against gameType.
 */
public class Reading {

    /**
     * Held as an object, so getGameType returns null until setGameType runs, and callers must
     * handle that case.
     */
    @Nullable
    private GameType gameType;

    @Nullable
    private Float average;

    @Nullable
    private Integer highScore;

    @Nullable
    public final Float getAverage() {
        return this.average;
    }

    public final void setAverage(@Nullable Float value) {
        this.average = value;
    }

    @Nullable
    public final Integer getHighScore() {
        return this.highScore;
    }

    public final void setHighScore(@Nullable Integer value) {
        this.highScore = value;
    }

    @Nullable
    public final GameType getGameType() {
        return this.gameType;
    }

    public final void setGameType(@Nullable GameType value) {
        this.gameType = value;
    }
}
