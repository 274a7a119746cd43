/*
 * Turns a non-empty map into a fixed-size tuple with one slot per entry, in the map's iteration
 * order, each keyed by its Expression.
 */
package app.persistence;

import io.requery.query.Expression;
import io.requery.query.MutableTuple;

import java.util.Map;
import java.util.Set;

public class IndexedEntityMap extends MutableTuple {

  public IndexedEntityMap(Map map) {
    super(map.size());
    // An empty map is rejected with IllegalArgumentException after the tuple has been sized, and a
    // key that is not an Expression fails the cast.
    if (map.isEmpty()) {
      throw new IllegalArgumentException();
    }

    // copy the entries in iteration order
    int index = 0;
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      set(index++, (Expression) entry.getKey(), entry.getValue());
    }
  }
}
