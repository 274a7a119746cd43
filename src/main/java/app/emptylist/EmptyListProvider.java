/*
 * Abstract ConverterType base whose static helper returns the platform's shared, immutable empty
 * list.
 */
package app.emptylist;

import java.util.Collections;
import java.util.List;

public abstract class EmptyListProvider implements ConverterType {
    public static List emptyItems() {
        return Collections.emptyList();
    }
}
