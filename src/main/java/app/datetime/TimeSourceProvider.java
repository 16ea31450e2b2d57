/*
 * Abstracts where a TimeSource comes from; the nested singleton hands back the TimeSource
 * companion's default, and its private constructor keeps INSTANCE the only instance.
 */
package app.datetime;

public interface TimeSourceProvider {

    final class DefaultTimeSource implements TimeSourceProvider {
        public static final DefaultTimeSource INSTANCE = new DefaultTimeSource();

        private DefaultTimeSource() {}

        // Supplies the default time source.
        @Override
        public TimeSource getSource() {
            return TimeSource.Companion.getDefault();
        }
    }

    TimeSource getSource();
}
