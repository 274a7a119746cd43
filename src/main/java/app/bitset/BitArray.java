package app.bitset;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public final class BitArray implements Cloneable {

    /**
     * Bits are packed 32 per int. Bit i lives in int i / 32 at position i & 31, so bit 0 is the
     * lowest bit of the first int.
     */
    private int[] bits;
    private int size;

    public BitArray() {
        this.size = 0;
        this.bits = new int[1];
    }

    BitArray(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public int getSizeInBytes() {
        return (size + 7) / 8;
    }

    /**
     * The new array holds exactly enough ints for size bits, e.g. 33 bits need 2 ints. Old words
     * are copied, so bits already set are kept.
     */
    private void ensureCapacity(int size) {
        if (size > bits.length << 5) {
            int[] newBits = makeArray(size);
            System.arraycopy(bits, 0, newBits, 0, bits.length);
            bits = newBits;
        }
    }

    /**
     * @param i bit to get
     * @return true iff bit i is set
     */
    public boolean getBit(int i) {
        // For non-negative i, i & 0x1F equals i % 32.
        return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    /**
     * Appends one bit.
     *
     * @param bit bit to append
     */
    public void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            bits[size / 32] |= (1 << (size & 0x1F));
        }
        size++;
    }

    /**
     * Appends the least-significant bits, from value, in order from most-significant to
     * least-significant. For example, appending 6 bits from 0x000001E will append the bits
     * 0, 1, 1, 1, 1, 0 in that order.
     *
     * @param value {@code int} containing bits to append
     * @param numBits bits from value to append
     */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        // Growing once here means the appendBit calls below never reallocate.
        ensureCapacity(size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            // Reads from the highest requested bit down, e.g. value 6 with numBits 3 appends 1, 1,
            // 0.
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    public void append(BitArray other) {
        int otherSize = other.size;
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            appendBit(other.getBit(i));
        }
    }

    public void xor(BitArray other) {
        if (size != other.size) {
            throw new IllegalArgumentException("Sizes don't match");
        }
        for (int i = 0; i < bits.length; i++) {
            // The last int could be incomplete but there is no problem since 0 XOR 0 == 0.
            bits[i] ^= other.bits[i];
        }
    }

    /**
     * @param bitOffset first bit to start writing
     * @param array array to write into. Bits are written most-significant bit first.
     * @param offset position in array to start writing
     * @param numBytes how many bytes to write
     */
    public void copyToBytes(int bitOffset, byte[] array, int offset, int numBytes) {
        // bitOffset advances 8 per byte. The first bit read becomes the byte's top bit (0x80).
        for (int i = 0; i < numBytes; i++) {
            int theByte = 0;
            for (int j = 0; j < 8; j++) {
                if (getBit(bitOffset)) {
                    theByte |= 1 << (7 - j);
                }
                bitOffset++;
            }
            array[offset + i] = (byte) theByte;
        }
    }

    /**
     * @return a String representation of the BitArray
     */
    public String toString() {
        // One char per bit, a space per group of 8, plus one spare, e.g. 16 bits reserve 16 + 2 +
        // 1 chars.
        StringBuilder result = new StringBuilder(size + size / 8 + 1);
        for (int i = 0; i < size; i++) {
            // A space comes before every group of 8, so a non-empty result starts with a space.
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }

        return result.toString();
    }

    private static int[] makeArray(int size) {
        return new int[(size + 31) / 32];
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        // The backing arrays are compared as a whole, so their lengths must match as well as the
        // first size bits.
        return size == other.size && java.util.Arrays.equals(bits, other.bits);
    }

    @Override
    public int hashCode() {
        return 31 * size + java.util.Arrays.hashCode(bits);
    }

    @Override
    public BitArray clone() {
        // The int array is copied, so the clone and the original never share storage.
        return new BitArray(bits.clone(), size);
    }

}
