/*
 * Runs the game's render loop on its own thread. Each pass locks the surface canvas, advances and
 * draws the GameView while holding the holder's lock, and posts the canvas. It then sleeps so that
 * a frame takes about 16 ms. The loop goes on while the volatile running flag is set, so another
 * thread stops it with setRunning(false) and then join.
 */
package easteregg;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import logging2.Logger2;
import logging2.Logger4;

/**
 * The game thread.
 *
 * @property surfaceHolder The surface holder for the game.
 * @property gameView The game view.
 */
public final class GameThread extends Thread {
    public static final GameThreadCompanion Companion = new GameThreadCompanion(null);
    /**
     * volatile, so a setRunning call from the UI thread is seen by the loop without other
     * synchronization.
     */
    private volatile boolean running;
    private Canvas canvas;
    private final SurfaceHolder holder;
    private final GameView gameView;

    public GameThread(SurfaceHolder surfaceHolder, GameView gameView) {
        super();
        Intrinsics.checkNotNullParameter(surfaceHolder, "surfaceHolder");
        Intrinsics.checkNotNullParameter(gameView, "gameView");
        this.holder = surfaceHolder;
        this.gameView = gameView;
    }

    private final void renderFrame() {
        try {
            this.canvas = holder.lockCanvas();
            // GameView.onTouchEvent locks the same holder before resetting the game, so a reset
            // never runs in the middle of an update and draw.
            synchronized (this.holder) {
                this.gameView.update();
                this.gameView.draw(this.canvas);
                Unit unit = Unit.INSTANCE;
            }
        } catch (Exception exception) {
            // Any failure in update or draw is logged and the frame is dropped, but the loop keeps
            // running.
            Logger2.Companion.logError(Logger4.level, exception, "EasterEggMainThread",
                    "update() exception in game loop. exception.message: " + exception.getMessage(), false, 8, null);
        } finally {
            // The canvas is posted only if one was obtained; run clears the field before each
            // frame, so a failed lockCanvas never causes a stale canvas to be unlocked.
            Canvas canvas = this.canvas;
            if (canvas != null) {
                try {
                    this.holder.unlockCanvasAndPost(canvas);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    Logger2.Companion.logError(Logger4.level, ex2, "EasterEggMainThread", "update() exception.message: " + ex2.getMessage(), false, 8, null);
                }
            }
        }
    }

    /**
     * Runs the game thread.
     */
    @Override
    public void run() {
        int frameCount = 0;
        while (running) {
            long nanoTime = System.nanoTime();
            // Cleared here so that if lockCanvas throws, renderFrame's finally block sees null
            // rather than the previous frame's canvas.
            this.canvas = null;
            renderFrame();
            // Elapsed nanoseconds are divided down to whole milliseconds, and the remainder of a
            // 16 ms budget is slept. A 5.9 ms frame truncates to 5 and sleeps 11 ms, while a 20 ms
            // frame gives max(0, -4) = 0 and no sleep.
            long max = Math.max((long) 0, 16L - (((System.nanoTime() - nanoTime) / 1000) / 1000));
            try {
                Thread.sleep(max);
            } catch (InterruptedException e) {
                Logger2.Companion.logError(Logger4.level, e, "EasterEggMainThread", "run() exception in game loop. exception.message: " + e.getMessage(), false, 8, null);
            }
            System.nanoTime();
            frameCount++;
            if (frameCount == 60) {
                frameCount = 0;
            }
        }
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    /** Companion object for [GameThread]. */
    public static final class GameThreadCompanion {
        private GameThreadCompanion() {
        }

        public /* synthetic */ GameThreadCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
