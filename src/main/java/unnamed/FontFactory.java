package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

/**
 * Renders a TrueType or OpenType file into a BitmapFont of the given pixel size. The name only
 * labels the font in the log.
 */
public class FontFactory {
    /**
     * Each call builds and disposes its own generator, so the caller owns the returned font and
     * must dispose it. The size is in pixels.
     */
    public BitmapFont generateFont(FileHandle fontFile, String name, int size) {
        Gdx.app.log("FontFactory", name + " " + size);
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        parameter.size = size;
        BitmapFont font = generator.generateFont(parameter);
        // The font is already generated, so the generator is not needed once this call returns.
        generator.dispose();
        return font;
    }
}
