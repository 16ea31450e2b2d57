/*
 * Factory contract for named loggers, with a static Holder whose single instance returns the
 * shared default factory from getFactory.
 */
package app.logging;

public interface LoggerFactory {

    Holder holder = Holder.instance;

    Logger getLogger(String name);

    public static final class Holder {

        static final Holder instance = new Holder();

        private static final LoggerFactory defaultFactory = DefaultLoggerFactory.instance;

        private Holder() {
        }

        public final LoggerFactory getFactory() {
            return defaultFactory;
        }
    }
}
