/*
 * Exposes the id that removal matches on, which may be null, and the text each row displays.
 */
package app.chat2;

public interface ChatItem {
    String getId();

    String getMessage();
}
