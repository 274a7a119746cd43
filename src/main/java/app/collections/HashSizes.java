/*
 * Rounds up to a power of two: 16 gives 16, 17 gives 32.
 */
package app.collections;

public abstract class HashSizes {
    public static int tableSizeFor(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
