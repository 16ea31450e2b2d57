/*
 * Log severities ordered from Error to Trace; their entries list is built once from values() and
 * returned by getEntries.
 */
package app.logging;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogLevel {
    Error,
    Warning,
    Info,
    Debug,
    Trace;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
