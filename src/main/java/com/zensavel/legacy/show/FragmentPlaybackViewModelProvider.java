package com.zensavel.legacy.show;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import ik.Function0;

import jk.Lambda;
import jk.Reflection;

import jo.Qualifier;
import viewmodels.VideosViewModel;

/**
 * Obtains a VideosViewModel for the fragment, passing the qualifier and function through
 * unchanged. ShowFragment passes null for both and reads the result through getPlaybackViewModel.
 */
public final class FragmentPlaybackViewModelProvider extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 function;
    public FragmentPlaybackViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 function_0) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.function = function_0;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        Qualifier qualifier = this.qualifier;
        Function0 function_0 = this.function;
        return wn.a_2.a(fragment, qualifier, Reflection.b(VideosViewModel.class), function_0);
    }
}
