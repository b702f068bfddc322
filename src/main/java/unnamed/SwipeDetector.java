/*
 * Turns libGDX fling gestures into four-way swipe callbacks. The wrapped adapter picks the
 * dominant axis by absolute velocity and calls the matching SwipeListener method, then hands the
 * fling on to the default handling.
 */
package unnamed;

import com.badlogic.gdx.input.GestureDetector;

public class SwipeDetector extends GestureDetector {
    public SwipeDetector(SwipeListener listener){
        super (new SwipeDetector.FlingAdapter(listener));
    }

    static class FlingAdapter extends GestureAdapter {
        SwipeListener listener;

        public FlingAdapter(SwipeListener listener){
            super ();
            this.listener = listener;
        }

        @Override
        public boolean fling (float velocityX, float velocityY, int button) {
            // Equal speeds count as vertical. Zero on both axes ends up as onSwipeUp.
            if (Math.abs(velocityX) > Math.abs(velocityY)){
                // Screen coordinates grow right and down, so velocity (300, -500) is vertical and
                // negative, which gives onSwipeUp.
                if (velocityX > 0){
                    listener.onSwipeRight();
                } else {
                    listener.onSwipeLeft();
                }
            }
            else {
                if (velocityY > 0) {
                    listener.onSwipeDown();
                } else {
                    listener.onSwipeUp();
                }
            }
            // GestureAdapter's default returns false, so the fling is not reported as consumed.
            return super.fling (velocityX, velocityY, button);
        }
    }

    public interface SwipeListener{
        public void onSwipeUp();
        public void onSwipeRight();
        public void onSwipeLeft();
        public void onSwipeDown();
    }
}
