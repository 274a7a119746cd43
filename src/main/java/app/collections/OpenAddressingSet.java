/*
 * Hash set of non-null objects kept in one power-of-two array with linear probing. add probes from
 * the element's mixed hash slot until it meets the element or an empty slot. Once size reaches
 * loadFactor times the table length, resize doubles the table. remove finds the element the same
 * way, and shiftDeletion closes the gap by pulling later chain entries back, so a probe chain
 * never has a hole in its middle. getTable returns the backing array itself, with its null gaps.
 */
package app.collections;

public final class OpenAddressingSet {
    final float loadFactor;
    int mask;
    int size;
    Object[] table;
    int threshold;

    public OpenAddressingSet() {
        // With 16 slots and a 0.75 load factor the threshold is 12, so the twelfth add triggers a
        // resize to 32 slots.
        this(16, 0.75f);
    }

    public OpenAddressingSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;
        int tableSize = HashSizes.tableSizeFor(capacity);
        this.mask = tableSize - 1;
        this.threshold = (int) (loadFactor * tableSize);
        this.table = new Object[tableSize];
    }

    public boolean add(Object obj) {
        Object[] entries = this.table;
        int mask = this.mask;
        // Masking works as a modulo only because the table length is always a power of two.
        int slot = hash(obj.hashCode()) & mask;
        Object current = entries[slot];
        if (current != null) {
            if (current.equals(obj)) {
                return false;
            }
            // linear probing until a free slot or the same element is found
            while (true) {
                slot = (slot + 1) & mask;
                current = entries[slot];
                if (current == null) {
                    break;
                }
                if (current.equals(obj)) {
                    return false;
                }
            }
        }
        entries[slot] = obj;
        int newSize = this.size + 1;
        this.size = newSize;
        if (newSize >= this.threshold) {
            resize();
        }
        return true;
    }

    /**
     * Rehashes into a table twice as large by walking the old array backwards from its end until
     * exactly size entries have been moved, placing each with linear probing under the new mask.
     * Only after that does it install the new mask, threshold and table.
     */
    void resize() {
        Object[] oldTable = this.table;
        int index = oldTable.length;
        int newCapacity = index << 1;
        int newMask = newCapacity - 1;
        Object[] newTable = new Object[newCapacity];
        int remaining = this.size;
        while (true) {
            int next = remaining - 1;
            if (remaining != 0) {
                while (true) {
                    index--;
                    Object obj = oldTable[index];
                    if (obj != null) {
                        int slot = hash(obj.hashCode()) & newMask;
                        if (newTable[slot] != null) {
                            do {
                                slot = (slot + 1) & newMask;
                            } while (newTable[slot] != null);
                        }
                        newTable[slot] = oldTable[index];
                        remaining = next;
                        break;
                    }
                }
            } else {
                this.mask = newMask;
                this.threshold = (int) (newCapacity * this.loadFactor);
                this.table = newTable;
                return;
            }
        }
    }

    public boolean remove(Object obj) {
        Object[] entries = this.table;
        int mask = this.mask;
        int slot = hash(obj.hashCode()) & mask;
        Object current = entries[slot];
        if (current == null) {
            return false;
        }
        if (current.equals(obj)) {
            return shiftDeletion(slot, entries, mask);
        }
        do {
            slot = (slot + 1) & mask;
            current = entries[slot];
            if (current == null) {
                return false;
            }
        } while (!current.equals(obj));
        return shiftDeletion(slot, entries, mask);
    }

    boolean shiftDeletion(int slot, Object[] entries, int mask) {
        this.size--;
        while (true) {
            int next = slot + 1;
            while (true) {
                next &= mask;
                Object obj = entries[next];
                if (obj == null) {
                    entries[slot] = null;
                    return true;
                }
                // home is the slot where obj's probe chain starts. The test handles a chain that
                // wrapped past the array end: with mask 7, freed slot 6 and next 0, an entry with
                // home 5 moves to 6, while one with home 7 stays, because slot 6 lies before its
                // home.
                int home = hash(obj.hashCode()) & mask;
                // move the entry into the freed slot unless its home lies between the two
                if (slot <= next ? slot >= home || home > next : slot >= home && home > next) {
                    entries[slot] = obj;
                    slot = next;
                    break;
                }
                next++;
            }
        }
    }

    static int hash(int value) {
        // Multiplies to spread the bits, then folds the high 16 bits into the low ones so that a
        // small mask still depends on the whole hash code.
        int mixed = value * (-1640531527);
        return mixed ^ (mixed >>> 16);
    }

    public Object[] getTable() {
        return this.table;
    }
}
