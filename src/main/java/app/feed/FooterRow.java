/*
 * Singleton feed row marking the footer, reported as view type 2.
 */
package app.feed;

final class FooterRow extends RowType {
    public static final FooterRow INSTANCE = new FooterRow();

    private FooterRow() {
        super(null);
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
