/*
 * Mutable holder for one player's scores and profile data, read and written through getters and
 * setters. toRecord copies a subset of these fields into a new GroupInfo with a nested
 * GroupAverage. The average's flight label comes from passing the float rating just stored on it
 * through FlightMapper. Each call to toRecord builds fresh objects, and the values it copies are
 * immutable wrappers and strings, so later setter calls on this holder do not change a record
 * already returned.
 */
package com.sysatix.tsubame.model.Group;

import app.model3.GroupAverage;
import app.model3.GroupInfo;

import com.sysatix.tsubame.common.FlightMapper;

public final class PlayerStats {
    public final String getCode() {
        return this.code;
    }

    public final void setCode(String value) {
        this.code = value;
    }

    public final Double getHighScore() {
        return this.highScore;
    }

    public final void setHighScore(Double value) {
        this.highScore = value;
    }

    public final Double getLowScore() {
        return this.lowScore;
    }

    public final void setLowScore(Double value) {
        this.lowScore = value;
    }


    /**
     * flightLevel is held independently; toRecord derives its flight label from averageScore and
     * does not read this value.
     */
    public final Integer getFlightLevel() {
        return this.flightLevel;
    }

    public final void setFlightLevel(Integer value) {
        this.flightLevel = value;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final void setPosition(Integer value) {
        this.position = value;
    }

    public final Integer getLane() {
        return this.lane;
    }

    public final void setLane(Integer value) {
        this.lane = value;
    }

    public final String getPlayerName() {
        return this.playerName;
    }

    public final void setPlayerName(String value) {
        this.playerName = value;
    }

    public final Double getAverageScore() {
        return this.averageScore;
    }

    public final void setAverageScore(Double value) {
        this.averageScore = value;
    }

    public final Double getMinScore() {
        return this.minScore;
    }

    public final void setMinScore(Double value) {
        this.minScore = value;
    }

    public final Double getMaxScore() {
        return this.maxScore;
    }

    public final void setMaxScore(Double value) {
        this.maxScore = value;
    }

    public final Double getTotalScore() {
        return this.totalScore;
    }

    public final void setTotalScore(Double value) {
        this.totalScore = value;
    }

    public final Double getGameScore() {
        return this.gameScore;
    }

    public final void setGameScore(Double value) {
        this.gameScore = value;
    }

    public final Long getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(Long value) {
        this.sessionId = value;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String value) {
        this.nickname = value;
    }

    public final String getComment() {
        return this.comment;
    }

    public final void setComment(String value) {
        this.comment = value;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String value) {
        this.subtitle = value;
    }

    public final String getCountry() {
        return this.country;
    }

    public final void setCountry(String value) {
        this.country = value;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(Long value) {
        this.timestamp = value;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final Long getDuration() {
        return this.duration;
    }

    public final void setDuration(Long value) {
        this.duration = value;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final void setCount(Integer value) {
        this.count = value;
    }

    /**
     * Only position, playerName, lane, nickname, code and country, and the average built from
     * averageScore, maxScore and minScore, are set on the returned record. Fields such as
     * highScore, lowScore, flightLevel, totals, timestamps and duration are not copied into it.
     */
    public final GroupInfo toRecord() {
        GroupInfo res = new GroupInfo();

        // Source and target names differ: position becomes groupId, lane becomes memberCount and
        // nickname becomes homeShop, while code and country are mapped further down to comment and
        // leader.
        res.setGroupId(this.position);
        res.setName(this.playerName);
        res.setMemberCount(this.lane);
        res.setHomeShop(this.nickname);

        // The average is filled in completely, including its flight label, before it is attached
        // to the record.
        GroupAverage avg = new GroupAverage();

        Double avgScore = this.averageScore;
        // Each score narrows from Double to float and keeps null as null; for example,
        // 3.14159265358979 becomes 3.1415927f.
        avg.setRating(avgScore != null ? Float.valueOf((float) avgScore.doubleValue()) : null);

        Double maxScore = this.maxScore;
        // maxScore and minScore are stored in the average's statsZeroOne and statsCricket slots,
        // not under matching names.
        avg.setStatsZeroOne(maxScore != null ? Float.valueOf((float) maxScore.doubleValue()) : null);

        Double minScore = this.minScore;
        avg.setStatsCricket(minScore != null ? Float.valueOf((float) minScore.doubleValue()) : null);

        // The label is computed from the float just set rather than from averageScore itself, so a
        // missing average gives noFlight and 12.8 truncates to 12 for aFlight.
        String flight = FlightMapper.INSTANCE.toFlightLabel(avg.getRating());
        avg.setFlightLabel(flight);
        res.setAverage(avg);

        res.setComment(this.code);
        res.setLeader(this.country);

        return res;
    }

    /**
     * All fields are nullable wrappers that start null; toRecord passes unset ones through as
     * nulls, while unboxing one elsewhere throws NullPointerException.
     */
    private String code;
    private Double highScore;
    private Double lowScore;
    private Integer flightLevel;
    private Integer position;
    private Integer lane;
    private String playerName;
    private Double averageScore;
    private Double minScore;
    private Double maxScore;
    private Double totalScore;
    private Double gameScore;
    private Long sessionId;
    private String nickname;
    private String comment;
    private String subtitle;
    private String country;
    private Long timestamp;
    private String title;
    private Long duration;
    private Integer count;
}
