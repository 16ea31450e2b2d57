/*
 * Two memo kinds with ids 1 and 2, plus a Kotlin EnumEntries list of all constants, built once.
 */
package app.support;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MemoKind {

    daydata(1),
    shop(2);

    private int id;

    public int getId() {
        return id;
    }

    /**
     * The id lives on the shared constant, so a change here is seen by every later getId on that
     * kind.
     */
    public void setId(int id) {
        this.id = id;
    }

    @NotNull
    public static EnumEntries<MemoKind> getEntries() {
        return entries;
    }

    MemoKind(int id) {
        this.id = id;
    }

    private static final EnumEntries<MemoKind> entries = EnumEntriesKt.enumEntries(values());
}
