/*
 * Predicate for CollectionsKt.removeAll that is true for an item contained in the given list.
 * List.contains uses equals, so items are selected by object equality rather than by id.
 */
package app.chat2;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Lambda;

final class ContainsMessageFilter extends Lambda implements Function1 {
    final List<ChatItem> messagesToRemove;

    ContainsMessageFilter(List<ChatItem> list) {
        super(1);
        this.messagesToRemove = list;
    }

    public final Boolean invoke(ChatItem message) {
        return Boolean.valueOf(this.messagesToRemove.contains(message));
    }

    @Override
    public Object invoke(Object o) {
        return invoke((ChatItem) o);
    }
}
