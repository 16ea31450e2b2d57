/*
 * Lists five date format choices as an enum and exposes them through a Kotlin EnumEntries list
 * built once, from values(), when the class loads.
 */
package app.datetime;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DateFormat2 {
    ISO_8601,
    ISO_8601_CONDENSED,
    ISO_8601_CONDENSED_DATE,
    RFC_5322,
    EPOCH_SECONDS;

    private static final EnumEntries $ENTRIES;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
