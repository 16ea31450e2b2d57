/*
 * Mutable holder for a card, a title, a subtitle and three Boolean flags. Each setter overwrites
 * only its own field, and nothing is derived or validated. A reader always sees the last value
 * written, null included.
 */
package app.model2;

import androidx.annotation.Nullable;

/**
 * Each flag is three-state: null, TRUE or FALSE. friendFlag, locked and matchFlag are stored
 * independently and never checked against each other.
 */
@SuppressWarnings("unused")
public class Config {

    /**
     * Shared reference to a GameRecord2. setCard stores the caller's object itself, so later
     * changes to that object show through getCard.
     */
    @Nullable
    private GameRecord2 card;

    @Nullable
    private String title;

    @Nullable
    private String subtitle;

    @Nullable
    private Boolean friendFlag;

    @Nullable
    private Boolean locked;

    @Nullable
    private Boolean matchFlag;

    @Nullable
    public final GameRecord2 getCard() {
        return this.card;
    }

    public final void setCard(@Nullable GameRecord2 value) {
        this.card = value;
    }

    public final void setTitle(@Nullable String value) {
        this.title = value;
    }

    @Nullable
    public final Boolean getLocked() {
        return this.locked;
    }

    public final void setLocked(@Nullable Boolean value) {
        this.locked = value;
    }

    @Nullable
    public final Boolean getFriendFlag() {
        return this.friendFlag;
    }

    public final void setFriendFlag(@Nullable Boolean value) {
        this.friendFlag = value;
    }

    @Nullable
    public final Boolean getMatchFlag() {
        return this.matchFlag;
    }

    public final void setMatchFlag(@Nullable Boolean value) {
        this.matchFlag = value;
    }

    public final void setSubtitle(@Nullable String value) {
        this.subtitle = value;
    }
}
