package app.login;

final public class ChatLocation extends LoginLocation {
    /**
     * Single instance whose getName() returns "chat": sign-in asked for by the live chat.
     */
    public static final ChatLocation INSTANCE = new ChatLocation();

    private ChatLocation() {
        super("chat", null);
    }
}
