package app.filter;

import jk.s;

/**
 * Filters by the genres parameter. Callers pass the genre name as the value.
 */
public final class GenreOption extends FilterOption {
  public GenreOption(String label, String identifier) {
    super(label, "genres", identifier, null);
    s.f(label, "label");
    s.f(identifier, "identifier");
  }
}
