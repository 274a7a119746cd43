/*
 * Routes clicks on the sign-out and delete rows, by view id, to a ManageAccountCoordinator built
 * lazily once per fragment. Two view models are resolved lazily through the provider lambdas in
 * this package: DeleteAccountViewModel in this fragment's scope and UserViewModel in the host
 * activity's scope. After the view exists, the fragment observes the UserViewModel logged-out
 * value and tells the coordinator when it is true. Sign out hands the coordinator a SignOutAction
 * that calls logout on that same UserViewModel, so the action and the observer work on one
 * activity-wide instance.
 */
package com.zensavel.android.feature.account.manage.ui;

import account2.DeleteAccountViewModel;
import account2.ManageAccountCoordinator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import ui.base.BaseFragment;

import common.CommonIds;
import common.CommonStrings;

import core.CoreAnims;
import core.CoreDrawables;

import extensions.ObserveExtensions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import logging.Logger;

import manage.ManageIds;
import manage.ManageLayouts;
import manage.ManageStrings;

import user.UserViewModel;

/**
 * Simple page that contains sign out and delete account actions.
 */
public final class ManageAccountFragment extends BaseFragment {
   private final Lazy deleteAccountViewModel;
   private final Lazy userViewModel;
   private final Lazy coordinator;
   /**
    * One listener serves both rows; onActionClicked tells them apart by view id, so a new row also
    * needs its id handled there.
    */
   private final View.OnClickListener clickListener;
   public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

   /** Kotlin callers' form of Companion.newInstance. */
   public static ManageAccountFragment newInstance() {
      return Companion.newInstance();
   }

   public ManageAccountFragment() {
      // Fragment-scoped view model
      FragmentProvider ownerProducer = new FragmentProvider(this);
      // NONE mode skips locking; the lazy runs FragmentProvider at most once, so the store, extras
      // and factory providers share one owner, this fragment.
      Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProvider(ownerProducer));
      // The store, extras and factory all come from that owner, so DeleteAccountViewModel lives in
      // this fragment's ViewModelStore; the extras provider gets no producer and falls back to the
      // owner's defaults.
      this.deleteAccountViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DeleteAccountViewModel.class), new OwnerStoreProvider(owner), new OwnerExtrasProvider(null, owner), new OwnerFactoryProvider(this, owner));
      // Activity-scoped view model
      this.userViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new RequireActivityStoreProvider(this), new RequireActivityExtrasProvider(null, this), new RequireActivityFactoryProvider(this));
      this.coordinator = LazyKt.lazy(AccountActionsInitializer.INSTANCE);
      ManageAccountFragment fragment = this;
      this.clickListener = view -> onActionClicked(fragment, view);
   }

   @Override
   protected String getLogTag() {
      return "ManageAccountFragment";
   }

   private final ManageAccountCoordinator getCoordinator() {
      return (ManageAccountCoordinator) this.coordinator.getValue();
   }

   /**
    * A null view or any other id is ignored. Sign out passes a SignOutAction, which logs out
    * through the activity UserViewModel if the coordinator invokes it; delete account passes
    * NoOpAction, so nothing runs back here on that path.
    */
   private static final void onActionClicked(ManageAccountFragment fragment, View v) {
      if (v != null) {
         int id = v.getId();
         if (id == ManageIds.manage_account_sign_out_item) {
            BaseFragment.logLifecycleEvent$default(fragment, "OnClick() sign out clicked", null, false, 6, null);
            fragment.getCoordinator().onSignOutClicked(fragment, new SignOutAction(fragment));
         } else if (id == ManageIds.manage_account_delete_item) {
            BaseFragment.logLifecycleEvent$default(fragment, "OnClick() delete account clicked", null, false, 6, null);
            fragment.getCoordinator().onDeleteAccountClicked(fragment, NoOpAction.INSTANCE);
         }
      }
   }

   /**
    * Uses the activity captured when the view was built; the back animations replace the default
    * transition for the back navigation just started.
    */
   private static final void onNavigationClicked(FragmentActivity fragmentActivity, View v) {
      fragmentActivity.onBackPressed();
      fragmentActivity.overridePendingTransition(CoreAnims.back_enter, CoreAnims.back_exit);
   }

   /**
    * The first call needs the fragment attached, since the store, extras and factory come from
    * requireActivity.
    */
   private final UserViewModel getUserViewModel() {
      return (UserViewModel) this.userViewModel.getValue();
   }

   /**
    * Null is ignored and false is only logged; true makes the coordinator handle the signed-out
    * user with this fragment.
    */
   private static final void onSignedOutState(ManageAccountFragment fragment, Boolean state) {
      if (state != null) {
         state.booleanValue();
         boolean it = state;
         BaseFragment.logLifecycleEvent$default(fragment, "onViewCreated() signed out state: " + it, null, false, 6, null);
         if (it) {
            fragment.getCoordinator().onUserSignedOut(fragment);
         }
      }
   }

   /**
    * Every lookup is null-checked, so a layout that lacks a view skips only that part; the view is
    * not attached to the container here.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(ManageLayouts.fragment_manage_account, container, false);
      if (view != null) {
         Toolbar toolbar = (Toolbar) view.findViewById(ManageIds.manage_account_toolbar);
         if (toolbar != null) {
            toolbar.setTitle(ManageStrings.manage_account_title);
            toolbar.setNavigationIcon(CoreDrawables.ic_back);
            // The back handler is set only if an activity exists at inflation time.
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
               toolbar.setNavigationOnClickListener(v -> onNavigationClicked(activity, v));
            }
         }

         LinearLayout signOutItem = (LinearLayout) view.findViewById(ManageIds.manage_account_sign_out_item);
         if (signOutItem != null) {
            TextView signOutTitle = (TextView) signOutItem.findViewById(CommonIds.item_title);
            if (signOutTitle != null) {
               signOutTitle.setText(signOutItem.getContext().getString(CommonStrings.sign_out));
            }

            signOutItem.setOnClickListener(this.clickListener);
         }

         LinearLayout deleteItem = (LinearLayout) view.findViewById(ManageIds.manage_account_delete_item);
         if (deleteItem != null) {
            TextView deleteTitle = (TextView) deleteItem.findViewById(CommonIds.item_title);
            if (deleteTitle != null) {
               deleteTitle.setText(deleteItem.getContext().getString(ManageStrings.delete_account));
            }

            deleteItem.setOnClickListener(this.clickListener);
         }
      }

      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      ManageAccountFragment fragment = this;
      // Observation starts after super.onViewCreated, with this fragment passed as the owner; each
      // value goes to onSignedOutState.
      ObserveExtensions.observe(this, this.getUserViewModel().getLoggedOut(), (Observer<Boolean>) state -> onSignedOutState(fragment, state));
   }

   /**
    * Lets SignOutAction, a separate class, reach the private getUserViewModel.
    */
   public static final UserViewModel access$getUserViewModel(ManageAccountFragment fragment) {
      return fragment.getUserViewModel();
   }

   public static final class Companion {
      private Companion() {
      }

      public final ManageAccountFragment newInstance() {
         Logger.INSTANCE.log("newInstance()", "ManageAccountFragment", true);
         return new ManageAccountFragment();
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
