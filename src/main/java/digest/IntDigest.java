/*
 * Adapts a subclass's single int result to the Digest interface as a four-byte array, with a block
 * length of four.
 */
package digest;

public abstract class IntDigest implements Digest {
    private final int blockLength;
    private final int digestLength;

    public IntDigest() {
        this.blockLength = 4;
        this.digestLength = 4;
    }

    @Override
    public byte[] digest() {
        int out = this.computeInt();
        // reset runs only after computeInt, so the value is captured first; for example,
        // 0x01020304 becomes {1, 2, 3, 4}.
        this.reset();
        // big-endian bytes of the computed value (an unsigned int: its bits as they are)
        byte b0 = (byte)((out >>> 24) & 255);
        byte b1 = (byte)((out >>> 16) & 255);
        byte b2 = (byte)((out >>> 8) & 255);
        byte b3 = (byte)(out & 255);
        return new byte[]{b0, b1, b2, b3};
    }

    @Override
    public int getBlockLength() {
        return this.blockLength;
    }

    public abstract int computeInt();
}
