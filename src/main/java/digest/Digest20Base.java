package digest;

/**
 * Base for digests with a 64-byte block and a 20-byte output.
 */
public abstract class Digest20Base implements Digest {
    private final int blockLength;
    private final int digestLength;

    /**
     * Both sizes are fixed here. The fields are private and final, so subclasses cannot change
     * them.
     */
    public Digest20Base() {
        this.blockLength = 64;
        this.digestLength = 20;
    }

    @Override
    public int getBlockLength() {
        return this.blockLength;
    }
}
