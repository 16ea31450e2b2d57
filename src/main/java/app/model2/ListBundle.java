/*
 * Bundles six related lists (results, teams, matches, tags, sessions and players) so they can
 * travel as one object. Each is a raw List with no element type, and each getter returns the very
 * list its setter stored, with nothing copied or checked.
 */
package app.model2;

import java.util.List;

public class ListBundle {
    /**
     * 対戦結果
     */
    private List results;

    /**
     * チーム
     */
    private List teams;

    /**
     * 試合
     */
    private List matches;

    /**
     * タグ
     */
    private List tags;

    /**
     * プレイセッション
     */
    private List sessions;

    /**
     * プレイヤー
     */
    private List players;

    public final List getMatches() {
        return this.matches;
    }

    public final List getTeams() {
        return this.teams;
    }

    public final List getTags() {
        return this.tags;
    }

    /**
     * Returns null, not an empty list, when setResults was never called; the same holds for the
     * other five getters.
     */
    public final List getResults() {
        return this.results;
    }

    public final List getPlayers() {
        return this.players;
    }

    public final List getSessions() {
        return this.sessions;
    }

    public final void setMatches(List matches) {
        this.matches = matches;
    }

    public final void setTeams(List teams) {
        this.teams = teams;
    }

    public final void setTags(List tags) {
        this.tags = tags;
    }

    public final void setResults(List results) {
        this.results = results;
    }

    public final void setPlayers(List players) {
        this.players = players;
    }

    public final void setSessions(List sessions) {
        this.sessions = sessions;
    }
}
