/*
 * Exposes one static factory, set to NoopLogger.instance, through getLoggerFactory.
 */
package app.logging;

import logging.NoopLogger;

public abstract class LoggerHolder {

    private static final LoggerFactory loggerFactory = NoopLogger.instance;


    public static final LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }
}
