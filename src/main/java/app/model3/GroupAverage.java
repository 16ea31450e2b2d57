/*
 * Holds a group's averages as boxed values behind plain getters and setters. Every field starts
 * null and none is annotated @Nullable, so Kotlin callers see platform types and must check for
 * null themselves.
 */
package app.model3;

/*
 * グループの平均値（レーティング・スタッツ・勝率・カウントアップ・DL歴）
 */
public class GroupAverage {

    private Float rating;
    /**
     * Text kept beside rating but set separately; nothing in this class keeps the two in step.
     */
    private String flightLabel;
    private Float statsZeroOne;
    private Float statsCricket;
    private Float winRateZeroOne;
    private Float winRateCricket;
    private Float countUpAverage;
    private Float countUpBest;
    /**
     * The only Integer field; like the Float fields, its getter returns null until the setter is
     * called, and unboxing that null throws NullPointerException.
     */
    private Integer sysatixDays;

    public Float getRating() { return rating; }
    public void setRating(Float rating) { this.rating = rating; }

    public String getFlightLabel() { return flightLabel; }
    public void setFlightLabel(String flightLabel) { this.flightLabel = flightLabel; }

    public Float getStatsZeroOne() { return statsZeroOne; }
    public void setStatsZeroOne(Float statsZeroOne) { this.statsZeroOne = statsZeroOne; }

    public Float getStatsCricket() { return statsCricket; }
    public void setStatsCricket(Float statsCricket) { this.statsCricket = statsCricket; }

    public Float getWinRateZeroOne() { return winRateZeroOne; }
    public void setWinRateZeroOne(Float winRateZeroOne) { this.winRateZeroOne = winRateZeroOne; }

    public Float getWinRateCricket() { return winRateCricket; }
    public void setWinRateCricket(Float winRateCricket) { this.winRateCricket = winRateCricket; }

    public Float getCountUpAverage() { return countUpAverage; }
    public void setCountUpAverage(Float countUpAverage) { this.countUpAverage = countUpAverage; }

    public Float getCountUpBest() { return countUpBest; }
    public void setCountUpBest(Float countUpBest) { this.countUpBest = countUpBest; }

    public Integer getSysatixDays() { return sysatixDays; }
    public void setSysatixDays(Integer sysatixDays) { this.sysatixDays = sysatixDays; }
}
