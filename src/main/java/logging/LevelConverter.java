/*
 * Maps each app LogLevel onto the matching SLF4J Level, one to one, through a public static entry
 * point that delegates to a private switch.
 */
package logging;

import app.logging.LogLevel;
import kotlin.NoWhenBranchMatchedException;
import org.slf4j.event.Level;

public abstract class LevelConverter {
    public static final Level convertLevel(LogLevel level) { return mapLevel(level); }

    private static final Level mapLevel(LogLevel level) {
        switch (level) {
            case Error:
                return Level.ERROR;
            case Warning:
                return Level.WARN;
            case Info:
                return Level.INFO;
            case Debug:
                return Level.DEBUG;
            case Trace:
                return Level.TRACE;
            default:
                // Reached only by a LogLevel constant not listed above; a null level throws
                // NullPointerException at the switch instead.
                throw new NoWhenBranchMatchedException();
        }
    }
}
