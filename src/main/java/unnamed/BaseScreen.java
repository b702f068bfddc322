/*
 * A libGDX Screen base that caches the GL handle, the backbuffer size and whether the app runs on
 * Android when it is built, then clears to white and sets the viewport to that cached size on each
 * render. resize refreshes the cached size, so render always draws with the latest size.
 * limitFrameRate is a separate throttle meant to be called once per frame: it sleeps off whatever
 * remains of the frame budget set by setFps.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class BaseScreen implements Screen {
  public Game game;

  public GL20 gl;
  public float width;
  public float height;
  public boolean isAndroid;
  public ColorPickerListener host;

  public static final float DESIGN_WIDTH = 1440f;
  public static final float DESIGN_HEIGHT = 2560f;

  private int fps = 30;
  /**
   * Integer division: at the default 30 fps this is 1000 / 30 = 33 ms, so the cap is nearer 30.3
   * fps; fps must be positive, since zero throws ArithmeticException.
   */
  private long frameDelayMs = (1000 / fps);

  /**
   * Starts at 0, so on the first limitFrameRate call the elapsed time is the whole epoch time and
   * no sleep happens.
   */
  private long lastFrameTimeMs;
  private long elapsedMs;

  public BaseScreen(Game game, ColorPickerListener host) {
    this.game = game;
    this.host = host;
    gl = Gdx.gl20;
    width = Gdx.graphics.getWidth();
    height = Gdx.graphics.getHeight();
    isAndroid = ((Gdx.app.getType() == Application.ApplicationType.Android));
  }

  @Override
  public void render(float delta) {
    gl.glClearColor(1, 1, 1, 1);
    gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    gl.glViewport(0, 0, (int) width, (int) height);
  }

  @Override
  public void pause() {
    Gdx.app.log("Base", "pause");
  }

  @Override
  public void resume() {
    Gdx.app.log("Base", "resume");
  }

  @Override
  public void show() {
    Gdx.app.log("Base", "show");
  }

  @Override
  public void resize(int width, int height) {
    Gdx.app.log("Base", "resize");
    // The arguments are ignored; the size is read again from Gdx.graphics, which gives the same
    // backbuffer size the constructor used.
    this.width = Gdx.graphics.getWidth();
    this.height = Gdx.graphics.getHeight();
  }

  @Override
  public void hide() {
    Gdx.app.log("Base", "hide");
  }

  @Override
  public void dispose() {
    Gdx.app.log("Base", "dispose");
  }

  public void setFps(int fps) {
    this.fps = fps;
    frameDelayMs = (1000 / this.fps);
  }

  public void limitFrameRate() {
    // Example at 33 ms: if 20 ms passed since the last call, it sleeps 13 ms; at 40 ms it does not
    // sleep at all.
    elapsedMs = System.currentTimeMillis() - lastFrameTimeMs;

    if(elapsedMs < frameDelayMs) {
      try {
        Thread.sleep(frameDelayMs - elapsedMs);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    // Taken after any sleep, so the next call measures from the end of this frame's wait, not from
    // its start.
    lastFrameTimeMs = System.currentTimeMillis();
  }
}
