/*
 * Hosts a small scrolling game on a SurfaceView. A player sprite falls under gravity and jumps on
 * touch, while two pipe pairs move left toward it. The GameThread calls update and draw on every
 * frame. update checks collisions and scoring, then moves the sprite and pipes, until a collision
 * or leaving the screen sets gameOver. The surface callbacks start and stop the thread. A touch
 * after game over resets the score, the character image and the pipes under the holder lock the
 * thread also takes.
 */
package easteregg;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.item.DrawableRes2;
import app.item.StringRes2;

import kotlin.collections.CollectionsKt;

/**
 * The view that will paint the game.
 *
 * @property context The context of the game.
 */
public final class GameView extends SurfaceView implements SurfaceHolder.Callback {
    public static final GameViewCompanion Companion = new GameViewCompanion(null);
    /**
     * Half the display height in pixels. Both pipe bitmaps are scaled to this height and a 300 px
     * width.
     */
    private static final int pipeHeight = Resources.getSystem().getDisplayMetrics().heightPixels / 2;
    private final Paint paint;
    private final int screenHeight;
    private final PlayerSprite player;
    private final Pipe pipeNear;
    private final Pipe pipeFar;
    private GameThread gameThread;
    private long score;
    private boolean gameOver;
    public Map scores;

    /**
     * Initializes the game view.
     */
    public GameView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.paint = new Paint();
        this.screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        this.scores = new LinkedHashMap();
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), getCharacter());
        Intrinsics.checkNotNullExpressionValue(decodeResource, "decodeResource(resources, getCharacter())");
        this.player = new PlayerSprite(decodeResource);
        Bitmap decodeResource2 = BitmapFactory.decodeResource(getResources(), DrawableRes2.pipe_top);
        Bitmap decodeResource3 = BitmapFactory.decodeResource(getResources(), DrawableRes2.pipe_bottom);
        GameViewCompanion companion = Companion;
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeResource2, 300, companion.getPipeHeight(), true);
        Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(decod\u2026WIDTH, PIPE_HEIGHT, true)");
        Bitmap createScaledBitmap2 = Bitmap.createScaledBitmap(decodeResource3, 300, companion.getPipeHeight(), true);
        Intrinsics.checkNotNullExpressionValue(createScaledBitmap2, "createScaledBitmap(decod\u2026WIDTH, PIPE_HEIGHT, true)");
        // Both pipe pairs share the same scaled bitmaps. They start 1500 px apart along x (at 1500
        // and 3000) with different vertical offsets.
        this.pipeNear = new Pipe(createScaledBitmap, createScaledBitmap2, 1500.0f, 100.0f);
        this.pipeFar = new Pipe(createScaledBitmap, createScaledBitmap2, 3000.0f, 200.0f);
        // -1 as an ARGB color int is opaque white, used for the score and message text.
        this.paint.setColor(-1);
        this.paint.setTextSize(100.0f);
        getHolder().addCallback(this);
        SurfaceHolder holder = getHolder();
        Intrinsics.checkNotNullExpressionValue(holder, "holder");
        // The first thread is created here; surfaceCreated replaces a finished one and starts it
        // only while it is not alive.
        this.gameThread = new GameThread(holder, this);
        setFocusable(true);
    }

    private final void endGame() {
        saveHighScore();
        gameOver = true;
    }

    private final void updatePipes() {
        // Collision is checked before update moves anything, so it uses the positions drawn in the
        // previous frame.
        for (Pipe pipe : CollectionsKt.listOf(pipeNear, pipeFar)) {
            if (pipe.collidesWith(player)) {
                endGame();
            }
            // A pipe scores once its 300 px width has fully passed the left edge. Every fifth
            // point raises Pipe's shared scroll speed by 3 (10 to 13 at score 5). The pipe is then
            // moved back off the right edge to a random position.
            if (pipe.getX() + 300 < 0.0f) {
                long newScore = score + 1;
                score = newScore;
                if (newScore % 5 == 0) {
                    Pipe.Companion.increaseScrollSpeed();
                }
                pipe.reset(true);
            }
        }
        // The game also ends when the sprite rises entirely above the top of the screen or falls
        // below its bottom.
        if (player.getY() + player.getHeight() < 0.0f) {
            endGame();
        }
        if (player.getY() > screenHeight) {
            endGame();
        }
    }

    private final void resetGame() {
        score = 0L;
        PlayerSprite playerSprite = player;
        // A new random character image is chosen on every reset. setImage also puts the sprite
        // back at y 100 with zero velocity.
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), getCharacter());
        Intrinsics.checkNotNullExpressionValue(decodeResource, "decodeResource(resources, getCharacter())");
        playerSprite.setImage(decodeResource);
        // reset(false) puts the pipes back at their start coordinates and sets the shared scroll
        // speed back to 10.
        pipeNear.reset(false);
        pipeFar.reset(false);
    }

    private final void saveHighScore() {
        // Mode 0 is a private preferences file. The stored value is replaced only when the current
        // score is higher, and apply writes it asynchronously.
        SharedPreferences preferences = getContext().getSharedPreferences("easter-egg", 0);
        long highScore = preferences.getLong("high-score", 0L);
        if (score > highScore) {
            SharedPreferences sp = preferences;
            Intrinsics.checkNotNullExpressionValue(sp, "sp");
            SharedPreferences.Editor edit = sp.edit();
            Intrinsics.checkNotNullExpressionValue(edit, "editor");
            edit.putLong("high-score", score);
            edit.apply();
        }
    }

    private final int getCharacter() {
        List characters = CollectionsKt.listOf(Integer.valueOf(DrawableRes2.character_first), Integer.valueOf(DrawableRes2.character_second), Integer.valueOf(DrawableRes2.character_third), Integer.valueOf(DrawableRes2.character_fourth));
        // Chooses one of the four character drawables uniformly at random.
        return ((Number) characters.get(new Random().nextInt(characters.size()))).intValue();
    }

    private final long getHighScore() {
        return getContext().getSharedPreferences("easter-egg", 0).getLong("high-score", 0L);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (canvas != null) {
            canvas.drawRGB(62, 62, 62);
            player.draw(canvas);
            pipeNear.draw(canvas);
            pipeFar.draw(canvas);
            canvas.drawText(String.valueOf(score), 10.0f, 100.0f, this.paint);
            if (gameOver) {
                // The high score is read back from preferences on each game-over frame, so it
                // includes the score saved by endGame.
                canvas.drawText(getContext().getString(StringRes2.high_score_message, Long.valueOf(getHighScore())), 10.0f, 200.0f, this.paint);
                canvas.drawText(getContext().getString(StringRes2.game_over_message), 10.0f, 300.0f, this.paint);
            }
        }
    }

    public final void update() {
        // Once gameOver is set, nothing moves, and draw keeps showing the final frame with the
        // messages.
        if (!gameOver) {
            updatePipes();
            player.update();
            pipeNear.move();
            pipeFar.move();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // A touch after game over only restarts the game. The holder lock keeps the reset from
        // overlapping the thread's update and draw.
        if (gameOver) {
            synchronized (getHolder()) {
                gameOver = false;
                resetGame();
            }
            return true;
        }
        int action = event.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Pressing sets an upward velocity of -12.
        // Releasing while still rising faster than -6 caps the velocity at -6, so a short tap
        // gives a lower jump than a held press.
        if (action != 0) {
            if (action == 1 && player.getVelocity() < -6.0f) {
                player.setVelocity(-6.0f);
            }
        } else {
            player.setVelocity(-12.0f);
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A Thread can be started only once, so a terminated thread is replaced by a new one on
        // the given holder. A thread that was never started (the one from the constructor) is
        // started as it is.
        if (!gameThread.isAlive()) {
            if (gameThread.getState() == Thread.State.TERMINATED) {
                gameThread = new GameThread(holder, this);
            }
            gameThread.setRunning(true);
            gameThread.start();
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        boolean z = true;
        while (z) {
            z = false;
            try {
                // Clearing the flag lets run exit after its current frame. join then blocks until
                // it has, so no frame is drawn on the destroyed surface.
                gameThread.setRunning(false);
                gameThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    /** Companion object for [GameView]. */
    public static final class GameViewCompanion {
        public final int getPipeHeight() {
            return GameView.getPipeHeight();
        }

        private GameViewCompanion() {
        }

        public /* synthetic */ GameViewCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final int getPipeHeight() {
        return pipeHeight;
    }
}
