package app.item.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import functions.Function0;

import runtime.ClassReferences;
import runtime.Lambda;

import qualifier.Qualifier;

import viewmodels.RatingsViewModel;

import resolver.ViewModelResolver;

/**
 * Resolves a RatingsViewModel for the given ViewModelStoreOwner when invoked; ItemOptionsHandler
 * runs it through a synchronized lazy, so at most once per handler.
 */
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
		return ViewModelResolver.getViewModel(owner, this.$qualifier, ClassReferences.of(RatingsViewModel.class), this.$parameters);
	}
}
