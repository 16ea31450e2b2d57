package app.model2;

import androidx.annotation.Nullable;

/**
 * Each flag is three-state: null, TRUE or FALSE. enabled, locked and visible are stored
 * independently and never checked against each other.
 */
@SuppressWarnings("unused")
public class Config {

    @Nullable
    private GameRecord2 mode;

    @Nullable
    private String title;

    @Nullable
    private String subtitle;

    @Nullable
    private Boolean enabled;

    @Nullable
    private Boolean locked;

    @Nullable
    private Boolean visible;

    @Nullable
    public final GameRecord2 getMode() {
        return this.mode;
    }

    public final void setMode(@Nullable GameRecord2 value) {
        this.mode = value;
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
    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(@Nullable Boolean value) {
        this.enabled = value;
    }

    @Nullable
    public final Boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(@Nullable Boolean value) {
        this.visible = value;
    }

    public final void setSubtitle(@Nullable String value) {
        this.subtitle = value;
    }
}
