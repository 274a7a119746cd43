/*
 * Singleton feed row marking the header, reported as view type 0.
 */
package app.feed;

final class HeaderRow extends RowType {
    public static final HeaderRow INSTANCE = new HeaderRow();

    private HeaderRow() {
        super(null);
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
