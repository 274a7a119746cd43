/*
 * Lets the user edit an email address. One text field is prefilled from the fragment arguments,
 * and the toolbar's save item validates it, passes the trimmed text to a fragment-scoped
 * SettingsViewModel and goes back. Arguments written by Factory.newInstance carry the email and a
 * title string resource. Views are reached through viewCache, which findCachedView fills lazily
 * and onDestroyView empties, so a recreated view never sees views from the previous one.
 */
package com.zensavel.legacy.prefs.ui.updateemail;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.appcompat.R;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.SettingsViewModel;

import ui.base.BaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import logging.Logger;

import app.item.IdRes;
import res.LayoutRes;
import res.MenuRes;
import res.StringRes;
import res.StyleRes;

import user.UserViewModel;

import app.login.InputValidator;
import app.login.LoginInputWatcher;

import view.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateEmailFragment extends BaseFragment {
    /**
     * Callers should create instances through Companion.newInstance so that the arguments bundle
     * exists; saveEmail throws without it.
     */
    public static final Factory Companion = new Factory(null);

    /** Kotlin callers' form of Companion.newInstance. */
    public static UpdateEmailFragment newInstance(String email, int title) {
        return Companion.newInstance(email, title);
    }
    /**
     * These keys are shared by newInstance, onCreate and saveEmail, and all three must use the
     * same strings.
     */
    public static final String KEY_EMAIL = "extra_key_email";
    public static final String KEY_TITLE = "extra_key_title";
    /**
     * Set once in onCreate, empty when absent, and written into the field on every onViewCreated;
     * edits in the field do not update it.
     */
    private String email;
    private final Lazy emailViewModel;
    /**
     * Handed to LoginInputWatcher and rebuilt in each onViewCreated, so it holds only the current
     * view's field.
     */
    private final ArrayList inputs;
    private final Lazy updateViewModel;
    /**
     * Keyed by boxed view id and cleared in onDestroyView; otherwise a recreated view would be
     * served views from the old hierarchy.
     */
    public Map viewCache;

    public UpdateEmailFragment() {
        this.viewCache = new LinkedHashMap();
        UpdateEmailFragment$special$$inlined$viewModels$default$1 ownerProducer = new UpdateEmailFragment$special$$inlined$viewModels$default$1(this);
        // One unsynchronized lazy owner is shared by the store, extras and factory suppliers, so
        // all three resolve the same owner, which here is the fragment itself.
        Lazy owner$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new UpdateEmailFragment$special$$inlined$viewModels$default$2(ownerProducer));
        this.updateViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), new UpdateEmailFragment$special$$inlined$viewModels$default$3(owner$delegate), new UpdateEmailFragment$special$$inlined$viewModels$default$4((Function0) null, owner$delegate), new UpdateEmailFragment$special$$inlined$viewModels$default$5(this, owner$delegate));
        // Activity-scoped: it is resolved from the hosting activity's store on the first getValue,
        // which must come after the fragment is attached.
        this.emailViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new UpdateEmailFragment$special$$inlined$activityViewModels$default$1(this), new UpdateEmailFragment$special$$inlined$activityViewModels$default$2((Function0) null, this), new UpdateEmailFragment$special$$inlined$activityViewModels$default$3(this));
        this.inputs = new ArrayList();
    }

    /**
     * Defers to the activity's back handling and does nothing when the fragment is detached.
     */
    private static final void onBackClick(UpdateEmailFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ComponentActivity activity = this$0.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Returning true consumes the click.
     */
    private static final boolean onMenuItemClick(UpdateEmailFragment this$0, MenuItem it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.saveEmail();
        return true;
    }

    /**
     * Requires an attached activity: without one the typed array stays null and checkNotNull
     * throws. The save item and inputs go to LoginInputWatcher, so onViewCreated fills inputs
     * before calling this.
     */
    private final void setupToolbar(View view) {
        View findViewById = view.findViewById(IdRes.core_toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.core_toolbar)");
        Toolbar toolbar = (Toolbar) findViewById;
        toolbar.inflateMenu(MenuRes.menu_save);
        Context context = getActivity();
        Integer num = null;
        Resources.Theme theme;
        // Index 0 is the only requested attribute, homeAsUpIndicator from app_theme; getResourceId
        // falls back to 0 when it is not set.
        TypedArray typedArray = (context == null || (theme = context.getTheme()) == null) ? null : theme.obtainStyledAttributes(StyleRes.app_theme, new int[]{R.attr.homeAsUpIndicator});
        if (typedArray != null) {
            num = Integer.valueOf(typedArray.getResourceId(0, 0));
            typedArray.recycle();
        }
        Intrinsics.checkNotNull(num);
        toolbar.setNavigationIcon(num.intValue());
        toolbar.setNavigationOnClickListener(it -> onBackClick(this, it));
        toolbar.setTitle(StringRes.update_email);
        MenuItem findItem = toolbar.getMenu().findItem(IdRes.action_save);
        findItem.setOnMenuItemClickListener(it -> onMenuItemClick(this, it));
        InputValidator.Companion companion = InputValidator.Companion;
        TextInputEditText textInputEditText = (TextInputEditText) findCachedView(IdRes.prompt_title);
        Intrinsics.checkNotNullExpressionValue(textInputEditText, "prompt_title");
        TextInputEditText textInputEditText2 = (TextInputEditText) findCachedView(IdRes.prompt_title);
        Intrinsics.checkNotNullExpressionValue(textInputEditText2, "prompt_title");
        companion.addTextWatcher(textInputEditText, new LoginInputWatcher(textInputEditText2, this.inputs, findItem, null, 8, null));
    }

    /**
     * Throws IllegalArgumentException when arguments are missing. An invalid address shows
     * invalid_email and keeps the screen open; a valid one clears the error, calls updateEmail and
     * goes back.
     */
    private final void saveEmail() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            int title = arguments.getInt(KEY_TITLE);
            TextInputEditText prompt = (TextInputEditText) findCachedView(IdRes.prompt_title);
            TextInputLayout promptLayout = (TextInputLayout) findCachedView(IdRes.prompt_title_layout);
            prompt.setInputType(32);
            promptLayout.setHint(getString(title));
            InputValidator.Companion companion = InputValidator.Companion;
            Intrinsics.checkNotNullExpressionValue(prompt, "prompt");
            if (!companion.isValid(prompt, InputValidator.ValidationType.Email, false)) {
                promptLayout.setError(getString(StringRes.invalid_email));
                return;
            }
            promptLayout.setError((CharSequence) null);
            Editable text = prompt.getText();
            // A null Editable skips the update but still navigates back.
            if (text != null) {
                getUpdateViewModel().updateEmail(StringsKt.trim(text).toString());
            }
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
                return;
            }
            return;
        }
        throw new IllegalArgumentException("No title found. Did you create this with newChannelInstance(uuid)?");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Missing arguments and a missing key both yield an empty string, so the field starts
        // blank instead of failing.
        Bundle arguments = getArguments();
        String str;
        if (arguments == null || (str = arguments.getString(KEY_EMAIL)) == null) {
            str = "";
        }
        this.email = str;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(LayoutRes.fragment_update_email, container, false);
    }

    @Override
    public void onDestroyView() {
        // The keyboard and watcher cleanup reach the field through the cache, so clearViewCache
        // must come last.
        super.onDestroyView();
        TextInputEditText textInputEditText = (TextInputEditText) findCachedView(IdRes.prompt_title);
        Intrinsics.checkNotNullExpressionValue(textInputEditText, "prompt_title");
        ViewExtensionsKt.hideKeyboard(textInputEditText, false, 1, (Object) null);
        InputValidator.Companion companion = InputValidator.Companion;
        TextInputEditText textInputEditText2 = (TextInputEditText) findCachedView(IdRes.prompt_title);
        Intrinsics.checkNotNullExpressionValue(textInputEditText2, "prompt_title");
        companion.removeTextWatchers(textInputEditText2);
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Cleared first because inputs outlives the view, and onViewCreated can run again for a
        // new view.
        this.inputs.clear();
        this.inputs.add((TextInputEditText) findCachedView(IdRes.prompt_title));
        ((TextInputEditText) findCachedView(IdRes.prompt_title)).setTag(IdRes.input_type_tag, InputValidator.ValidationType.Email);
        setupToolbar(view);
        ((TextInputEditText) findCachedView(IdRes.prompt_title)).setText(this.email);
    }

    private final SettingsViewModel getUpdateViewModel() {
        // The first call creates or fetches the model in the fragment's store.
        return (SettingsViewModel) this.updateViewModel.getValue();
    }

    @Override
    protected String getLogTag() {
        return "UpdateEmailFragment";
    }

    public static final class Factory {
        /**
         * Forwards to the private constructor; Companion is built through it.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {
        }

        /**
         * A null email fails the parameter check. The title is stored as an Integer under
         * KEY_TITLE and read back by saveEmail with getInt as a string resource id.
         */
        public final UpdateEmailFragment newInstance(String email, int title) {
            Intrinsics.checkNotNullParameter(email, "email");
            Logger.INSTANCE.log("newInstance()", "UpdateEmailFragment", true);
            UpdateEmailFragment updateEmailFragment = new UpdateEmailFragment();
            updateEmailFragment.setArguments(BundleKt.bundleOf(TuplesKt.to(UpdateEmailFragment.KEY_EMAIL, email), TuplesKt.to(UpdateEmailFragment.KEY_TITLE, Integer.valueOf(title))));
            return updateEmailFragment;
        }
    }

    /**
     * Called last in onDestroyView so that findCachedView cannot return views from a destroyed
     * hierarchy.
     */
    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks a view up by id once and keeps it for later calls while the view exists.
    public View findCachedView(int cacheId) {
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(cacheId));
        // Nothing is cached when there is no view or the id is not found, so such misses are
        // retried on each call.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(cacheId);
                if (view == null) {
                    view = null;
                } else {
                    map.put(Integer.valueOf(cacheId), view);
                }
            }
        }
        return view;
    }
}
