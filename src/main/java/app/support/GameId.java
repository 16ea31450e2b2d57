/*
 * Game kinds, each tied to a fixed numeric id that getGameId returns; no two constants share an
 * id.
 */
package app.support;

public enum GameId {
    threeLegMedley(7001),
    fiveLegMedley(7002),
    sevenLegMedley(7003),
    countUp(3001),
    cricketCountUp(3002),
    eaglesEye(3006),
    shootOut(3012),
    luckyBalloon(4024),
    legendOfDarts(4042);

    private final int gameId;

    GameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }
}
