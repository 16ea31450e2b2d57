/*
 * Builds one log sink named NoOpLogger at LogLevel.Error when the class loads, and getLogger
 * returns that same instance every time.
 */
package logging;

import app.logging.LogLevel;
import app.logging.LogSink;
import app.logging.LoggerFactory;

public abstract class Loggers {

    private static final LogSink logger;

    static {
        logger = LoggerFactory.INSTANCE
                        .newBuilder()
                        .withName("NoOpLogger")
                        .build(LogLevel.Error);
    }

    public static final LogSink getLogger() { return logger; }
}
