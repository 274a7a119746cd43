package easteregg;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The player sprite.
 *
 * @property image The initial image of the sprite.
 */
public final class PlayerSprite {
    public static final PlayerSpriteCompanion Companion = new PlayerSpriteCompanion(null);
    private float velocity;
    private Bitmap image;
    private float y;
    private int width;
    private int height;

    /**
     * Initializes the player sprite.
     */
    public PlayerSprite(Bitmap image) {
        Intrinsics.checkNotNullParameter(image, "image");
        this.image = image;
        // The sprite is always drawn at x 100; only y moves, and it starts at 100.
        this.y = 100.0f;
        this.width = image.getWidth();
        this.height = this.image.getHeight();
    }

    /**
     * Draws the player sprite.
     */
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Pipe.collidesWith also takes x 100 as the player's left edge.
        canvas.drawBitmap(image, 100.0f, y, null);
    }

    /**
     * Sets the image of the player sprite.
     *
     * @param newImage The new image to set.
     */
    public final void setImage(Bitmap newImage) {
        Intrinsics.checkNotNullParameter(newImage, "newImage");
        this.image = newImage;
        // Besides swapping the bitmap, this resets position and velocity, so it also starts a new
        // round.
        width = newImage.getWidth();
        height = image.getHeight();
        this.y = 100.0f;
        this.velocity = 0.0f;
    }

    /**
     * Updates the player's vertical position based on gravity.
     */
    public void update() {
        // Gravity adds 0.5 to the velocity each frame, and y grows downward. From rest, three
        // frames give velocity 1.5 and a drop of 0.5 + 1.0 + 1.5 = 3.0.
        float newVelocity = velocity + 0.5f;
        velocity = newVelocity;
        y += newVelocity;
    }

    public final int getHeight() {
        return height;
    }

    public final float getVelocity() {
        return velocity;
    }

    public final int getWidth() {
        return width;
    }

    public final float getY() {
        return y;
    }

    public final void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    /**
     * Companion object for [PlayerSprite].
     */
    public static final class PlayerSpriteCompanion {
        private PlayerSpriteCompanion() {
        }

        public /* synthetic */ PlayerSpriteCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
