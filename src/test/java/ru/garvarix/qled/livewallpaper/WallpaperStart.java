package ru.garvarix.qled.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.Device;
import unnamed.ColorGradient;

/**
 * The start: does what the system and libGDX's wallpaper backend do, up to the tamper and licence
 * check in onCreateApplication (which stays in force and here ends the process), and begins behind
 * it, where initialize would run WallpaperListener on the phone's GPU. Run it with
 * {@code mvn -B -q test -Dtest=WallpaperStart}; the tests start the wallpaper through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {
    /**
     * The screen size in pixels every test uses, in portrait.
     */
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;

    @Test
    public void start() {
        LiveWallpaper service = createService();
        System.out.println("Engine created; ad loaded for the preview: " + LiveWallpaper.adLoaded);
        LiveWallpaper.WallpaperListener listener = startListener(service);
        System.out.println("Screen: " + listener.getScreen().getClass().getSimpleName());
        System.out.println("Counter: " + counter(listener));
        for (int frame = 1; frame <= 160; frame++) {
            listener.render();
            // Prints the corner colours every 40 frames, with the counter at that frame.
            if (frame % 40 == 0) {
                System.out.println("Frame " + frame + " corners " + String.join(" ", corners(listener))
                        + "  (" + counter(listener) + ")");
            }
        }
        tapSprite(listener, "nextSprite");
        System.out.println("After a tap on next: " + counter(listener));
    }

    /** The system creates the service and a preview engine for the wallpaper chooser. */
    public static LiveWallpaper createService() {
        LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        // The system attaches each engine before its onCreate; a preview engine is attached so.
        try {
            // allocateInstance makes the wrapper without running any constructor, so only
            // mIsPreview is given a value.
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            Object attachment = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
                    Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
            ReflectionHelpers.setField(attachment, "mIsPreview", true);
            ReflectionHelpers.setField(engine, "mIWallpaperEngine", attachment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // onCreate comes after the attachment, so the engine sees itself as a preview.
        engine.onCreate(engine.getSurfaceHolder());
        // Runs what onCreate posted, such as the ad load.
        idle();
        return service;
    }

    /** Behind the check: the listener that onCreateApplication hands to initialize, on the device stand-in. */
    public static LiveWallpaper.WallpaperListener startListener(LiveWallpaper service) {
        // Installed again for this service before the listener is built.
        Device.install(service, WIDTH, HEIGHT);
        return start(new LiveWallpaper.WallpaperListener(service.getBaseContext()), true);
    }

    /** What the backend does with a listener once the surface is up: create, size, preview state. */
    public static <L extends LiveWallpaper.WallpaperListener> L start(L listener, boolean preview) {
        // The listener is created, then sized, then told it is in preview, in that order.
        listener.create();
        listener.resize(WIDTH, HEIGHT);
        listener.previewStateChange(preview);
        return listener;
    }

    /** Runs what the main thread has been handed, such as the ad service's answers. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up on a point of the screen, a frame drawn for each. */
    public static void tap(LiveWallpaper.WallpaperListener listener, int x, int y) {
        Device.touchDown(x, y);
        listener.render();
        Device.touchUp(x, y);
        listener.render();
    }

    /** A tap on the middle of one of MainScreen's sprites, named by its field. */
    public static void tapSprite(LiveWallpaper.WallpaperListener listener, String sprite) {
        Sprite s = field(listener.getScreen(), sprite);
        // Sprite y counts up from the bottom and touch y down from the top: a sprite at y 100,
        // height 200 is touched at 1920 - 100 - 100 = 1720.
        tap(listener, (int) (s.getX() + s.getWidth() / 2), (int) (HEIGHT - s.getY() - s.getHeight() / 2));
    }

    /** A tap on the middle of an actor of the shown screen's stage. */
    public static void tapActor(LiveWallpaper.WallpaperListener listener, Actor actor) {
        // stageToScreenCoordinates already turns y to touch coordinates.
        Vector2 point = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        tap(listener, (int) point.x, (int) point.y);
    }

    /** Every actor on the stage of the screen shown, parents before their children. */
    public static List<Actor> actors(LiveWallpaper.WallpaperListener listener) {
        List<Actor> all = new ArrayList<>();
        Stage stage = field(listener.getScreen(), "stage");
        addWithChildren(all, stage.getRoot());
        return all;
    }

    /**
     * Depth first, so a parent comes before its children.
     */
    private static void addWithChildren(List<Actor> all, Actor actor) {
        all.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) addWithChildren(all, child);
        }
    }

    /** The text button of the shown screen's stage that reads the given text. */
    public static TextButton textButton(LiveWallpaper.WallpaperListener listener, String text) {
        for (Actor actor : actors(listener)) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
                return (TextButton) actor;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Draws the given number of frames. */
    public static void render(LiveWallpaper.WallpaperListener listener, int frames) {
        for (int i = 0; i < frames; i++) listener.render();
    }

    /** What the counter on MainScreen reads: "Name: page of pages". */
    public static String counter(LiveWallpaper.WallpaperListener listener) {
        ColorGradient gradients = field(listener.getScreen(), "gradientStore");
        // pageIndex counts from 0, so the counter shows it plus 1.
        int page = (Integer) field(listener.getScreen(), "pageIndex");
        return field(listener.getScreen(), "backgroundName") + ": " + (page + 1) + " of " + gradients.getPageCount();
    }

    /** The colours MainScreen last handed the renderer for the four corners of the screen. */
    public static String[] corners(LiveWallpaper.WallpaperListener listener) {
        Mesh mesh = field(listener.getScreen(), "fullscreenMesh");
        // Four vertices of 6 floats each. The packed colour is the sixth float of each.
        float[] vertices = new float[24];
        mesh.getVertices(vertices);
        String[] corners = new String[4];
        for (int i = 0; i < 4; i++) {
            Color color = new Color();
            Color.abgr8888ToColor(color, vertices[i * 6 + 5]);
            // Color.toString gives RRGGBBAA, and the first six characters drop the alpha.
            corners[i] = "#" + color.toString().substring(0, 6);
        }
        return corners;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Reads a field by reflection whatever its access. The unchecked cast fails only where the
        // caller assigns it to the wrong type.
        return (T) ReflectionHelpers.getField(owner, name);
    }
}
