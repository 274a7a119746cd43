/*
 * Pairs each badge with the exact string that applyBadges looks for in a user's badges, roles or
 * member tier.
 */
package app.chat2;

public enum ChatBadge {
    FIRST("first"),
    FIRST_PLUS("First+"),
    MODERATOR("global_chat_moderator"),
    STAFF("Staff"),
    ADMIN("global_chat_admin");
    
    private final String label;

    private ChatBadge(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
