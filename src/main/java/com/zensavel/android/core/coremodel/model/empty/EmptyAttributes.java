/*
 * A memberless serializable class used where an item type carries no attributes.
 */
package com.zensavel.android.core.coremodel.model.empty;

import java.io.Serializable;

public final class EmptyAttributes implements Serializable {
}
