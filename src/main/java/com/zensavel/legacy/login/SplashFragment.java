/*
 * Shows the splash layout and measures how long its view takes to build. onCreateView wraps
 * inflation in a performance trace that it stops before returning, and onDestroyView empties the
 * view cache after the base class has torn the view down.
 */
package com.zensavel.legacy.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.perf.metrics.Trace;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import performance.PerformanceTracer;

import app.item.MiscRes;

import ui.base.BaseFragment;

import view.ViewGroupExtensionsKt;

public final class SplashFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Cleared in onDestroyView, so no entry outlives the view hierarchy it came from.
     */
    public Map viewCache = new LinkedHashMap();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    @Override
    protected String getLogTag() {
        return "SplashFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Trace trace = PerformanceTracer.startTrace("SplashFragment:onCreateViewTrace");
        View view = null;
        // With no parent container nothing is inflated, and the null return tells the framework
        // this fragment has no view.
        if (container != null) {
            view = ViewGroupExtensionsKt.inflate2$default(container, MiscRes.fragment_splash, false, 2, null);
        }
        // The trace is stopped on both paths, including when no view was created.
        trace.stop();
        return view;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
