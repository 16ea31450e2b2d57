/*
 * Static arithmetic helpers for averages and percentages.
 */
package com.sysatix.tsubame.common;

public final class StatsCalculator {

    public static final StatsCalculator INSTANCE = new StatsCalculator();

    private StatsCalculator() { }

    public static float average(float score, int counts) {
        // Float division never throws: a counts of 0 yields Infinity, or NaN when score is also 0.
        return (score / counts);
    }

    public static Float scaledRatio(int nominator, int denominator, int scale) {
        double scaled = Math.pow(10.0, scale);
        // Gives the ratio as a percentage floored to scale decimals: 1/3 with scale 2 is 33.333,
        // times 100 is 3333.3, floored to 3333, then divided back to 33.33.
        return (float) (Math.floor(((float) nominator / (float) denominator) * 100f * scaled) / scaled);
    }

    public static int calcPercent(int numerator, int denominator) {
        if (denominator == 0)
            return 0;
        // A zero denominator already returned 0; here the percent is clamped to 0..100 and cut
        // down to a multiple of ten, so 7/9 (77.8) gives 70.
        double percent = kotlin.ranges.RangesKt.coerceIn((((double) numerator / (double) denominator) * 100d), 0d, 100d);
        if (percent >= 100d) {
            return 100;
        } else {
            return ((((int) percent) / 10) * 10);
        }
    }
}
