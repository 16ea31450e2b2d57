/*
 * Mutable holder that pairs a GameRecord2 with a three-state enabled flag. Both fields start null,
 * and each setter stores whatever it is given, null included.
 */
package app.model2;

import androidx.annotation.Nullable;

public class Assignment {

    @Nullable
    private GameRecord2 card;

    @Nullable
    private Boolean enabled;

    @Nullable
    public final GameRecord2 getCard() {
        return this.card;
    }

    public final void setCard(@Nullable GameRecord2 value) {
        this.card = value;
    }

    @Nullable
    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(@Nullable Boolean value) {
        this.enabled = value;
    }
}
