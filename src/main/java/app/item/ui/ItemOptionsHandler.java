/*
 * Turns item menu choices and toggle switches into watchlist, like and share actions for one
 * FragmentActivity. Each toggle path first checks for a user: with none it opens login and reports
 * failure, otherwise it calls a view model method with a callback. The callbacks run later and
 * show a confirmation toast, plus an analytics event for like changes, or a generic error toast.
 * The view models, analytics provider and link builder come from Koin lazily through the four
 * initializer classes, so nothing is looked up until an action first needs it.
 */
package app.item.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.item.ItemType;
import com.zensavel.android.core.coremodel.model.item.extensions.ItemDataExtensionsKt;
import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.legacy.login.LoginActivity;
import com.zensavel.legacy.prompt.PromptDialog;

import analytics2.AnalyticsProvider;

import analytics3.WatchlistItemAddedEvent;
import analytics3.WatchlistItemRemovedEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import app.downloads.DownloadConstants;

import app.item.DrawableRes2;
import app.item.StringRes2;

import app.menu.MenuItem2;

import app.network.endpoints.ApiEndpoints;

import app.resourceids.ColorIds;

import app.ui5.FancyToast;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.qualifier.Qualifier;

import snackbar.SnackbarHelper;

import logging.Logger2;
import logging.Logger4;

import viewmodels.RatingsViewModel;
import viewmodels.WatchlistViewModel;

/**
 * A class that handles item options that happen when triggering a menu.
 *
 * @property activity      the current activity
 */
public final class ItemOptionsHandler implements ItemOptionsListener {
	private final FragmentActivity activity;
	private final Lazy analytics$delegate;
	private final Lazy watchlistViewModel$delegate;
	private final Lazy shareLinkBuilder$delegate;
	private final Lazy likeViewModel$delegate;

	public ItemOptionsHandler(FragmentActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.activity = activity;
		// With SYNCHRONIZED, the first getter call from any thread runs the initializer under a
		// lock, and later calls get the cached value. The activity serves both as the
		// ComponentCallbacks for Koin and as the ViewModelStoreOwner, so the view models live in
		// its ViewModelStore.
		LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
		this.analytics$delegate = LazyKt.lazy(mode, (Function0)(new AnalyticsLazyInitializer(this.activity, (Qualifier)null, (Function0)null)));
		this.watchlistViewModel$delegate = LazyKt.lazy(mode, (Function0)(new WatchlistViewModelInitializer(this.activity, (Qualifier)null, (Function0)null)));
		this.shareLinkBuilder$delegate = LazyKt.lazy(mode, (Function0)(new ShareLinkLazyInitializer(this.activity, (Qualifier)null, (Function0)null)));
		this.likeViewModel$delegate = LazyKt.lazy(mode, (Function0)(new LikeViewModelInitializer(this.activity, (Qualifier)null, (Function0)null)));
	}

	public final AnalyticsProvider getAnalytics() {
		return (AnalyticsProvider)this.analytics$delegate.getValue();
	}

	/**
	 * Alias of getAnalytics; both return the same cached provider.
	 */
	public final AnalyticsProvider getEventTracker() {
		return this.getAnalytics();
	}

	public final RatingsViewModel getWatchlistViewModel() {
		return (RatingsViewModel)this.watchlistViewModel$delegate.getValue();
	}

	public final ApiEndpoints getShareLinkBuilder() {
		return (ApiEndpoints)this.shareLinkBuilder$delegate.getValue();
	}

	public final WatchlistViewModel getLikeViewModel() {
		return (WatchlistViewModel)this.likeViewModel$delegate.getValue();
	}

	/**
	 * The switch is forced off only when no user is signed in. Once a request is sent, its outcome
	 * is reported by toast, not by changing the switch.
	 */
	public void onWatchlistToggled(UserData user, ItemData data, CompoundButton toggle) {
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(toggle, "toggle");
		if (!this.handleWatchlistToggle(user, data, toggle.isChecked())) {
			toggle.setChecked(false);
		}
	}

	/**
	 * Follows the same rule as onWatchlistToggled, routed through handleLikeToggle.
	 */
	public void onLikeToggled(UserData user, ItemData data, CompoundButton toggle) {
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(toggle, "toggle");
		if (!this.handleLikeToggle(user, data, toggle.isChecked())) {
			toggle.setChecked(false);
		}
	}

	/**
	 * Opens the login activity's welcome screen whenever an action needs a user and none is given.
	 */
	public final void navigateToLogin() {
		Intent loginIntent = LoginActivity.IntentFactory.createWelcomeIntent$default(LoginActivity.Companion, (Context)this.activity, null, null, 6, null);
		this.activity.startActivity(loginIntent);
	}

	/**
	 * Returns false only for a null user, after starting login. Otherwise it sends the request
	 * that matches checked and returns true at once, before the asynchronous result arrives.
	 * Example: with a user and checked=false, removeFromWatchlist is called with only the uuid.
	 */
	private final boolean handleWatchlistToggle(UserData user, ItemData data, boolean checked) {
		if (user == null) {
			this.navigateToLogin();
			return false;
		} else {
			if (checked) {
				this.addToWatchlist(data.getType(), data.getUuid());
			} else {
				this.removeFromWatchlist(data.getUuid());
			}

			return true;
		}
	}

	private final boolean handleLikeToggle(UserData user, ItemData data, boolean checked) {
		if (user == null) {
			this.navigateToLogin();
			return false;
		} else {
			if (checked) {
				this.likeItem(data.getType(), data.getUuid());
			} else {
				this.unlikeItem(data.getType(), data.getUuid());
			}

			return true;
		}
	}

	public final void addToWatchlist(ItemType type, String uuid) {
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(uuid, "uuid");
		// rate reports its outcome as a Boolean through this callback. True shows the added toast.
		// False shows the default error text, because mask 1 makes showError ignore the message.
		this.getWatchlistViewModel().rate(type, uuid, (Function1) success -> {
			if ((Boolean) success) {
				access$showWatchlistSnackbar(this, true);
			} else {
				access$showError(this, null, 1, null);
			}
			return Unit.INSTANCE;
		});
	}

	public final void removeFromWatchlist(String uuid) {
		Intrinsics.checkNotNullParameter(uuid, "uuid");
		// Mirrors addToWatchlist using deleteRating; a true result shows the removed toast.
		this.getWatchlistViewModel().deleteRating(uuid, (Function1) success -> {
			if ((Boolean) success) {
				access$showWatchlistSnackbar(this, false);
			} else {
				access$showError(this, null, 1, null);
			}
			return Unit.INSTANCE;
		});
	}

	public final void likeItem(ItemType type, String uuid) {
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(uuid, "uuid");
		// On success the like toast is shown, then a WatchlistItemAddedEvent carrying type and
		// uuid is sent to analytics with the activity. A failure sends no event.
		this.getLikeViewModel().toggleWatchlistItem(type, uuid, (Function1) success -> {
			if ((Boolean) success) {
				access$showLikeSnackbar(this, true);
				this.getEventTracker().trackEvent(access$getActivity$p(this), new WatchlistItemAddedEvent(type, uuid));
			} else {
				access$showError(this, null, 1, null);
			}
			return Unit.INSTANCE;
		});
	}

	public final void unlikeItem(ItemType type, String uuid) {
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(uuid, "uuid");
		// Here type is used only for the WatchlistItemRemovedEvent; the view model call itself
		// takes just the uuid.
		this.getLikeViewModel().toggleWatchlistItemByUuid(uuid, (Function1) success -> {
			if ((Boolean) success) {
				access$showLikeSnackbar(this, false);
				this.getEventTracker().trackEvent(access$getActivity$p(this), new WatchlistItemRemovedEvent(type, uuid));
			} else {
				access$showError(this, null, 1, null);
			}
			return Unit.INSTANCE;
		});
	}

	@Override
	public void confirmDelete(ItemData data) {
		Intrinsics.checkNotNullParameter(data, "data");
		String itemTitle = ItemDataExtensionsKt.getItemTitle(data);
		SnackbarHelper.showConfirmation(this.activity, itemTitle, StringRes2.unlike, (Function0) () -> {
			this.unlikeItem(data.getType(), data.getUuid());
			return Unit.INSTANCE;
		});
	}

	@Override
	public void showOptions(UserData user, ItemData data, boolean inWatchlist, boolean isLiked, DownloadConstants downloadOptions) {
		Intrinsics.checkNotNullParameter(data, "data");
		this.showOptionsDialog2(user, data, inWatchlist, isLiked, true, downloadOptions);
	}

	@Override
	public void showCompactOptions(UserData user, ItemData data, boolean inWatchlist, boolean isLiked) {
		Intrinsics.checkNotNullParameter(data, "data");
		this.showOptionsDialog2(user, data, inWatchlist, isLiked, false, (DownloadConstants)null);
	}

	/**
	 * Builds one PromptDialog titled with the item's title. Every item gets a like-or-unlike
	 * entry; VOD items also get a watchlist add-or-remove entry and a share entry. Each toggle
	 * entry calls the same handlers as the switches, so menu choices go through the same login
	 * check.
	 */
	private final void showOptionsDialog2(UserData user, ItemData data, boolean inWatchlist, boolean isLiked, boolean useDownload, DownloadConstants downloadOptions) {
		Logger2.LoggerCompanion.log$default(Logger4.instance, "showOptionsDialog() w/ inWatchlist: " + inWatchlist + " | isLiked: " + isLiked + " | showDownload: " + useDownload, "VODMoreOptionsListener", false, 4, (Object)null);
		String dataTitle = ItemDataExtensionsKt.getItemTitle(data);
		PromptDialog.PromptBuilder builder = (new PromptDialog.PromptBuilder()).setTitleText(dataTitle);
		if (!inWatchlist) {
			builder.addOption(new MenuItem2(StringRes2.like, 0, DrawableRes2.ic_like, false, (Function0) () -> {
				access$handleLikeToggle(this, user, data, true);
				return Unit.INSTANCE;
			}, 10, (DefaultConstructorMarker)null));
		} else {
			builder.addOption(new MenuItem2(StringRes2.unlike, 0, DrawableRes2.ic_unlike, false, (Function0) () -> {
				access$handleLikeToggle(this, user, data, false);
				return Unit.INSTANCE;
			}, 10, (DefaultConstructorMarker)null));
		}

		// Non-VOD items get only the single like-or-unlike entry.
		if (ItemDataExtensionsKt.isVOD(data)) {
			if (!isLiked) {
				builder.addOption(new MenuItem2(StringRes2.watchlist_add, 0, DrawableRes2.ic_watchlist_add, false, (Function0) () -> {
					access$handleWatchlistToggle(this, user, data, true);
					return Unit.INSTANCE;
				}, 10, (DefaultConstructorMarker)null));
			} else {
				builder.addOption(new MenuItem2(StringRes2.watchlist_remove, 0, DrawableRes2.ic_watchlist_remove, false, (Function0) () -> {
					access$handleWatchlistToggle(this, user, data, false);
					return Unit.INSTANCE;
				}, 10, (DefaultConstructorMarker)null));
			}

			builder.addOption(new MenuItem2(StringRes2.share, 0, DrawableRes2.ic_share, false, (Function0) () -> {
				access$shareItem(this, data);
				return Unit.INSTANCE;
			}, 10, (DefaultConstructorMarker)null));
		}

		// A new dialog is built and shown on each call, and no reference to it is kept.
		PromptDialog dialog = builder.build2();
		dialog.showIn(this.activity);
	}

	/**
	 * The added and removed toasts differ in message and icon; only the removed one also sets the
	 * text color to colorBackground.
	 */
	private final void showWatchlistSnackbar(boolean itemAdded) {
		FancyToast toast;
		if (itemAdded) {
			toast = FancyToast.Companion.makeText(this.activity, StringRes2.watchlist_added, 1).setIconResource(DrawableRes2.ic_watchlist_added);
		} else {
			toast = FancyToast.Companion.makeText(this.activity, StringRes2.watchlist_removed, 1).setTextColorResource((Context)this.activity, ColorIds.colorBackground).setIconResource(DrawableRes2.ic_watchlist_remove);
		}

		toast.show();
	}

	/**
	 * Same layout as showWatchlistSnackbar, with the like strings and icons.
	 */
	private final void showLikeSnackbar(boolean itemAdded) {
		FancyToast toast;
		if (itemAdded) {
			toast = FancyToast.Companion.makeText(this.activity, StringRes2.like_added, 1).setIconResource(DrawableRes2.ic_liked);
		} else {
			toast = FancyToast.Companion.makeText(this.activity, StringRes2.like_removed, 1).setTextColorResource((Context)this.activity, ColorIds.colorBackground).setIconResource(DrawableRes2.ic_unlike);
		}

		toast.show();
	}

	/**
	 * Turns the item's canonical self link into a full URL through the injected ApiEndpoints. It
	 * then offers that URL as a plain-text ACTION_SEND intent through a system chooser titled with
	 * the share string, so the user picks the target app.
	 */
	private final void shareItem(ItemData data) {

		String ln = data.getCanonicalLinks().getSelf();
		String urlWithPath = getShareLinkBuilder().urlWithPath(ln);
		Intent shareIntent = new Intent();
		shareIntent.setAction("android.intent.action.SEND");
		shareIntent.putExtra("android.intent.extra.TEXT", urlWithPath);
		shareIntent.setType("text/plain");
		activity.startActivity(Intent.createChooser(shareIntent, activity.getString(StringRes2.share)));
	}

	private final void showError(String message) {
		// A null message falls back to the error string resource.
		FancyToast toast = FancyToast.Companion.makeText(this.activity, message != null ? message : this.activity.getString(StringRes2.error), 1).setTextColorResource((Context)this.activity, ColorIds.colorBackground);
		toast.show();
	}

	// shows the default error text when bit 0 of mask is set
	static void access$showError(ItemOptionsHandler $this, String message, int mask, Object marker) {
		$this.showError((mask & 1) != 0 ? null : message);
	}

	public static final void access$showLikeSnackbar(ItemOptionsHandler $this, boolean itemAdded) {
		$this.showLikeSnackbar(itemAdded);
	}

	public static final void access$showWatchlistSnackbar(ItemOptionsHandler $this, boolean itemAdded) {
		$this.showWatchlistSnackbar(itemAdded);
	}

	public static final boolean access$handleLikeToggle(ItemOptionsHandler $this, UserData user, ItemData data, boolean isChecked) {
		return $this.handleLikeToggle(user, data, isChecked);
	}

	public static final boolean access$handleWatchlistToggle(ItemOptionsHandler $this, UserData user, ItemData data, boolean isChecked) {
		return $this.handleWatchlistToggle(user, data, isChecked);
	}

	public static final void access$shareItem(ItemOptionsHandler $this, ItemData data) {
		$this.shareItem(data);
	}

	/**
	 * Gives the like and unlike callbacks the activity to pass as the context for trackEvent.
	 */
	public static final FragmentActivity access$getActivity$p(ItemOptionsHandler $this) {
		return $this.activity;
	}
}
