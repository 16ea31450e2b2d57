/*
 * Dashboard widget kinds, each pairing a numeric type code with a label kept as ybiName. getWidget
 * finds a constant by its code, and getCurrentNewWidget returns the code of one fixed constant.
 * Both fields are mutable and belong to the shared constants, so a setter call changes what every
 * later lookup sees.
 */
package app.support;

public enum WidgetType {
    GAMES_RATING_GRAPH(1001, "レーティング推移"),
    GAME_01_STATS_GRAPH(1002, "01_STATS推移"),
    GAME_CRICKET_STATS_GRAPH(1003, "CRICKET_STATS推移"),
    GAME_PLAY_TIME(11002, "プレイ時間"),
    GAME_PLAY_TIME_GRAPH(11001, "プレイ時間_推移"),
    GAME_PLAY_COUNT(11004, "プレイ回数"),
    GAME_PLAY_COUNT_GRAPH(11003, "プレイ回数_推移"),
    GAME_01_STATS(2001, "01_STATS"),
    GAME_01_DART_OUT(2002, "01_DART OUT"),
    GAME_01_WIN_RATE(2003, "01_勝率"),
    GAME_01_BULL_RATE(2004, "01_BULL率"),
    GAME_01_DOUBLE_BULL_RATE(2005, "01_D-BULL率"),
    GAME_01_ARRANGE_SKILL(2006, "01_アレンジ成功率"),
    GAME_01_OUT_STATS(2007, "01_OUT STATS"),
    GAME_01_MASTER_OUT_RATE(2008, "01_MASTER OUT率"),
    GAME_01_BUST_AVERAGE(2009, "01_平均BUST数"),
    GAME_CRICKET_STATS(3001, "CRICKET_STATS"),
    GAME_CRICKET_WIN_RATE(3002, "CRICKET_勝率"),
    GAME_CRICKET_HIT_RATE(3003, "CRICKET_ヒット率"),
    GAME_CRICKET_TRIPLE_RATE(3004, "CRICKET_TRIPLE率"),
    GAME_CRICKET_BULL_RATE(3005, "CRICKET_BULL率"),
    GAME_CRICKET_DOUBLE_BULL_RATE(3006, "CRICKET_D-BULL率"),
    GAME_CRICKET_OPEN_RATE(3007, "CRICKET_オープン率"),
    GAME_CRICKET_CLOSE_RATE(3008, "CRICKET_クローズ率"),
    PRACTICE_COUNT_UP_SCORE(8001, "COUNT-UP 最高点/平均点"),
    PRACTICE_COUNT_UP_TRANSLATION(8002, "COUNT-UP 推移"),
    PRACTICE_CRICKET_COUNT_UP_SCORE(8003, "CRICKET COUNT-UP 最高点/平均点"),
    PRACTICE_CRICKET_COUNT_UP_TRANSLATION(8004, "CRICKET COUNT-UP 推移"),
    PRACTICE_EAGLESEYE_SCORE(8005, "EAGLES EYE 最高点/平均点"),
    PRACTICE_EAGLESEYE_TRANSLATION(8006, "EAGLES EYE 推移"),
    PRACTICE_SHOOTOUT_SCORE(8007, "SHOOT OUT 最高点/平均点"),
    PRACTICE_SHOOTOUT_TRANSLATION(8008, "SHOOT OUT 推移"),
    PRACTICE_CENTER_COUNT_UP_SCORE(8009, "CENTER COUNT-UP 最高点/平均点"),
    PRACTICE_CENTER_COUNT_UP_TRANSLATION(8010, "CENTER COUNT-UP 推移"),
    PRACTICE_SKILLCHECK_SCORE(8011, "SKILL CHECK 最高点/平均点"),
    PRACTICE_SKILLCHECK_TRANSLATION(8012, "SKILL CHECK 推移"),
    RANGE(9001, "RANGE"),
    RANGE_TRANSLATION(9002, "RANGE 推移"),
    GAMES_100RATING(10001, "100%レーティング"),
    GAME_01_100_STATS(10002, "01_100%STATS"),
    GAME_CRICKET_100_STATS(10003, "CRICKET_100%STATS"),
    GAME_01_100_STATS_GRAPH(10004, "01_100%STATS推移"),
    GAME_CRICKET_100_STATS_GRAPH(10005, "CRICKET_100%STATS推移"),
    GAMES_100RATING_GRAPH(10006, "100%レーティング推移"),
    AWARD_SINGLE_BULL(4001, "AWARDS_S-BULL"),
    AWARD_DOUBLE_BULL(4002, "AWARDS_D-BULL"),
    AWARD_BULL(4003, "AWARDS_BULL合計"),
    AWARD_LOW_TON(4004, "AWARDS_LOW TON"),
    AWARD_HIGH_TON(4005, "AWARDS_HIGH TON"),
    AWARD_HIGH_OUT(4006, "AWARDS_HIGH OUT"),
    AWARD_HAT_TRICK(4007, "AWARDS_HAT TRICK"),
    AWARD_3_IN_A_BED(4008, "AWARDS_3 IN A BED"),
    AWARD_TON_80(4009, "AWARDS_TON 80"),
    AWARD_3_BLACK(4010, "AWARDS_3-BLACK"),
    AWARD_WHITE_HORSE(4011, "AWARDS_WHITE HRS"),
    AWARD_5_COUNT(4012, "AWARDS_5 COUNT"),
    AWARD_6_COUNT(4013, "AWARDS_6 COUNT"),
    AWARD_7_COUNT(4014, "AWARDS_7 COUNT"),
    AWARD_8_COUNT(4015, "AWARDS_8 COUNT"),
    AWARD_9_COUNT(4016, "AWARDS_9 COUNT"),
    GROUP(5001, "GROUP"),
    NEWS(6001, "EXAMPLECOニュース"),
    EVENTS(6002, "キャンペーン / イベント"),
    LINKS(7001, "カードページ");

    /**
     * These defaults are always replaced, because the constructor sets both fields through the
     * setters.
     */
    private int widgetType = 0;
    private String ybiName = "";

    WidgetType(int widgetType, String ybiName) {
        setWidgetType(widgetType);
        setYbiName(ybiName);
    }

    /**
     * Returns 11001, the code of GAME_PLAY_TIME_GRAPH; the label is not returned.
     */
    public static int getCurrentNewWidget() {
        return GAME_PLAY_TIME_GRAPH.getWidgetType();
    }

    public int getWidgetType() {
        return widgetType;
    }

    public String getYbiName() {
        return ybiName;
    }

    /**
     * Changing a code here also changes getWidget: after setting GROUP to 9999, getWidget(9999)
     * returns GROUP and getWidget(5001) returns null.
     */
    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public void setYbiName(String ybiName) {
        this.ybiName = ybiName;
    }

    /**
     * Scans the constants in declared order and returns the first whose current code matches, or
     * null when none does. The declared codes are all distinct, so getWidget(11001) returns
     * GAME_PLAY_TIME_GRAPH even though it is declared after 11002. getWidget(0) returns null, so
     * callers must check for null.
     */
    public static WidgetType getWidget(int widgetNum) {
        for(WidgetType value : WidgetType.values()) {
            if(value.getWidgetType() == widgetNum) {
                return value;
            }
        }
        return null;
    }
}
