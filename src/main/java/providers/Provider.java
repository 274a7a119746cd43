package providers;

/** Gives an object on demand. */
public interface Provider {
    Object get();
}
