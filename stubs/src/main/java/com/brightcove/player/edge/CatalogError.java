// Stand-in for the Brightcove Player SDK (not served on any registry): one error in the answer of
// the catalog's video lookup.
package com.brightcove.player.edge;

public class CatalogError {
    private final String message;

    public CatalogError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CatalogError(" + message + ")";
    }
}
