/*
 * Fills the fields and avatar from the activity-scoped UserViewModel, then drives the avatar
 * through AwsViewModel's LiveData. Take-photo leads to a temp URI that starts the camera, choose
 * starts a content picker, and onActivityResult reports the picture back. Save sends the text
 * fields to EditProfileViewModel and asks AwsViewModel to save. Its SaveEdit action carries the
 * URI that fetchServerInfo uploads, and once the profile is reported updated the user is reloaded,
 * which refills the form.
 */
package com.zensavel.legacy.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.avatar.AvatarEditAction
import app.avatar.EditProfileViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zensavel.app.R
import ui.base.BaseFragment
import user.UserViewModel
import viewmodels.AwsViewModel

/**
 * My Stuff's profile editor: the user's name, about and location (EditProfileViewModel) and the
 * avatar, taken with the camera or chosen from the device and uploaded by AwsViewModel.
 */
class EditProfileFragment : BaseFragment() {

    /**
     * These codes tell the two results apart in onActivityResult, so they must differ from each
     * other.
     */
    companion object {
        private const val REQUEST_TAKE_PHOTO = 1
        private const val REQUEST_CHOOSE_PHOTO = 2

        fun newInstance(): EditProfileFragment = EditProfileFragment()
    }

    override val logTag = "EditProfileFragment"

    private val profileViewModel by viewModels<EditProfileViewModel>()
    private val awsViewModel by viewModels<AwsViewModel>()
    /**
     * The user comes from the activity's shared UserViewModel, while the other two view models are
     * scoped to this fragment.
     */
    private val userViewModel by activityViewModels<UserViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val avatar = view.findViewById<ImageView>(R.id.edit_profile_avatar)
        val username = view.findViewById<EditText>(R.id.edit_profile_username)
        val about = view.findViewById<EditText>(R.id.edit_profile_about)
        val location = view.findViewById<EditText>(R.id.edit_profile_location)

        // A null user is skipped. Every non-null emission rewrites all three fields, so one
        // arriving after loadUser replaces unsaved edits.
        userViewModel.user.observe(viewLifecycleOwner) { user ->
            user ?: return@observe
            username.setText(user.attributes.username)
            about.setText(user.attributes.about)
            location.setText(user.attributes.location)
            Glide.with(avatar).load(user.attributes.pictures.md.profile).apply(RequestOptions.circleCropTransform()).into(avatar)
        }
        view.findViewById<View>(R.id.edit_profile_take_photo).setOnClickListener { awsViewModel.onTakePhotoClicked() }
        view.findViewById<View>(R.id.edit_profile_choose_photo).setOnClickListener {
            awsViewModel.onChooseExistingClicked()
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CHOOSE_PHOTO)
        }
        view.findViewById<View>(R.id.edit_profile_save).setOnClickListener {
            profileViewModel.updateProfile(username.text.toString(), about.text.toString(), location.text.toString())
            awsViewModel.onSaveEditClicked()
        }

        // The camera writes into the temporary file behind this URI.
        awsViewModel.tempPhotoUriLive.observe(viewLifecycleOwner) { uri ->
            uri ?: return@observe
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_TAKE_PHOTO)
        }
        awsViewModel.saveEditStatusLive.observe(viewLifecycleOwner) { action ->
            if (action is AvatarEditAction.SaveEdit) {
                awsViewModel.onSaveEditInitiated()
                // A taken photo wins over a chosen one, and with neither nothing is uploaded.
                // onSaveEditInitiated has already run before this return.
                val photo: Uri = action.takePhotoUri ?: action.chosenPhotoUri ?: return@observe
                // The upload is named by the URI's last path segment, or "avatar" when the URI has
                // none.
                awsViewModel.fetchServerInfo(photo.lastPathSegment ?: "avatar", photo)
            }
        }
        awsViewModel.getProfileUpdatedLive().observe(viewLifecycleOwner) { updated ->
            if (updated == true) {
                awsViewModel.onProfilePicHandled()
                userViewModel.loadUser()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or picker changes nothing. The camera returns no data, so its URI
        // comes from tempPhotoUriLive, the file it wrote into. The picker returns its URI in data.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_TAKE_PHOTO -> awsViewModel.tempPhotoUriLive.value?.let { awsViewModel.onTakePhotoCaptured(it) }
            REQUEST_CHOOSE_PHOTO -> data?.data?.let { awsViewModel.onChosenPhotoCaptured(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        awsViewModel.onDestroy()
    }
}
