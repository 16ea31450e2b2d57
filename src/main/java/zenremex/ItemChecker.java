package zenremex;

import android.content.Context;

import app.storage.AccountStore;

public class ItemChecker{

    private AccountStore store;

    public ItemChecker(Context appContext) {
        store = AccountStore.getInstance(appContext);
    }

    public boolean hasItems() {
        // An empty card id counts as no items; a null one would throw NullPointerException.
        return !store.getCardId().isEmpty();
    }
}
