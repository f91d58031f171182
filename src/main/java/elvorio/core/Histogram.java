/*
 * Tallies items in a hash map with one count per distinct item, and counts keep growing across
 * repeated add calls.
 */
package elvorio.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Counts how many times each item was added.
 */
public class Histogram<T> {
  private final Map<T, Integer> counts = new HashMap<>();

  /**
   * Counts each occurrence, so an item that appears twice adds two.
   */
  public void add(Iterable<T> items) {
    for (T item : items) {
      counts.merge(item, 1, Integer::sum);
    }
  }

  /**
   * 0 for an item never added.
   */
  public int getCount(T item) {
    return counts.getOrDefault(item, 0);
  }

  /**
   * Holds only items that were added at least once, in no fixed order.
   */
  public Set<T> keySet() {
    return counts.keySet();
  }
}
