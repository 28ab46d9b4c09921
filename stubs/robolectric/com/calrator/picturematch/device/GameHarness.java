// The start under Robolectric: Android creates AndroidLauncher, and this plays the GL thread's part
// (onSurfaceChanged once, then onDrawFrame each frame) and the player's taps on the game view.
package com.calrator.picturematch.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.picturematch.AndroidLauncher;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.about.BaseScreen;
import com.calrator.picturematch.about.LoadingScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import javax.microedition.khronos.opengles.GL10;

public final class GameHarness {

    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    private final GL10 gl;

    private GameHarness() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        Object standIn = GlStandIn.create();
        graphics.setGL20((GL20) standIn);
        gl = (GL10) standIn;
    }

    /** The activity set up, its surface not yet there. */
    public static GameHarness create() {
        return new GameHarness();
    }

    /** The activity set up and played until the loading screen has handed over. */
    public static GameHarness launch() {
        GameHarness harness = create();
        harness.startSurface();
        return harness;
    }

    /** The surface comes up: libGDX creates the game, which shows the loading screen. */
    public void surface() {
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /** The surface comes up and frames are played until the loading screen has handed over. */
    public void startSurface() {
        surface();
        long end = System.nanoTime() + 60_000_000_000L;
        while (game().getScreen() instanceof LoadingScreen && System.nanoTime() < end) {
            frame();
            pause();
        }
    }

    public MainGame game() {
        return (MainGame) launcher.getApplicationListener();
    }

    public BaseScreen screen() {
        return (BaseScreen) game().getScreen();
    }

    /** One frame of the GL thread, then the Android main looper's due work. */
    public void frame() {
        graphics.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Frames for about that many seconds: libGDX's timers run on real time, its frame times (and
     * so its actions) on Robolectric's clock, which is moved on alike.
     */
    public void play(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            frame();
            pause();
            SystemClock.sleep(10);
        } while (System.nanoTime() < end);
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Taps the stage point (x, y) of the current screen. */
    public void tap(float x, float y) {
        View view = graphics.getView();
        long time = SystemClock.uptimeMillis();
        float screenY = HEIGHT - y;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, screenY, 0));
        frame();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, screenY, 0));
        frame();
        frame();
    }

    public void tap(Actor actor) {
        frame();
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f));
        tap(centre.x, centre.y);
    }

    /** Taps the text button with that text on the current screen, dialogs included. */
    public void tap(String text) {
        frame();
        TextButton button = find(screen().getStage().getRoot(), text);
        if (button == null) throw new AssertionError("no button " + text + " on " + screen());
        tap(button);
    }

    public boolean shows(String text) {
        frame();
        return find(screen().getStage().getRoot(), text) != null;
    }

    private static TextButton find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof TextButton && text.contentEquals(((TextButton) actor).getText())) {
                return (TextButton) actor;
            }
            if (actor instanceof Group) {
                TextButton found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The device's back key. */
    public void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
        frame();
    }
}
