/*
 * Zero-argument initializer for ContainerActivity's navigator lazy; each invoke creates a new
 * SoundboardPlayer, and the lazy calls it once.
 */
package app.container;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.session.SoundboardPlayer;

final class NavigatorFactory extends Lambda implements Function0 {
    public static final NavigatorFactory INSTANCE = new NavigatorFactory();

    NavigatorFactory() {
        super(0);
    }

    @Override
    public final SoundboardPlayer invoke() {
        return new SoundboardPlayer();
    }
}
