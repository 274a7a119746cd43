package com.zensavel.legacy.notification;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import ik.a_2;

import jk.h0_2;
import jk.t_2;

import viewmodels.VideosViewModel;

/**
 * Resolves VideosViewModel for the given fragment, passing qualifier and parameters through
 * unchanged. NotificationsFragment supplies null for both of them.
 */
public final class ContentLauncherViewModelProvider extends t_2 implements a_2 {
    final Fragment fragment;
    final jo.a_2 qualifier;
    final a_2 parameters;

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        jo.a_2 qualifier = this.qualifier;
        a_2 parameters = this.parameters;
        return wn.a_2.a(fragment, qualifier, h0_2.b(VideosViewModel.class), parameters);
    }

    public ContentLauncherViewModelProvider(Fragment fragment, jo.a_2 qualifier, a_2 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
