// Stand-in for the phone's GPU, screen and touch panel, which libGDX's Android backend reaches
// through EGL, which Robolectric lacks. The rest of the Application (logging, preferences,
// clipboard, files) is libGDX's own Android code over the given context.
package standin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidClipboard;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.GLVersion;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * A phone screen of the given size at 300 ppi that draws nothing, with a touch panel for one
 * finger; events carry a clock that moves 10 ms each.
 */
public final class Device {
    public static final float DELTA_TIME = 1 / 60f;

    private static Context context;
    private static int width;
    private static int height;
    private static int nextGlName;
    private static InputProcessor inputProcessor;
    private static boolean touched;
    private static int touchX;
    private static int touchY;
    private static long eventTime;

    private Device() {
    }

    public static void install(Context appContext, int screenWidth, int screenHeight) {
        context = appContext;
        width = screenWidth;
        height = screenHeight;
        inputProcessor = null;
        touched = false;
        final AndroidClipboard clipboard = new AndroidClipboard(appContext);
        Gdx.files = new DefaultAndroidFiles(appContext.getAssets(), new ContextWrapper(appContext), false);
        Gdx.gl = Gdx.gl20 = proxy(GL20.class, Device::gl);
        Gdx.graphics = proxy(Graphics.class, Device::graphics);
        Gdx.input = proxy(Input.class, Device::input);
        Gdx.app = proxy(Application.class, (m, a) -> {
            switch (m.getName()) {
                case "getType": return Application.ApplicationType.Android;
                case "log": case "debug": Log.i((String) a[0], (String) a[1]); return null;
                case "error": Log.e((String) a[0], (String) a[1]); return null;
                case "getPreferences": return new AndroidPreferences(sharedPreferences((String) a[0]));
                case "getClipboard": return clipboard;
                case "getGraphics": return Gdx.graphics;
                case "getInput": return Gdx.input;
                case "getFiles": return Gdx.files;
                // In this stub, postRunnable runs the task at once on the calling thread. libGDX's
                // Android backend instead queues it to run on the render thread before the next
                // frame.
                case "postRunnable": ((Runnable) a[0]).run(); return null;
                default: return none(m);
            }
        });
    }

    /** A finger lands: isTouched turns true and the input processor gets touchDown. */
    public static void touchDown(int x, int y) {
        moveTo(x, y);
        touched = true;
        if (inputProcessor != null) inputProcessor.touchDown(x, y, 0, Input.Buttons.LEFT);
    }

    public static void touchDragged(int x, int y) {
        moveTo(x, y);
        if (inputProcessor != null) inputProcessor.touchDragged(x, y, 0);
    }

    public static void touchUp(int x, int y) {
        moveTo(x, y);
        touched = false;
        if (inputProcessor != null) inputProcessor.touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    private static void moveTo(int x, int y) {
        touchX = x;
        touchY = y;
        eventTime += 10000000L;
    }

    /**
     * Preferences looked up anew on every call, so a store that outlives one context (Config keeps
     * its own forever) reads and writes the current context's file of that name.
     */
    private static SharedPreferences sharedPreferences(final String name) {
        return proxy(SharedPreferences.class,
                (m, a) -> m.invoke(context.getSharedPreferences(name, Context.MODE_PRIVATE), a));
    }

    private static Object gl(Method m, Object[] a) {
        switch (m.getName()) {
            case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
            case "glCreateShader": case "glCreateProgram":
                return ++nextGlName;
            case "glGetShaderiv":
                ((IntBuffer) a[2]).put(0, 1);
                return null;
            case "glGetProgramiv":
                boolean counted = (Integer) a[1] == GL20.GL_ACTIVE_UNIFORMS || (Integer) a[1] == GL20.GL_ACTIVE_ATTRIBUTES;
                ((IntBuffer) a[2]).put(0, counted ? 0 : 1);
                return null;
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            default:
                // In this stub, info logs and other string queries come back empty.
                return m.getReturnType() == String.class ? "" : none(m);
        }
    }

    private static Object graphics(Method m, Object[] a) {
        switch (m.getName()) {
            case "getWidth": case "getBackBufferWidth": return width;
            case "getHeight": case "getBackBufferHeight": return height;
            case "getPpiX": case "getPpiY": return 300f;
            case "getDensity": return 300f / 160f;
            // In this stub, frame time is a fixed 1/60 s, unlike libGDX, which measures the time
            // between frames.
            case "getDeltaTime": case "getRawDeltaTime": return DELTA_TIME;
            case "getFramesPerSecond": return 60;
            case "getGL20": return Gdx.gl20;
            case "getType": return Graphics.GraphicsType.AndroidGL;
            case "getGLVersion": return new GLVersion(Application.ApplicationType.Android, "OpenGL ES 2.0", "", "");
            case "isContinuousRendering": return true;
            default: return none(m);
        }
    }

    private static Object input(Method m, Object[] a) {
        switch (m.getName()) {
            case "isTouched": return touched && (a == null || (Integer) a[0] == 0);
            case "getX": return touchX;
            case "getY": return touchY;
            case "getCurrentEventTime": return eventTime;
            case "setInputProcessor": inputProcessor = (InputProcessor) a[0]; return null;
            case "getInputProcessor": return inputProcessor;
            default: return none(m);
        }
    }

    /** What a method that the device has nothing to say to answers: nothing, zero or false. */
    private static Object none(Method m) {
        Class<?> type = m.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    private interface Handler {
        Object invoke(Method method, Object[] args) throws Throwable;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, final Handler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> {
                    if (m.getDeclaringClass() == Object.class) return m.invoke(handler, a);
                    return handler.invoke(m, a);
                });
    }
}
