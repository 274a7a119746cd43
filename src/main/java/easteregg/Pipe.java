package easteregg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A pair of pipes the player has to pass.
 *
 * @property topPipe The top pipe.
 * @property bottomPipe The bottom pipe.
 * @property startX The x-coordinate at which the pipe will be (re-)set.
 * @property startY The y-coordinate at which the pipe will be (re-)set.
 */
public final class Pipe {
    public static final PipeCompanion Companion = new PipeCompanion(null);
    /**
     * Static, so both pipes share one speed: speeding up one speeds up the other, and reset(false)
     * restores 10 for both.
     */
    private static int scrollSpeed = 10;
    private final Bitmap topPipe;
    private final Bitmap bottomPipe;
    private final float startX;
    private final float startY;
    private float x;
    private float y;
    private final int screenHeight;
    private final int screenWidth;

    /**
     * Initializes the pipe sprite.
     */
    public Pipe(Bitmap topPipe, Bitmap bottomPipe, float startX, float startY) {
        Intrinsics.checkNotNullParameter(topPipe, "topPipe");
        Intrinsics.checkNotNullParameter(bottomPipe, "bottomPipe");
        this.topPipe = topPipe;
        this.bottomPipe = bottomPipe;
        this.startX = startX;
        this.startY = startY;
        this.x = startX;
        this.y = startY;
        // Sizes come from the system display metrics, not from the view's own size.
        this.screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        this.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Checks if the character collides with the pipe.
     *
     * @param character The character sprite to check collision with.
     * @return True if the character collides with the pipe, false otherwise.
     */
    public final boolean collidesWith(PlayerSprite character) {
        Intrinsics.checkNotNullParameter(character, "character");
        // The player spans x 100 to 100 + width, and the pipe spans x to x + 300. The opening runs
        // from y + screenHeight / 2 - 300 to y + screenHeight / 2 + 300, using integer halving.
        // With screenHeight 2000 and y 100, the opening is 800 to 1400.
        float characterRight = character.getWidth() + 100.0f;
        float pipeLeft = x;
        boolean collides = false;
        if (characterRight > pipeLeft) {
            float pipeWidth = 300;
            if (100.0f < pipeLeft + pipeWidth
                    && (character.getY() < y + screenHeight / 2 - pipeWidth
                    || character.getY() + character.getHeight() > screenHeight / 2 + 300 + y)) {
                collides = true;
            }
        }
        return collides;
    }

    /**
     * Draws the pipe sprite.
     */
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The top bitmap is shifted up 300, so its lower edge sits at y + pipeHeight - 300,
        // matching the collision bounds.
        canvas.drawBitmap(topPipe, x, -300.0f + y, null);
        canvas.drawBitmap(bottomPipe, x, GameView.Companion.getPipeHeight() + 300 + y, null);
    }

    /**
     * Resets the pipes position. If [randomized] is enabled, a random position will be set.
     *
     * @param randomized Whether the pipes position should be randomized.
     */
    public final void reset(boolean randomized) {
        if (randomized) {
            // x lands 1000 to 1499 px past the right edge and y lands between -300 and 199. For
            // example, width 1080 and offsetX 250 give x 2330.
            Random random = new Random();
            int offsetX = random.nextInt(500);
            int offsetY = random.nextInt(500);
            x = ((float) screenWidth) + ((float) offsetX) + 1000.0f;
            y = ((float) offsetY) - 300.0f;
            return;
        }
        // A non-random reset restores the start position and speed 10; GameView uses it when a new
        // game starts.
        x = startX;
        y = startY;
        scrollSpeed = 10;
    }

    public final float getX() {
        return x;
    }

    /**
     * Moves the pipe to the left.
     */
    public void move() {
        x -= (float) scrollSpeed;
    }

    /**
     * Companion object for [Pipe].
     */
    public static final class PipeCompanion {
        public final void increaseScrollSpeed() {
            // Adds 3 per call; GameView calls this every fifth point.
            Pipe.setScrollSpeed(Pipe.getScrollSpeed() + 3);
        }

        private PipeCompanion() {
        }

        public /* synthetic */ PipeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final int getScrollSpeed() {
        return scrollSpeed;
    }

    public static final void setScrollSpeed(int speed) {
        scrollSpeed = speed;
    }
}
