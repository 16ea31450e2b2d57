/*
 * Logging contract that gives out a sink per level, reports whether a level is enabled, and offers
 * debug, trace and warn calls that take an optional throwable and a lazily built message. The
 * Defaults helpers route a call made with default arguments to the matching method.
 */
package app.logging;

import kotlin.jvm.functions.Function0;

public interface Logger {
    LogSink sinkFor(LogLevel level);

    boolean isEnabled(LogLevel level);

    void debug(Throwable throwable, Function0 message);

    void trace(Throwable throwable, Function0 message);

    void warn(Throwable throwable, Function0 message);

    // Default-argument helpers: bit 0 of mask drops the throwable.
    public static abstract class Defaults {
        public static void debugDefault(Logger logger, Throwable throwable, Function0 message, int mask, Object marker) {
            // A non-null marker is rejected with UnsupportedOperationException, so only calls that
            // pass a null marker reach the logger.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: debug");
            }
            // For example, mask 1 logs the message with a null throwable, while mask 0 passes the
            // given throwable through.
            logger.debug((mask & 1) != 0 ? null : throwable, message);
        }

        public static void traceDefault(Logger logger, Throwable throwable, Function0 message, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trace");
            }
            logger.trace((mask & 1) != 0 ? null : throwable, message);
        }

        public static void warnDefault(Logger logger, Throwable throwable, Function0 message, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: warn");
            }
            logger.warn((mask & 1) != 0 ? null : throwable, message);
        }
    }
}
