/*
 * Supplies a ChatAPI on demand: invoke asks the Koin container of the captured component for a
 * ChatAPI, passing the stored qualifier and parameter supplier. ChatRepository wraps it in a lazy
 * holder, so the lookup runs only on first access.
 */
package chat.data;

import com.zensavel.legacy.live.chat.networking.api.ChatAPI;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function0;

import org.koin.core.qualifier.Qualifier;

public final class ChatApiFactory extends Lambda implements Function0 {
    final KoinComponent $this_inject;
    final Qualifier $qualifier;
    final Function0 $parameters;

    @Override
    public final Object invoke() {
        KoinComponent component = this.$this_inject;
        Qualifier qualifier = this.$qualifier;
        Function0 parameters = this.$parameters;
        return component.getKoin().get(Reflection.getOrCreateKotlinClass(ChatAPI.class), qualifier, parameters);
    }

    public ChatApiFactory(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = component;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }
}
