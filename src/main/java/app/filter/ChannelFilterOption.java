package app.filter;

import jk.s;

/**
 * Filters by the channel_id parameter, with the channel uuid as its value.
 */
public final class ChannelFilterOption extends FilterOption {
  public ChannelFilterOption(String label, String identifier) {
    super(label, "channel_id", identifier, null);
    s.f(label, "label");
    s.f(identifier, "identifier");
  }
}
