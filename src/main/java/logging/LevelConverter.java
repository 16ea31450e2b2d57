package logging;

import app.logging.LogLevel;
import kotlin.NoWhenBranchMatchedException;
import logbackend.BackendLogLevel;

public abstract class LevelConverter {
    public static final BackendLogLevel convertLevel(LogLevel level) { return mapLevel(level); }

    /**
     * Maps each LogLevel to the backend level of the same severity. A null level throws
     * NullPointerException at the switch.
     */
    private static final BackendLogLevel mapLevel(LogLevel level) {
        switch (level) {
            case Error:
                return BackendLogLevel.ERROR;
            case Warning:
                return BackendLogLevel.WARN;
            case Info:
                return BackendLogLevel.INFO;
            case Debug:
                return BackendLogLevel.DEBUG;
            case Trace:
                return BackendLogLevel.TRACE;
            // Reached only by a LogLevel constant without a case here; throws rather than guessing
            // a level.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
