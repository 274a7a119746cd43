package app.filter;

/**
 * Receives the key of the chosen filter or sort option.
 */
public interface FilterListener {
  void onFilterSelected(String key);

  void onSortSelected(String key);
}
