/*
 * Describes one play session: its start text, how many whole hours ago it began, and a PlayState.
 * The second constructor derives the last two from a yyyyMMddHHmmss timestamp measured against the
 * clock at construction, so the values are fixed then and do not update later. The no-argument
 * constructor leaves every field for the setters.
 */
package app.model2;

import java.util.Date;

import com.sysatix.tsubame.common.DateFormatter;
import com.sysatix.tsubame.common.FlightMapper;
import app.model.DateFormatPattern;
import app.model.PlayState;

/**
 * プレイセッション
 */
public class Session {
    /**
     * プレイの開始日時
     */
    private String startedAt;

    /**
     * プレイの状態
     */
    private PlayState state;

    /**
     * 経過時間 (時間単位)
     */
    private Integer hoursAgo;

    public Session() {
    }

    public final Integer getHoursAgo() {
        return this.hoursAgo;
    }

    public final String getStartedAt() {
        return this.startedAt;
    }

    public final PlayState getState() {
        return this.state;
    }

    public final void setHoursAgo(Integer hoursAgo) {
        this.hoursAgo = hoursAgo;
    }

    public final void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public final void setState(PlayState state) {
        this.state = state;
    }

    /**
     * timestamp (yyyyMMddHHmmss) からの経過時間と状態を算出する
     */
    public Session(String startDate, String timestamp) {
        this.startedAt = startDate;
        // With a null timestamp, or when parse returns null, hoursAgo and state stay null while
        // startedAt is still set.
        if (timestamp != null) {
            Date date = DateFormatter.INSTANCE.parse(timestamp, DateFormatPattern.yyyyMMddHHmmss);
            if (date != null) {
                // Seconds elapsed from the parsed time to now; negative when the timestamp lies in
                // the future.
                long timeBetween = (new Date().getTime() - date.getTime()) / 1000;
                long elapse = 60;
                // Whole hours, truncated: 9000 seconds gives 9000 / 60 = 150, then 150 / 60 = 2.
                int hours = (int) (timeBetween / elapse / elapse);
                this.hoursAgo = hours;
                // toPlayState receives the elapsed seconds, not the truncated hours.
                this.state = FlightMapper.INSTANCE.toPlayState(timeBetween);
            }
        }
    }
}
