/*
 * Declares a single callback that receives a message id as a string.
 */
package app.chat2;

public interface MessageCallback {
    void onMessageId(String messageId);
}
