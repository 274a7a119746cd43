/*
 * Zero-argument function that looks up an AppInitializer in the Koin scope of the captured
 * ComponentCallbacks, using the captured qualifier and parameter supplier. ContainerActivity wraps
 * it in a synchronized lazy, so the lookup happens on the first getAnalytics() call, not when the
 * activity is constructed.
 */
package app.container;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import startup.AppInitializer;

public final class AnalyticsResolver extends Lambda implements Function0 {
    final ComponentCallbacks capturedCallbacks;
    final Qualifier capturedQualifier;
    final Function0 capturedParameters;

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = this.capturedCallbacks;
        // The scope is fetched on each invoke, not captured up front. With the null qualifier that
        // ContainerActivity passes, the unqualified definition is requested.
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(callbacks);
        KClass initializerClass = Reflection.getOrCreateKotlinClass(AppInitializer.class);
        Function0 parameters = this.capturedParameters;
        return scope.get(initializerClass, capturedQualifier, parameters);
    }

    public AnalyticsResolver(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        capturedCallbacks = callbacks;
        capturedQualifier = qualifier;
        capturedParameters = parameters;
    }
}
