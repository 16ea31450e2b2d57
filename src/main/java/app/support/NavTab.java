/*
 * Navigation tabs, each holding an int id that starts equal to its position (0 to 6) and can be
 * changed later through setId.
 */
package app.support;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NavTab {

    dashboard(0),
    dataDisp(1),
    friend(2),
    group(3),
    others(4),
    noCard(5),
    cardTransferring(6);

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NotNull
    public static EnumEntries<NavTab> getEntries() {
        return entries;
    }

    NavTab(int id) {
        this.id = id;
    }

    /**
     * Built at class load from values(), so getEntries returns the same list on each call.
     */
    private static final EnumEntries<NavTab> entries = EnumEntriesKt.enumEntries(values());
}
