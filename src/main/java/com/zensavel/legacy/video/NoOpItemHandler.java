/*
 * A single shared item callback that ignores every item, used by LiveFragment's schedule adapter.
 * invoke casts its argument to ItemData, so a value of any other type throws ClassCastException,
 * and it returns Unit.
 */
package com.zensavel.legacy.video;

import com.zensavel.android.core.coremodel.model.item.ItemData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpItemHandler extends Lambda implements Function1 {
    public static final NoOpItemHandler INSTANCE = new NoOpItemHandler();

    public final void accept(ItemData itemData) {
    }

    NoOpItemHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        accept((ItemData) obj);
        return Unit.INSTANCE;
    }
}
