/*
 * Zero-argument function that, when invoked, fetches ApiEndpoints from the Koin container reached
 * through the stored ComponentCallbacks, with the stored qualifier and parameters.
 */
package app.item.ui;

import android.content.ComponentCallbacks;

import app.network.endpoints.ApiEndpoints;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;


public final class ShareLinkLazyInitializer extends Lambda implements Function0{
	final ComponentCallbacks $this_inject;
	final Qualifier $qualifier;
	final Function0 $parameters;

	public ShareLinkLazyInitializer(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters){
		super(0);
		this.$this_inject = callbacks;
		this.$qualifier = qualifier;
		this.$parameters = parameters;
	}

	@Override
	public final Object invoke(){
		ComponentCallbacks callbacks = this.$this_inject;
		// Each invoke does a new Koin lookup; any caching comes from the Lazy that wraps this
		// object.
		return ComponentCallbackExtKt.getKoin(callbacks).get(Reflection.getOrCreateKotlinClass(ApiEndpoints.class), this.$qualifier, this.$parameters);
	}
}
