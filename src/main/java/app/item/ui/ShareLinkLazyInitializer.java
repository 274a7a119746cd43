package app.item.ui;

import android.content.ComponentCallbacks;

import app.network.endpoints.ApiEndpoints;

import functions.Function0;

import runtime.ClassReferences;
import runtime.Lambda;

import qualifier.Qualifier;

import inject.KoinLookup;

/**
 * Resolves ApiEndpoints from Koin for the given component when invoked; ItemOptionsHandler wraps
 * it in a synchronized lazy, so it runs at most once per handler.
 */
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
		return KoinLookup.getKoin(callbacks).get(ClassReferences.of(ApiEndpoints.class), this.$qualifier, this.$parameters);
	}
}
