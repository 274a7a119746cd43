/*
 * Append-only list stored as a chain of arrays, each with blockSize element slots plus one
 * trailing slot that points to the next block. add fills the tail block and links a fresh one when
 * it is full. scan walks from head through the linked blocks, and a null or a matching element
 * ends its pass over the current block. setFirst overwrites slot 0 of the head block.
 */
package app.collections;

import io.reactivex.functions.Predicate;

public class BlockList {
    final int blockSize;
    final Object[] head;
    int size;
    Object[] tail;

    public interface Matcher extends Predicate {
        boolean test(Object obj);
    }

    public BlockList(int blockSize) {
        this.blockSize = blockSize;
        this.head = new Object[blockSize + 1];
        this.tail = this.head;
    }

    // The extra last slot of each block links to the next block.
    public void add(Object obj) {
        int capacity = this.blockSize;
        // size counts only the elements in the tail block, so index equal to blockSize means that
        // block is full; with blockSize 4, the fifth add links a new block, stores at index 0 and
        // sets size to 1.
        int index = this.size;
        if (index == capacity) {
            Object[] block = new Object[capacity + 1];
            this.tail[capacity] = block;
            this.tail = block;
            index = 0;
        }
        this.tail[index] = obj;
        this.size = index + 1;
    }

    public void setFirst(Object obj) {
        this.head[0] = obj;
    }

    public void scan(Matcher matcher) {
        Object[] block = this.head;
        int capacity = this.blockSize;
        while (block != null) {
            int index = 0;
            while (index < capacity) {
                Object obj = block[index];
                if (obj == null || matcher.test(obj)) {
                    index = capacity;
                }
                index++;
            }
            // Follows the link slot to the next block; the last block's link is null, which ends
            // the loop.
            block = (Object[]) block[capacity];
        }
    }
}
