/*
 * Decides whether a content pick or a premium feature may go ahead, or whether the user is sent to
 * sign up, to subscribe, or shown a short toast instead. The public entry points either get a
 * numeric availability code and pass it to upsell, or check the user's data or tier in the two
 * upsellFeature helpers. When access is allowed, a lambda from the caller runs; for videos and
 * streams it updates VideosViewModel and then pushes a fragment through the activity's Navigator.
 * When access is blocked, LoginActivity starts with a welcome or subscribe intent whose messaging
 * type depends on the feature. The class keeps no state, and each call reads
 * UserViewModel.user.value at the moment it is made.
 */
package app.upsell

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.item.StringRes
import app.login.LoginLocation
import app.login.NoLocation
import app.navigation.Navigator
import app.playlist.PlaylistType
import app.ui2.LiveStreamUtils
import app.ui2.getAvailability2
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.android.core.user.coreuser.data.extensions.isAnonymous
import com.zensavel.android.core.user.coreuser.data.extensions.isFreeMember
import com.zensavel.android.core.user.coreuser.data.extensions.isPremiumMember
import com.zensavel.legacy.live.chat.view.LiveVideoFragment
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.login.SubscribeFragment
import com.zensavel.legacy.login.WelcomeFragment
import com.zensavel.legacy.video.episode.VideoFragment
import logging2.Logger
import user.UserViewModel
import viewmodels.VideosViewModel

class UpsellCoordinator {
    /**
     * Runs only as the lambda that onItemSelected hands to upsell, so it is reached just for
     * availability code 0. The activity must implement Navigator, or the cast throws
     * ClassCastException.
     */
    private fun invokeLaunchItem2(
        activity: FragmentActivity,
        item: ItemData<*, *>,
        searchTerm: String?,
        playlistType: PlaylistType,
        autoplay: Boolean,
        videosViewModel: VideosViewModel,
    ) {
        Logger.log("launchItem()", CLASS_TAG)
        // The view model gets the item before the fragment is pushed, so the new screen finds this
        // item already set as the current content.
        videosViewModel.updateContent(item, playlistType)
        val videoFragment = VideoFragment.newInstance(offlineOnly = false, commentUuid = null, item = item)
        (activity as Navigator).pushFragment(videoFragment)
    }

    /**
     * Stream counterpart of invokeLaunchItem2. It updates content without a playlist type and
     * tells bottom navigation that a stream is starting. It then pushes a LiveVideoFragment that
     * takes no arguments, so it relies on the content set just before.
     */
    private fun invokeLaunchStream2(
        activity: Activity,
        item: ItemData<*, *>,
        playlistType: PlaylistType,
        videosViewModel: VideosViewModel,
        bottomNavigationViewModel: BottomNavigationViewModel,
    ) {
        Logger.log("launchStream()", CLASS_TAG)
        videosViewModel.updateContent(item)

        bottomNavigationViewModel.onLaunchStream()

        // Navigate to LiveVideoFragment
        val liveVideoFragment = LiveVideoFragment.newInstance()
        (activity as Navigator).pushFragment(liveVideoFragment)
    }

    /**
     * Opens LoginActivity on the subscribe flow. The messaging type chooses which upsell copy is
     * shown and defaults to PaidContent.
     */
    private fun invokeLaunchSubscribe3(
        context: Context,
        messagingType: SubscribeFragment.MessagingType = SubscribeFragment.MessagingType.PaidContent,
    ) {
        Logger.log("launchSubscribe()", CLASS_TAG, true)
        context.startActivity(LoginActivity.Companion.createSubscribeIntent(context, messagingType))
    }

    /**
     * Opens LoginActivity on the welcome flow. onItemDownloadClicked keeps the default NoLocation
     * and overrides only the messaging type.
     */
    private fun invokeLaunchSignUp2(
        context: Context,
        location: LoginLocation = NoLocation.INSTANCE,
        messagingType: WelcomeFragment.MessagingType = WelcomeFragment.MessagingType.PaidContent,
    ) {
        Logger.log("launchWelcome()", CLASS_TAG, true)
        context.startActivity(LoginActivity.Companion.createWelcomeIntent(context, messagingType, location))
    }

    // availability: 0 = AVAILABLE, 1 = NOT_AVAILABLE_SIGNUP, 2 = NOT_AVAILABLE_SUBSCRIBE,
    // 3 = NOT_AVAILABLE_WAIT, 4 = NOT_AVAILABLE_EXPIRED, 5 = NOT_AVAILABLE_UNSUPPORTED
    fun upsell(
        context: Context,
        availability: Int,
        launch: () -> Unit
    ) {
        Logger.log("upsell()", CLASS_TAG)
        when (availability) {
            0 -> {
                Logger.log("upsell() availability = AVAILABLE. Calling launch() lambda.", CLASS_TAG)
                launch()
            }

            1 -> {
                Logger.log(
                    "upsell() availability = NOT_AVAILABLE_SIGNUP. Calling launchSignUp().",
                    CLASS_TAG
                )
                invokeLaunchSignUp2(
                    context,
                    NoLocation.INSTANCE,
                    WelcomeFragment.MessagingType.PaidContent
                )
            }

            2 -> {
                Logger.log(
                    "upsell() availability = NOT_AVAILABLE_SUBSCRIBE. Calling launchSubscribe().",
                    CLASS_TAG
                )
                invokeLaunchSubscribe3(context, SubscribeFragment.MessagingType.PaidContent)
            }

            3 -> {
                Logger.log(
                    "upsell() availability = NOT_AVAILABLE_WAIT. Calling showWait().",
                    CLASS_TAG
                )
                showWait2(context)
            }

            4 -> {
                Logger.log(
                    "upsell() availability = NOT_AVAILABLE_EXPIRED. Calling showFinished().",
                    CLASS_TAG
                )
                showFinished2(context)
            }
            5 -> {
                Logger.log(
                    "upsell() availability = NOT_AVAILABLE_UNSUPPORTED. Calling showUnsupported().",
                    CLASS_TAG
                )
                showUnsupported2(context)
            }
        }
    }

    /**
     * Checks isAnonymous, then isFreeMember, then isPremiumMember, and the first match wins. A
     * tier that matches none of the three does nothing at all. Null message types are replaced by
     * PaidContent in the launch helpers.
     */
    private fun upsellFeatureByTier(
        context: Context,
        tier: Int,
        welcomeType: WelcomeFragment.MessagingType?,
        subscribeType: SubscribeFragment.MessagingType?,
        launch: () -> Unit
    ) {
        Logger.log("upsellFeature()", CLASS_TAG)
        if (tier.isAnonymous()) {
            Logger.log("upsellFeature() Anonymous user. Launching SignUp", CLASS_TAG)
            launchSignUpWithDefault(context, welcomeType)
        } else if (tier.isFreeMember()) {
            Logger.log("upsellFeature() Free user. Launching Subscribe", CLASS_TAG)
            launchSubscribeWithDefault(context, subscribeType)
        } else if (tier.isPremiumMember()) {
            launch()
        }
    }

    /**
     * Same gate as the tier version, but based on UserData; a null user counts as anonymous and is
     * sent to sign up.
     */
    private fun upsellFeatureByUser(
        context: Context,
        data: UserData?,
        welcomeType: WelcomeFragment.MessagingType?,
        subscribeType: SubscribeFragment.MessagingType?,
        launch: () -> Unit
    ) {
        Logger.log("upsellFeature()", CLASS_TAG)
        if (data == null || data.isAnonymous()) {
            Logger.log("upsellFeature() Anonymous user. Launching SignUp", CLASS_TAG)
            launchSignUpWithDefault(context, welcomeType)
        } else if (data.isFreeMember()) {
            Logger.log("upsellFeature() Free user. Launching Subscribe", CLASS_TAG)
            launchSubscribeWithDefault(context, subscribeType)
        } else if (data.isPremiumMember()) {
            launch()
        }
    }

    /**
     * Returns true when a sign up screen was launched instead of the download.
     */
    fun onItemDownloadClicked(context: Context, userViewModel: UserViewModel): Boolean {
        Logger.log("onItemDownloadClicked()", CLASS_TAG)
        val user = userViewModel.user.value
        // Starts as true so that the three upsell branches need no assignment; only the last
        // branch clears it.
        var upsellLaunched = true
        if (user == null) {
            Logger.log("onItemDownloadClicked() user is null. Launching sign up.", CLASS_TAG)
            invokeLaunchSignUp2(context, messagingType = WelcomeFragment.MessagingType.PaidContentDownload)
        } else if (user.isAnonymous()) {
            Logger.log("onItemDownloadClicked() user is anonymous. Launching sign up.", CLASS_TAG)
            invokeLaunchSignUp2(context, messagingType = WelcomeFragment.MessagingType.PaidContentDownload)
        } else if (user.isFreeMember()) {
            Logger.log("onItemDownloadClicked() user is free member. Launching sign up.", CLASS_TAG)
            invokeLaunchSignUp2(context, messagingType = WelcomeFragment.MessagingType.PaidContentDownload)
        } else {
            val premiumMember = user.isPremiumMember()
            upsellLaunched = false
            if (premiumMember) {
                Logger.log("onItemDownloadClicked() user is first member.", CLASS_TAG)
            } else {
                Logger.log(
                    "onItemDownloadClicked() ELSE with user member tier: " + user.attributes.memberTierI,
                    CLASS_TAG
                )
            }
        }
        return upsellLaunched
    }

    /**
     * Turns the item's sponsor attributes and the current user into an availability code, so the
     * video is pushed only when that code is 0. The cast on item.attributes throws
     * ClassCastException if they are not SponsorAttributes.
     */
    fun onItemSelected(
        activity: FragmentActivity,
        item: ItemData<*, *>,
        searchTerm: String? = null,
        detailType: PlaylistType = PlaylistType.Default,
        userViewModel: UserViewModel,
        autoplay: Boolean,
        position: Int,
        videosViewModel: VideosViewModel,
    ) {
        Logger.log("onItemSelected() w/ item: $item", CLASS_TAG)
            .log("onItemSelected() w/ detailType: $detailType", CLASS_TAG)
        upsell(
            activity,
            getAvailability2(item.attributes as SponsorAttributes, userViewModel.user.value)
        ) {
            invokeLaunchItem2(activity, item, searchTerm, detailType, autoplay, videosViewModel)
        }
    }

    /**
     * Shows the same toast as availability code 4, without checking any availability.
     */
    fun onLiveStreamFinished(context: Context) {
        Logger.log("onLiveStreamFinished()", CLASS_TAG)
        showFinished2(context)
    }

    /**
     * Works like onItemSelected, but the code comes from LiveStreamUtils.accessTier. For example,
     * code 3 shows the wait toast instead of opening the stream.
     */
    fun onLiveStreamSelected(
        activity: Activity,
        liveStream: ItemData<*, *>,
        detailType: PlaylistType = PlaylistType.Default,
        userViewModel: UserViewModel,
        videosViewModel: VideosViewModel,
        bottomNavigationViewModel: BottomNavigationViewModel,
    ) {
        Logger.log("onLiveStreamSelected() w/ live stream: $liveStream", CLASS_TAG)
        upsell(
            activity,
            LiveStreamUtils.accessTier(liveStream, userViewModel.user.value)
        ) {
            invokeLaunchStream2(activity, liveStream, detailType, videosViewModel, bottomNavigationViewModel)
        }
    }

    /**
     * Gates ad-free playback on user data, with AdFree copy on both the welcome and subscribe
     * screens; launch runs only for a premium user.
     */
    fun upsellAds(context: Context, data: UserData?, launch: () -> Unit) {
        Logger.log("upsellAds()", CLASS_TAG, true)
        upsellFeatureByUser(
            context,
            data,
            WelcomeFragment.MessagingType.PaidContentAdFree,
            SubscribeFragment.MessagingType.PaidContentAdFree,
            launch
        )
    }

    /**
     * Gates on a numeric tier rather than UserData, so there is no null-user case here; the caller
     * must supply the tier.
     */
    fun upsellBackgroundPlay(context: Context, tier: Int, launch: () -> Unit) {
        Logger.log("upsellBackgroundPlay()", CLASS_TAG, true)
        upsellFeatureByTier(
            context,
            tier,
            WelcomeFragment.MessagingType.PaidContentBackground,
            SubscribeFragment.MessagingType.PaidContentBackground,
            launch
        )
    }

    /**
     * Same path as upsellAds, with PiP copy on both screens.
     */
    fun upsellPip(context: Context, data: UserData?, launch: () -> Unit) {
        Logger.log("upsellPip()", CLASS_TAG, true)
        upsellFeatureByUser(
            context,
            data,
            WelcomeFragment.MessagingType.PaidContentPiP,
            SubscribeFragment.MessagingType.PaidContentPiP,
            launch
        )
    }

    /**
     * This toast and the two below are short toasts; they are what upsell shows for codes 4, 5 and
     * 3 in that order.
     */
    private fun showFinished2(context: Context) {
        Toast.makeText(context, StringRes.upsell_finished, Toast.LENGTH_SHORT).show()
    }

    private fun showUnsupported2(context: Context) {
        Toast.makeText(context, StringRes.upsell_unsupported, Toast.LENGTH_SHORT).show()
    }

    private fun showWait2(context: Context) {
        Toast.makeText(context, StringRes.upsell_wait, Toast.LENGTH_SHORT).show()
    }

    /**
     * Location is always NoLocation here, and a null messaging type becomes PaidContent. Every
     * caller in this class passes a non-null type, so the fallback only matters for a future
     * caller that passes null.
     */
    private fun launchSignUpWithDefault(
        context: Context,
        messagingType: WelcomeFragment.MessagingType?
    ) {
        if (messagingType == null) {
            this.invokeLaunchSignUp2(
                context,
                NoLocation.INSTANCE,
                WelcomeFragment.MessagingType.PaidContent
            )
        } else {
            this.invokeLaunchSignUp2(context, NoLocation.INSTANCE, messagingType)
        }
    }

    /**
     * Mirrors launchSubscribe's default: a null type becomes PaidContent before the subscribe
     * intent starts.
     */
    private fun launchSubscribeWithDefault(
        context: Context,
        messagingType: SubscribeFragment.MessagingType?
    ) {
        if (messagingType == null) {
            invokeLaunchSubscribe3(context, SubscribeFragment.MessagingType.PaidContent)
        } else {
            invokeLaunchSubscribe3(context, messagingType)
        }
    }

    /**
     * CLASS_TAG is the tag on every log line this class writes, so its log output can be filtered
     * together.
     */
    private companion object {
        private const val CLASS_TAG = "UpsellCoordinator"
    }
}
