/*
 * Receives comment actions: delete, edit and report by ID, or update with full data.
 */
package comments.listener;

import com.zensavel.legacy.models.CommentData;

public interface CommentListener {

    void deleteComment(String commentId);
    void onCommentEdited(String commentId);
    void onCommentReported(String commentId);
    void onCommentUpdated(CommentData commentData);
}
