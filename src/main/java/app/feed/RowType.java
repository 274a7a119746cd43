/*
 * Base for the feed's row kinds; each subclass returns a fixed view type: header 0, item 1, footer
 * 2. Subclasses pass null to the public constructor, which runs the private one.
 */
package app.feed;

import kotlin.jvm.internal.DefaultConstructorMarker;

abstract class RowType {
    public static final Companion Companion = new Companion(null);

    public abstract int getViewType();

    private RowType() {
    }

    public RowType(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
