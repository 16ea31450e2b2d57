/*
 * Holds measured totals for a set of rounds: the ShotSummary list, the leg and throw counts, and
 * an average, each set and read independently.
 */
package app.model2;

import java.util.List;

/**
 * 計測済みデータ取得用モデル
 */
public class Measurements {
    /**
     * 全ラウンド
     **/
    private List<ShotSummary> rounds;

    /**
     * 全レグ数
     **/
    private int legs;

    /**
     * 全投擲回数
     **/
    private int throwCount;

    /**
     * アベレージ
     **/
    private Float average;

    public final List<ShotSummary> getRounds() {
        return this.rounds;
    }

    /**
     * legs and throwCount are primitive ints, so they read as 0 when never set, while average and
     * rounds read as null.
     */
    public final int getLegs() {
        return this.legs;
    }

    public final int getThrows() {
        return this.throwCount;
    }

    public final Float getAverage() {
        return this.average;
    }

    public final void setRounds(List<ShotSummary> rounds) {
        this.rounds = rounds;
    }

    public final void setLegs(int legs) {
        this.legs = legs;
    }

    public final void setThrows(int throwCount) {
        this.throwCount = throwCount;
    }

    public final void setAverage(Float average) {
        this.average = average;
    }
}
