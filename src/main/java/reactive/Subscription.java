package reactive;

/**
 * Marks what a Subscriber can be handed through subscribe.
 */
public interface Subscription {
}
