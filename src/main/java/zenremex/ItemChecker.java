/*
 * Reports whether AppPrefs holds a card id, where any non-empty id counts as having items.
 */
package zenremex;

import android.content.Context;

import app.storage.AppPrefs;

public class ItemChecker{

    private AppPrefs store;

    public ItemChecker(Context appContext) {
        store = AppPrefs.getInstance(appContext);
    }

    public boolean hasItems() {
        return !store.getCardId().isEmpty();
    }
}
