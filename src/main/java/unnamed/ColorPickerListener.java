package unnamed;

import com.badlogic.gdx.graphics.Color;

/**
 * Colors arrive here as libGDX Color objects in setLabelColor, but getColorValue returns a plain
 * int.
 */
public interface ColorPickerListener {
    void reset();

    void apply();

    void setLabelColor(String text, Color color);

    float getScale();

    void refresh();

    boolean isEnabled();

    int getMinValue();

    int getMaxValue();

    int getProgress();

    int getCount();

    boolean isVisible();

    int getIndex();

    Point2 getPreview();

    Point2 getNext();

    Point2 getPrevious();

    int getColorValue();
}
