/*
 * Callbacks for a change in the loading flag and for cancellation.
 */
package app.avatar;

public interface AvatarUploadListener
{

    void onUploadingChanged(boolean showLoading);

    void onCancelled();

}
