/*
 * Screen that lets the user delete their account and then signs them out. The inflated view holds
 * a toolbar whose navigation icon goes back, and a PersonalityView whose action button passes
 * through DeleteAccountCoordinator first and only then, via SubmitDeleteAction, asks
 * DeleteAccountViewModel to delete. Each text change in that view is forwarded to the same view
 * model. onViewCreated observes three boolean streams that chain together: the requirement result
 * sets the coordinator's loading flag, a true delete result notifies the coordinator and requests
 * logout on the activity-scoped UserViewModel, and a true logged-out value hands control to the
 * coordinator again. onDestroyView passes the shared text watcher back to the coordinator.
 */
package com.zensavel.android.feature.account.delete.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import account.DeleteAccountCoordinator;
import account.DeleteAccountViewModel;

import ui.base.BaseFragment;

import com.zensavel.android.core.coreui.ui.personality.PersonalityView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import extensions.ObserveExtensions;

import logging.Logger;

import app.resourceids.AttrIds;
import app.resourceids.DrawableIds;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import user.UserViewModel;

public final class DeleteAccountFragment extends BaseFragment {

    /**
     * Factory holder; newInstance logs the call and returns a fragment with no arguments bundle
     * set.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored; the static field below passes null and this just
         * delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final DeleteAccountFragment newInstance() {
            Logger.INSTANCE.log("newInstance()", "DeleteAccountFragment", true);
            return new DeleteAccountFragment();
        }
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Coordinator created on first read by ControllerFactory and kept for the fragment's lifetime;
     * LazyKt.lazy without a mode is synchronized.
     */
    private final Lazy controller;
    /**
     * A single watcher instance, so the object added to the PersonalityView in onCreateView is the
     * same one handed to the coordinator in onDestroyView.
     */
    private final TextWatcher confirmationWatcher;
    /**
     * DeleteAccountViewModel scoped to this fragment's own ViewModelStore, because the owner chain
     * built in the constructor resolves to the fragment itself.
     */
    private final Lazy deleteViewModel;
    /**
     * UserViewModel taken from the host activity's store and factory, so logout and the loggedOut
     * stream belong to the activity's shared instance rather than to one private to this screen.
     */
    private final Lazy<UserViewModel> signOutViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new ActivityViewModelStoreProvider(this), new ActivityCreationExtrasProvider(null, this), new ActivityViewModelFactoryProvider(this));

    /**
     * Null emissions are skipped; any non-null value is logged and passed on, so both true and
     * false reach the coordinator's setPersonalityLoading.
     */
    private static final void onRequirementMet(DeleteAccountFragment fragment, Boolean bool) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (bool != null) {
            boolean booleanValue = bool.booleanValue();
            BaseFragment.logLifecycleEvent$default(fragment, Intrinsics.stringPlus("onViewCreated() requirementMet: ", bool), null, false, 6, null);
            fragment.getController().setPersonalityLoading(fragment, booleanValue);
        }
    }

    private static final void onDeleteAccountState(DeleteAccountFragment fragment, Boolean bool) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (bool != null) {
            boolean booleanValue = bool.booleanValue();
            BaseFragment.logLifecycleEvent$default(fragment, Intrinsics.stringPlus("onViewCreated() delete account state: ", bool), null, false, 6, null);
            // Only true moves the flow on: the coordinator is told first, then logout is
            // requested, and its outcome comes back through the loggedOut observer registered in
            // onViewCreated.
            if (booleanValue) {
                fragment.getController().onAccountDeleteSubmitted(fragment);
                fragment.getSignOutViewModel().logout();
            }
        }
    }

    private static final void onSignedOutState(DeleteAccountFragment fragment, Boolean bool) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (bool != null) {
            boolean booleanValue = bool.booleanValue();
            BaseFragment.logLifecycleEvent$default(fragment, Intrinsics.stringPlus("onViewCreated() signed out state: ", bool), null, false, 6, null);
            // A false value is logged and ignored; only true hands control to the coordinator's
            // onUserSignedOut.
            if (booleanValue) {
                fragment.getController().onUserSignedOut(fragment);
            }
        }
    }

    /**
     * The owner lazy is built before deleteViewModel because its three providers capture it;
     * nothing is resolved until deleteViewModel is first read.
     */
    public DeleteAccountFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // Unsynchronized lazy that resolves through ViewModelOwnerProvider and FragmentProvider to
        // this fragment; it is read only from the delete view model's providers.
        final Lazy viewModelOwnerProvider = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelOwnerProvider(fragmentProvider));
        this.deleteViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DeleteAccountViewModel.class), new OwnerViewModelStoreProvider(viewModelOwnerProvider), new OwnerCreationExtrasProvider(null, viewModelOwnerProvider), new OwnerViewModelFactoryProvider(this, viewModelOwnerProvider));
        this.controller = LazyKt.lazy(ControllerFactory.INSTANCE);
        // Only onTextChanged does work; the other two callbacks just require a non-null argument.
        // Each edit is forwarded with start, before and count, so typing one character at position
        // 3 sends 3, 0, 1.
        this.confirmationWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "string");
                DeleteAccountFragment.this.getDeleteViewModel().onTextChanged(charSequence, i, i2, i3);
            }
        };
    }

    // Accessors used by the separate lambda classes.
    public static final DeleteAccountCoordinator controllerOf(DeleteAccountFragment fragment) {
        return fragment.getController();
    }

    public static final DeleteAccountViewModel viewModelOf(DeleteAccountFragment fragment) {
        return fragment.getDeleteViewModel();
    }

    /**
     * The first call creates the coordinator; every later call returns that same instance.
     */
    private final DeleteAccountCoordinator getController() {
        return (DeleteAccountCoordinator) this.controller.getValue();
    }

    private final UserViewModel getSignOutViewModel() {
        return this.signOutViewModel.getValue();
    }

    /**
     * The first read creates or fetches the view model from the fragment's store; later reads
     * return the cached reference.
     */
    private final DeleteAccountViewModel getDeleteViewModel() {
        return (DeleteAccountViewModel) this.deleteViewModel.getValue();
    }

    @Override
    protected String getLogTag() {
        return "DeleteAccountFragment";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching; the container only supplies layout parameters and the
        // fragment manager adds the returned view.
        View inflate = layoutInflater.inflate(LayoutIds.containerLayout, viewGroup, false);
        // A null inflation result skips all setup and returns null, leaving the fragment without a
        // view.
        if (inflate != null) {
            Toolbar toolbar = (Toolbar) inflate.findViewById(ViewIds.playerViewId);
            if (toolbar != null) {
                Intrinsics.checkNotNullExpressionValue(toolbar, "findViewById<Toolbar>(R.id.delete_account_toolbar)");
                toolbar.setTitle(StringIds.errorMessageId);
                toolbar.setNavigationIcon(DrawableIds.navigationIcon);
                // The back listener is set only when an activity exists at inflation time; the
                // lambda keeps that activity, not the fragment.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    toolbar.setNavigationOnClickListener(clicked -> onNavigationClicked(activity, clicked));
                }
            }
            // Each lookup tolerates a missing view: its block is skipped when findViewById returns
            // null.
            PersonalityView personalityView = (PersonalityView) inflate.findViewById(ViewIds.toolbarId);
            if (personalityView != null) {
                Intrinsics.checkNotNullExpressionValue(personalityView, "findViewById<Personality…lete_account_personality)");
                // Lets the coordinator confirm first, then submits the deletion.
                final class ConfirmDeleteAction extends Lambda implements Function0 {
                    ConfirmDeleteAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        invokeConfirm();
                        return Unit.INSTANCE;
                    }

                    /**
                     * A fresh SubmitDeleteAction goes to the coordinator, which decides whether
                     * and when to run it; the view model's delete is reached through that action.
                     */
                    public final void invokeConfirm() {
                        DeleteAccountCoordinator coordinator = DeleteAccountFragment.controllerOf(DeleteAccountFragment.this);
                        DeleteAccountFragment fragment = DeleteAccountFragment.this;
                        coordinator.onDeleteAccountClicked(fragment, new SubmitDeleteAction(fragment));
                    }
                }
                // The action is bound and the layout shown before the watcher is added; the
                // watcher is the field so onDestroyView can pass the same object on.
                personalityView.bindActionButton(new ConfirmDeleteAction());
                personalityView.setLayoutShown(true);
                personalityView.addTextWatcher(this.confirmationWatcher);
            }
            view = inflate;
        } else {
            view = null;
        }
        return view;
    }

    /**
     * Goes back through onBackPressed, then overrides the transition with the two AttrIds values
     * as the enter and exit animation resources.
     */
    private static final void onNavigationClicked(FragmentActivity fragmentActivity, View view) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "$act");
        fragmentActivity.onBackPressed();
        fragmentActivity.overridePendingTransition(AttrIds.attrMaxWidth, AttrIds.attrMinWidth);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        DeleteAccountFragment fragment = this;
        // Each observer is tied to this fragment as lifecycle source and receives the fragment
        // captured in a local; a true delete result triggers logout, whose true loggedOut value
        // then reaches the coordinator.
        ObserveExtensions.observe(this, getDeleteViewModel().getSearchResult(), (Observer<Boolean>) bool -> onRequirementMet(fragment, bool));
        ObserveExtensions.observe(this, getDeleteViewModel().getDeleteResult(), (Observer<Boolean>) bool -> onDeleteAccountState(fragment, bool));
        ObserveExtensions.observe(this, getSignOutViewModel().getLoggedOut(), (Observer<Boolean>) bool -> onSignedOutState(fragment, bool));
    }

    @Override
    public void onDestroyView() {
        // super runs first, then the coordinator receives the same watcher instance that
        // onCreateView added to the PersonalityView.
        super.onDestroyView();
        getController().onDestroyView(this, this.confirmationWatcher);
    }
}
