/*
 * Represents a cast code as one of six singleton subclasses, Zero through Five, each carrying the
 * fixed int of its name, read through getCode.
 */
package cast;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CastCode {
    /**
     * Set once at construction and never changed; across the nested subclasses the value ranges
     * from 0 to 5.
     */
    private final int code;

    private CastCode(int i) {
        this.code = i;
    }

    /**
     * Subclasses pass their code and null for the marker; this delegates to the private
     * constructor.
     */
    public CastCode(int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(i);
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Five extends CastCode {
        public static final Five INSTANCE = new Five();

        private Five() {
            // Code 5 here; each sibling passes its own number in the same way.
            super(5, null);
        }
    }

    public static final class Four extends CastCode {
        public static final Four INSTANCE = new Four();

        private Four() {
            super(4, null);
        }
    }

    public static final class One extends CastCode {
        public static final One INSTANCE = new One();

        private One() {
            super(1, null);
        }
    }

    public static final class Three extends CastCode {
        public static final Three INSTANCE = new Three();

        private Three() {
            super(3, null);
        }
    }

    public static final class Two extends CastCode {
        public static final Two INSTANCE = new Two();

        private Two() {
            super(2, null);
        }
    }

    public static final class Zero extends CastCode {
        public static final Zero INSTANCE = new Zero();

        private Zero() {
            super(0, null);
        }
    }
}
