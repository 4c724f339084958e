/*
 * Models a parsed MP4 box tree in which each box carries its four-character type packed into an
 * int. Leaves keep their raw bytes, and containers hold child leaves and child containers in
 * separate lists that callers fill after construction. Lookups scan one list in insertion order,
 * and toString renders a container with all its descendants by recursing through the children's
 * own toString.
 */
package app.mp4;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Base class for boxes in an atom tree.
 */
public abstract class AtomBox {
    public final int type;

    public AtomBox(int type) {
        this.type = type;
    }

    /**
     * Unpacks the int big-endian, high byte first, one char per byte; for example, 0x41424344
     * gives "ABCD".
     */
    public static String fourccToString(int type) {
        return "" + ((char) (type >> 24 & 0xFF)) +
                (char) (type >> 16 & 0xFF) +
                (char) (type >> 8 & 0xFF) +
                (char) (type & 0xFF);
    }

    public final static class LeafBox extends AtomBox {
        public final ParsableByteArray data;

        public LeafBox(int type, ParsableByteArray data) {
            super(type);
            this.data = data;
        }
    }

    public final static class ContainerBox extends AtomBox {
        public final long duration;
        public final ArrayList<LeafBox> leaves;
        public final ArrayList<ContainerBox> containers;

        public ContainerBox(int type, long duration) {
            super(type);
            this.duration = duration;
            this.leaves = new ArrayList<>();
            this.containers = new ArrayList<>();
        }

        /**
         * Returns the first leaf whose type matches, or null when none does; later boxes of the
         * same type are never reached.
         */
        @Nullable
        public final LeafBox findLeaf(int type) {
            int count = leaves.size();
            for (int i = 0; i < count; i++) {
                LeafBox child = leaves.get(i);
                if (child.type == type) {
                    return child;
                }
            }
            return null;
        }

        @Nullable
        public final ContainerBox findContainer(int type) {
            int count = containers.size();
            for (int i = 0; i < count; i++) {
                ContainerBox child = containers.get(i);
                if (child.type == type) {
                    return child;
                }
            }
            return null;
        }

        /**
         * Leaves print only their type through the base toString, while nested containers recurse,
         * so the output grows with the whole subtree.
         */
        @Override
        public final String toString() {
            return fourccToString(type)
                    + " leaves: " + Arrays.toString(leaves.toArray())
                    + " containers: " + Arrays.toString(containers.toArray());
        }
    }

    @Override
    public String toString() {
        return fourccToString(type);
    }
}
