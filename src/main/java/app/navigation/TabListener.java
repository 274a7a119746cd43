package app.navigation;

/**
 * Two types of events to capture, reselect on the current tab or select on a different tab
 * (which is not a reselect).
 */
public interface TabListener {

    /**
     * Indices 0 to 3 match declaration order; getIndex returns the stored value, not ordinal().
     */
    public static enum Tab {
        Home(0),
        Channels(1),
        Live(2),
        MyStuff(3);

        Tab(int index) {
            this.index = index;
        }

        private final int index;

        public final int getIndex() {
            return index;
        }

    }

    void onTabReselected(TabListener.Tab tab);

    void onTabSelected(TabListener.Tab tab);

}
