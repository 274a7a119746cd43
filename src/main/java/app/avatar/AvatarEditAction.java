/*
 * Models the two results of an avatar edit as a closed set of action values: one shared Dismiss
 * object and a SaveEdit value that carries two photo Uris. Both subclasses reach the base through
 * the constructor that takes a marker, passing null to it. SaveEdit compares, hashes and prints by
 * its two Uris. Two SaveEdit objects that hold equal Uris therefore count as the same key in
 * equality checks and hash-based collections.
 */
package app.avatar;

import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AvatarEditAction
{

    public static final class Dismiss extends AvatarEditAction
    {
        /**
         * Dismiss carries no data, so a single instance is shared. Its private constructor keeps
         * any other instance from being made.
         */
        public static final Dismiss INSTANCE = new Dismiss();

        private Dismiss()
        {
            super(null);
        }
    }

    public static final class SaveEdit extends AvatarEditAction
    {

        private final Uri chosenPhotoUri;

        private final Uri takePhotoUri;

        /**
         * Either Uri may be null. equals, hashCode and toString all accept null in both fields.
         */
        public SaveEdit(Uri takePhotoUri, Uri chosenPhotoUri)
        {
            super(null);
            this.takePhotoUri = takePhotoUri;
            this.chosenPhotoUri = chosenPhotoUri;
        }

        public final Uri getChosenPhotoUri()
        {
            return this.chosenPhotoUri;
        }

        public final Uri getTakePhotoUri()
        {
            return this.takePhotoUri;
        }

        public boolean equals(Object other)
        {
            if (this == other)
            {
                return true;
            }

            // The instanceof test also rejects null, so equals(null) returns false.
            if (!(other instanceof AvatarEditAction.SaveEdit))
            {
                return false;
            }

            AvatarEditAction.SaveEdit saveEdit = (AvatarEditAction.SaveEdit) other;

            if (!Intrinsics.areEqual(this.takePhotoUri, saveEdit.takePhotoUri))
            {
                return false;
            }

            if (!Intrinsics.areEqual(this.chosenPhotoUri, saveEdit.chosenPhotoUri))
            {
                return false;
            }

            return true;
        }

        /**
         * Combines the fields as 31 * hash(takePhotoUri) + hash(chosenPhotoUri), with a null Uri
         * counting as 0. For example, two null Uris give 0.
         */
        public int hashCode()
        {
            Uri uri = this.takePhotoUri;
            int i = 0;
            int hashCode = (uri == null ? 0 : uri.hashCode()) * 31;
            Uri uri2 = this.chosenPhotoUri;
            if (uri2 != null)
            {
                i = uri2.hashCode();
            }
            return hashCode + i;
        }

        public String toString()
        {
            return "SaveEdit(takePhotoUri=" + this.takePhotoUri + ", chosenPhotoUri=" + this.chosenPhotoUri + ")";
        }
    }

    /**
     * The marker argument is ignored, and subclasses pass null for it.
     */
    public AvatarEditAction(DefaultConstructorMarker defaultConstructorMarker)
    {
    }
}
