/*
 * Holds a raw list of choices plus a nullable flag for whether several may be picked. The two are
 * stored independently and never checked against each other.
 */
package app.model2;

import java.util.List;

/**
 * 選択肢
 */
public class Selection {
    /**
     * 複数選択かどうか
     */
    private Boolean multiple;

    /**
     * 選択肢
     */
    private List choices;

    public final List getChoices() {
        return this.choices;
    }

    public final Boolean getMultiple() {
        return this.multiple;
    }

    public final void setChoices(List choices) {
        this.choices = choices;
    }

    public final void setMultiple(Boolean multiple) {
        this.multiple = multiple;
    }
}
