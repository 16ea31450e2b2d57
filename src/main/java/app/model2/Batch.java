/*
 * Holds one raw List set by setBatch, which keeps the caller's reference rather than a copy.
 */
package app.model2;

import androidx.annotation.Nullable;
import java.util.List;

@SuppressWarnings("unused")
public class Batch {

    @Nullable
    private List batch;

    public final void setBatch(@Nullable List value) {
        this.batch = value;
    }
}
