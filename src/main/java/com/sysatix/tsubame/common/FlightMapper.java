/*
 * Stateless helpers that turn raw numbers into display enums: a score into a flight label, a level
 * code into a GameCategory and an elapsed time into a PlayState.
 */
package com.sysatix.tsubame.common;

import app.model.FlightGrade;
import app.model.GameCategory;
import app.model.PlayState;

public final class FlightMapper {

    public static final FlightMapper INSTANCE = new FlightMapper();

    private FlightMapper() { }

    public static String toFlightLabel(Float score) {

        if (score == null) {
            return FlightGrade.noFlight.getValue();
        } else {
            // The cast truncates toward zero, so 5.9 lands on 5 (ccFlight) and 18.7 on 18
            // (saFlight). Scores below 1, scores from 19 up, negative scores and NaN (which casts
            // to 0) all fall to the default noFlight.
            switch ((int) (float) score) {
                case 1:
                case 2:
                case 3:
                    return FlightGrade.cFlight.getValue();
                case 4:
                case 5:
                    return FlightGrade.ccFlight.getValue();
                case 6:
                case 7:
                    return FlightGrade.bFlight.getValue();
                case 8:
                case 9:
                    return FlightGrade.bbFlight.getValue();
                case 10:
                case 11:
                case 12:
                    return FlightGrade.aFlight.getValue();
                case 13:
                case 14:
                case 15:
                    return FlightGrade.aaFlight.getValue();
                case 16:
                case 17:
                case 18:
                    return FlightGrade.saFlight.getValue();
                default:
                    return FlightGrade.noFlight.getValue();
            }
        }
    }

    public static GameCategory toLevel(int level) {

        // The thousands digit selects the category; 5 is mapped onto 3.
        int thousands = (level / 1000);
        // Integer division drops the lower digits: 5250 gives 5 and so code 3, 2100 gives 2, and
        // anything under 1000 gives 0.
        int code = thousands == 5 ? 3 : thousands;
        return GameCategory.Companion.fromValue(code);
    }

    public static PlayState toPlayState(long elapsedSeconds) {

        final double playingThreshold = 60 * 60;
        final double playedThreshold = 12 * 60 * 60;

        // Both limits are inclusive and in seconds: 3600 is still playing, 3601 is played, 43200
        // is played and 43201 is none; a negative value counts as playing.
        if (elapsedSeconds <= playingThreshold) {
            return PlayState.playing;
        } else if (elapsedSeconds <= playedThreshold) {
            return PlayState.played;
        } else {
            return PlayState.none;
        }
    }
}
