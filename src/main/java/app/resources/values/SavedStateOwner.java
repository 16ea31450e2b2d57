/*
 * A LifecycleOwner that also exposes its SavedStateRegistry to callers.
 */
package app.resources.values;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
