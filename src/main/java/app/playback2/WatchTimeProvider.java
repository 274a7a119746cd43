/*
 * A zero-argument function that looks up a WatchTimeAPI from Koin. PlayedPositionsRepo wraps it in
 * a Lazy, so the lookup runs on first access and the result is kept.
 */
package app.playback2;

import com.zensavel.android.feature.video.playback.position.api.WatchTimeAPI;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

// Resolves the WatchTimeAPI through the given Koin component.
public final class WatchTimeProvider extends Lambda implements Function0 {
    final KoinComponent koinComponent;
    final Function0 parameters;
    final Qualifier qualifier;

    public WatchTimeProvider(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.koinComponent;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        Object result = component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(WatchTimeAPI.class), qualifier, parameters);
        return result;
    }
}
