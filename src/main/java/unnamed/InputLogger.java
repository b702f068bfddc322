/*
 * Logs each libGDX input event through Gdx.app.log, using the event name as the tag. Key events
 * log their keycode, and the other events log only their own name. Only a back-key press is
 * reported as handled. Every other event returns false, so it passes on to any later input
 * processor.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

public class InputLogger implements InputProcessor {
  @Override
  public boolean keyDown (int keycode) {
    Gdx.app.log("keyDown", String.valueOf(keycode));
    if (keycode == Input.Keys.BACK) {
      Gdx.app.log("keyDown", ("Keys.BACK"));
      // Returning true marks the back press as consumed, so libGDX does not pass it further.
      return true;
    }
    return false;
  }

  @Override
  public boolean keyUp (int keycode) {
    Gdx.app.log("keyUp", String.valueOf(keycode));
    return false;
  }

  @Override
  public boolean keyTyped (char character) {
    Gdx.app.log("keyTyped", "keyTyped");
    return false;
  }

  @Override
  public boolean touchDown (int screenX, int screenY, int pointer, int button) {
    Gdx.app.log("touchDown", "touchDown");
    return false;
  }

  @Override
  public boolean touchUp (int screenX, int screenY, int pointer, int button) {
    Gdx.app.log("touchUp", "touchUp");
    return false;
  }

  @Override
  public boolean touchDragged (int screenX, int screenY, int pointer) {
    Gdx.app.log("touchDragged", "touchDragged");
    return false;
  }

  @Override
  public boolean mouseMoved (int screenX, int screenY) {
    Gdx.app.log("mouseMoved", "mouseMoved");
    return false;
  }

  @Override
  public boolean scrolled (float amountX, float amountY) {
    Gdx.app.log("scrolled", "scrolled");
    return false;
  }
}
