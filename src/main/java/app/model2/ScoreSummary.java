/*
 * Holds one player's score line for a game: the player id, the game as a PlanType, the rank, the
 * result as a PaymentService, and the points. Each is stored and read exactly as given.
 */
package app.model2;

import app.model.PaymentService;
import app.model.PlanType;

/**
 * スコア集計用データ
 */
public class ScoreSummary {
    /**
     * プレイヤーID
     */
    private Long playerId;

    /**
     * 対戦ゲーム
     */
    private PlanType game;

    /**
     * 順位
     */
    private Integer rank;

    /**
     * 対戦結果
     */
    private PaymentService result;

    /**
     * ポイント
     */
    private Integer points;

    public final PaymentService getResult() {
        return this.result;
    }

    public final Integer getPoints() {
        return this.points;
    }

    public final void setResult(PaymentService result) {
        this.result = result;
    }

    /**
     * Stores points as given with no range check, so negative or null values are kept.
     */
    public final void setPoints(Integer integer) {
        this.points = integer;
    }

    public final Long getPlayerId() {
        return this.playerId;
    }

    public final PlanType getGame() {
        return this.game;
    }

    /**
     * A nullable Integer independent of points; nothing here orders or ranks entries.
     */
    public final Integer getRank() {
        return this.rank;
    }

    public final void setPlayerId(Long id) {
        this.playerId = id;
    }

    public final void setGame(PlanType gameName) {
        this.game = gameName;
    }

    public final void setRank(Integer rank) {
        this.rank = rank;
    }
}
