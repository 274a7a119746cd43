/*
 * Zero-argument function that, when invoked, resolves a RatingsViewModel for the stored
 * ViewModelStoreOwner through Koin's view model support. It uses the stored qualifier and
 * parameter supplier.
 */
package app.item.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import org.koin.core.qualifier.Qualifier;

import viewmodels.RatingsViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;


public final class WatchlistViewModelInitializer extends Lambda implements Function0{
	final ViewModelStoreOwner $this_viewModel;
	final Qualifier $qualifier;
	final Function0 $parameters;

	public WatchlistViewModelInitializer(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters){
		super(0);
		this.$this_viewModel = owner;
		this.$qualifier = qualifier;
		this.$parameters = parameters;
	}

	@Override
	public final ViewModel invoke(){
		ViewModelStoreOwner owner = this.$this_viewModel;
		// Resolves into the owner's ViewModelStore with a null key and empty CreationExtras, so
		// later lookups for the same owner reuse the stored instance. Definitions come from the
		// global Koin root scope.
		return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(RatingsViewModel.class), owner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, this.$qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), this.$parameters);
	}
}
