package com.obvora.solitaire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IntStack {

    private final int capacity;
    
    private final int[] items;
    private int count;

    public IntStack(int capacity, int maxSize) {

        this.capacity = capacity;
        // The array holds maxSize ints; a push when count equals maxSize throws
        // ArrayIndexOutOfBoundsException.
        this.items = new int[maxSize];
        this.count = 0;

    }

    public int getCapacity() {

        return capacity;
        
    }
    
    public void push(int c) {

        items[count++] = c;

    }

    /**
     * destination's array must be at least count long; its old items past count stay but fall
     * outside its size.
     */
    public void copyTo(IntStack destination) {

        destination.count = count;

        for (int i = 0; i < count; i++) {

            destination.items[i] = items[i];

        }

    }

    /**
     * count is set before the loop, so a count larger than the array throws part way with count
     * already changed.
     */
    public void readFrom(DataInputStream dataInput) throws IOException {

        count = dataInput.readInt();

        for (int i = 0; i < count; i++) {

            items[i] = dataInput.readInt();

        }

    }

    public void writeTo(DataOutputStream dataOutput) throws IOException {

        dataOutput.writeInt(count);

        for (int i = 0; i < count; i++) {

            dataOutput.writeInt(items[i]);

        }

    }

    /**
     * pop and peek throw on an empty stack, because index -1 is out of range.
     */
    public int pop() {

        return items[--count];

    }

    public int get(int i) {

        // Only the upper bound is checked; a negative i is rejected by the array access itself.
        if (i >= count) {

            throw new ArrayIndexOutOfBoundsException(i);

        }

        return items[i];

    }

    // top of stack

    public int peek() {

        return items[count - 1];

    }

    public int size() {

        return count;

    }

    public void clear() {

        // Old values stay in the array until pushes overwrite them.
        count = 0;

    }

}
