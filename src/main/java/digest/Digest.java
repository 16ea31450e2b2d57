/*
 * Declares a digest that takes byte ranges through update, returns its result from digest, and can
 * be reset. DigestDefaults fills in an omitted offset or length from a bit mask before delegating
 * to update.
 */
package digest;

public interface Digest {
    byte[] digest();

    int getBlockLength();

    void reset();

    void update(byte[] input, int offset, int length);

    abstract class DigestDefaults {
        public static void updateWithDefaults(Digest instance, byte[] input, int offset, int length, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: update");
            } else {
                // Offset is settled first because length uses it: mask 6 with a 10-byte input
                // calls update(input, 0, 10).
                if ((mask & 2) != 0) {
                    offset = 0;
                }
                if ((mask & 4) != 0) {
                    length = input.length - offset;
                }

                instance.update(input, offset, length);
            }
        }
    }
}
