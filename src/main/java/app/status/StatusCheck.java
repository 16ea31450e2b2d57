/*
 * Reports true when the last sync in the given SyncState has not finished.
 */
package app.status;

import sync.SyncState;

public abstract class StatusCheck {

    private static final boolean hasPendingWork(SyncState status) {
        return !status.getLastSync().hasFinished();
    }

    public static final boolean isAvailable(SyncState status) {
        return hasPendingWork(status);
    }
}
