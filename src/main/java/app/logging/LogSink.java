/*
 * Output for one log level, taking errors, lazily built messages and key-value pairs.
 */
package app.logging;

import kotlin.jvm.functions.Function0;

public interface LogSink {
    void flush();

    void logError(Throwable throwable);

    void logLazy( Function0 message);

    void logValue(String key, Object value);
}
