package digest;

/**
 * Base for digests with a 64-byte block and a 32-byte output.
 */
public abstract class Digest32Base implements Digest {
    private final int blockLength;
    private final int digestLength;

    /**
     * Both sizes are fixed here. The fields are private and final, so subclasses cannot change
     * them.
     */
    public Digest32Base() {
        this.blockLength = 64;
        this.digestLength = 32;
    }

    @Override
    public int getBlockLength() {
        return this.blockLength;
    }
}
