/*
 * Draws a full-screen gradient whose four corners each take a color from the gradient store,
 * optionally blended with a tiled pattern texture, and in preview mode draws sprite buttons, text
 * and a scene2d strip of page buttons over it. show and resume read Config and create or refresh
 * the meshes, shaders, framebuffer, pattern texture and gradient store. resize recomputes the
 * scale and calls previewStateChange, which builds fonts and textures, places the sprites and
 * rebuilds the stage. Each render handles a finished touch by hit-testing the sprites, advances
 * the add-button animation, moves the strip's indicator bars and then calls renderFrame. The flags
 * editing, previewing and copyPasteEnabled, together with pageIndex and scrollPosition, are shared
 * by the stage listeners, the touch code and the layout code. previewStateChange must run with
 * true before render sees previewing true, because it creates the sprites and the page regions and
 * font that rebuildUi reads.
 */
package unnamed;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

public class MainScreen extends BaseScreen {

    /**
     * Multiplier on the frame delta used to advance the gradient blend. show and resume set it to
     * the seek bar value divided by 50, so a value of 50 gives 1.0 and 100 gives 2.0.
     */
    public float animationSpeed = 1.0f;
    /**
     * True while the overlay of buttons, text and page strip is drawn and touch releases are acted
     * on. Only previewStateChange sets it.
     */
    public boolean previewing = false;
    /**
     * Static, so every instance shares it. showClickHint only plays the hint while it is false,
     * and show and resume set it from the pattern-active state.
     */
    private static boolean clickHintShown;
    /**
     * Set by updateUiScale to the same value as heightScale, and multiplied into font sizes,
     * paddings, offsets and the pattern scale.
     */
    private float widthScale = 1.0f;
    private float heightScale = 1.0f;
    private OrthographicCamera camera;
    private SpriteBatch spriteBatch;
    private SpriteBatch smallSpriteBatch;
    private ShaderProgram defaultShader;
    private Mesh fullscreenMesh;
    private CategoryManager background;
    private BitmapFont versionFont;
    private BitmapFont titleFont;
    private BitmapFont counterFont;
    private BitmapFont editFont;
    private Mesh gradientMesh;
    private ShaderProgram liteMixShader;
    private FrameBuffer spareFrameBuffer;
    private Texture buttonsTexture;
    private Texture pageTexture;
    private Texture selectedPageTexture;
    private Image clickHintImage;
    private TextureRegion defaultRegion;
    private TextureRegion prevRegion;
    private TextureRegion nextRegion;
    private TextureRegion cancelRegion;
    private TextureRegion addRegion;
    private TextureRegion doneRegion;
    private TextureRegion copyRegion;
    private TextureRegion pasteRegion;
    private TextureRegion pageRegion;
    private TextureRegion selectedPageRegion;
    private TextureRegion plusRegion;
    private TextureRegion minusRegion;
    private TextureRegion pictureRegion;
    private Viewport viewport;
    private Actor clickHint;
    private ImageButton topLeftButton;
    private ImageButton topRightButton;
    private ImageButton bottomLeftButton;
    private ImageButton bottomRightButton;
    /**
     * Last touch position in camera world coordinates. It is kept after the finger lifts, so the
     * release branch of render hit-tests the point where the touch ended.
     */
    private Vector3 touchPoint;
    long startMillis;
    private int framesPerSecond;
    /**
     * Holds the gradients and their pages. ensureGradientLoaded creates it, resetGradient and
     * resume replace it, and the page, color, copy and paste code all read or change it.
     */
    private ColorGradient gradientStore;
    private Sprite topLeftSprite;
    private Sprite topRightSprite;
    private Sprite bottomLeftSprite;
    private Sprite bottomRightSprite;
    /**
     * The frame delta scaled by animationSpeed, kept from the last renderFrame that was not
     * editing. The page add and remove listeners pass it to render.
     */
    private float deltaTime;
    private Sprite prevSprite;
    private Sprite nextSprite;
    private Sprite cancelSprite;
    private Sprite addSprite;
    private Sprite doneSprite;
    private Sprite copySprite;
    private Sprite pasteSprite;
    private Sprite pictureSprite;
    /**
     * Index of the selected gradient, mirrored in Config as the theme type by
     * storeBackgroundIndex.
     */
    private int backgroundIndex;
    /**
     * Name of the selected gradient, shown at the start of the page counter text.
     */
    private String backgroundName;
    private Clipboard clipboard;
    private Texture backgroundTexture;
    /**
     * Off-screen color target that the gradient is drawn into when a pattern is active, so the mix
     * shader can read it as a texture. It is recreated at the back-buffer size.
     */
    private FrameBuffer fbo;
    private ScrollPane scroll;
    private Skin skin;
    private Stage stage;
    /**
     * True while the corner colors of a page are being edited. It selects which sprites are drawn
     * and hit-tested, and whether the gradient is animated or shown still.
     */
    private boolean editing = false;
    private boolean copyPasteEnabled = false;
    /**
     * Set on every frame with a finger down. The first frame without a touch handles the release
     * and then clears it, so each touch acts only once.
     */
    private boolean touched;
    /**
     * Page shown in the counter text. The add and remove page listeners set it to -1 so that
     * updateScrollLayout takes the store's current page.
     */
    private int pageIndex = 0;
    /**
     * Strip progress used by updateScrollLayout while editing. Config saves it before the color
     * picker opens, and resume restores it from there.
     */
    private float scrollPosition = 0.0f;
    /**
     * Timed-out state seen on the last release. render compares it with isTimedOut to restore the
     * add sprite's still region once the timeout ends.
     */
    private boolean lastTimedOut = false;
    /**
     * X offset of the current add-button frame in the buttons texture. It steps by 128 through 0,
     * 128 and 256, then wraps back to 0.
     */
    private int animFrame = 0;
    /**
     * Seconds built up toward the next 0.1-second animation frame. It only grows while timed out.
     */
    private float animTimer = 0;

    public MainScreen(Game game, ColorPickerListener host) {
        super(game, host);
        Gdx.app.log("Main", "Main");
    }

    /**
     * Replaces the stage and the input setup, then builds a horizontal scroll strip with one
     * numbered button per page, bounded by four thin indicator bars. In editing mode it adds a
     * column of + and - buttons. It is called again whenever the page count, the mode or the
     * gradient changes, because the buttons are made from the page count at build time.
     */
    private void rebuildUi() {
        if (stage != null)
            stage.dispose();
        stage = new Stage(viewport);
        // A fresh multiplexer replaces whatever input processor was set, so the swipe detector and
        // stage from an earlier build stop receiving events. Repeated rebuilds therefore do not
        // stack listeners.
        Gdx.input.setInputProcessor(new InputMultiplexer());

        SwipeDetector swipeListener = new SwipeDetector(new SwipeDetector.SwipeListener() {

            @Override
            public void onSwipeUp() {
            }

            @Override
            public void onSwipeDown() {
            }

            @Override
            public void onSwipeLeft() {
                // Swipes only change the pattern while previewing outside editing mode with a
                // pattern active. The old texture is disposed before the next one loads, and
                // updatePictureShader then passes the new texture size to the mix shader.
                if (previewing && !editing && background.isActive()) {
                    background.getActiveCategory().selectNext();
                    if (backgroundTexture != null) backgroundTexture.dispose();
                    if (background.isActive())
                        backgroundTexture = background.getActiveCategory().loadTexture();
                    recreateFrameBuffer();
                    updatePictureShader();
                }
            }

            @Override
            public void onSwipeRight() {
                if (previewing && !editing && background.isActive()) {
                    background.getActiveCategory().selectPrevious();
                    if (backgroundTexture != null) backgroundTexture.dispose();
                    if (background.isActive())
                        backgroundTexture = background.getActiveCategory().loadTexture();
                    recreateFrameBuffer();
                    updatePictureShader();
                }
            }
        });

        // The multiplexer was created just above, so neither processor is in it yet and both are
        // added. The stage is added first, so its widgets see each event before the swipe detector
        // does.
        InputMultiplexer im = (InputMultiplexer) Gdx.input.getInputProcessor();
        if (!im.getProcessors().contains(stage, true))
            im.addProcessor(stage);
        if (!im.getProcessors().contains(swipeListener, true))
            im.addProcessor(swipeListener);

        Table rootTable = new Table();
        stage.addActor(rootTable);
        rootTable.setFillParent(true);

        Table container = new Table();

        scroll = new ScrollPane(container, skin);
        // Scrolling is allowed horizontally and blocked vertically.
        scroll.setScrollingDisabled(false, true);

        // The four bars all use the 96 by 4 selected-page region. They sit above and below the
        // page row and are slid along it by updateScrollLayout to mark the current position.
        topLeftButton = new ImageButton(new Image(selectedPageRegion).getDrawable());
        topRightButton = new ImageButton(new Image(selectedPageRegion).getDrawable());
        bottomLeftButton = new ImageButton(new Image(selectedPageRegion).getDrawable());
        bottomRightButton = new ImageButton(new Image(selectedPageRegion).getDrawable());

        container.row();
        // Each bar is as wide as its image times widthScale times 0.9, and always 4 units high.
        // Two bars share the top row.
        container.add(topLeftButton).size(topLeftButton.getWidth() * widthScale * 0.9f, 4f);
        container.add(topRightButton).size(topRightButton.getWidth() * widthScale * 0.9f, 4f);
        // The row defaults set here give every page button the page region's size scaled by 0.9.
        container.row().width(pageRegion.getRegionWidth() * widthScale * 0.9f).height(pageRegion.getRegionHeight() * heightScale * 0.9f);

        TextButton.TextButtonStyle pageButtonStyle = new TextButton.TextButtonStyle();
        pageButtonStyle.up = new Image(pageRegion).getDrawable();
        pageButtonStyle.down = new Image(pageRegion).getDrawable();
        pageButtonStyle.font = counterFont;

        // This local shadows the field, which is why the listeners write
        // MainScreen.this.pageIndex. The pre-increment makes the labels run from 1 to pageCount,
        // so 3 pages give "1", "2" and "3".
        int pageIndex = 0;
        int pageCount = gradientStore.getPageCount();
        while (pageIndex < pageCount) {
            TextButton pageButton = new TextButton("" + ++pageIndex, pageButtonStyle);
            container.add(pageButton).pad(heightScale * 10f, widthScale * 12f, heightScale * 4f, widthScale * 12f);
            pageButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The page number is read back from the button label, so the label "2" selects
                    // page index 1. scrollPosition and the field are then copied from the store,
                    // so the strip and the counter follow the choice.
                    String text = ((TextButton) event.getListenerActor()).getText().toString();
                    System.out.println("click " + text + " " + x + ", " + y);
                    gradientStore.selectPage(Integer.parseInt(text) - 1);
                    scrollPosition = gradientStore.getProgress();
                    MainScreen.this.pageIndex = gradientStore.getPageIndex();
                    applyPageColors();
                }
            });
        }
        container.row();
        container.add(bottomLeftButton).size(bottomLeftButton.getWidth() * widthScale * 0.9f, 4f);
        container.add(bottomRightButton).size(bottomRightButton.getWidth() * widthScale * 0.9f, 4f);
        scroll.setFlickScroll(true);
        scroll.setFadeScrollBars(true);
        scroll.setSmoothScrolling(true);
        scroll.setScrollbarsOnTop(true);
        rootTable.add(scroll);
        if (editing) {
            Table addPageGroup = new Table();
            TextButton.TextButtonStyle addPageButtonStyle = new TextButton.TextButtonStyle();
            addPageButtonStyle.font = editFont;
            TextButton.TextButtonStyle removePageButtonStyle = new TextButton.TextButtonStyle();
            removePageButtonStyle.font = editFont;

            TextButton addPageButton = new TextButton("+", addPageButtonStyle);
            // Each of the two buttons is half as high as the page container, so together they
            // match its height.
            addPageGroup.add(addPageButton).height(Value.percentHeight(.5f, container));
            addPageButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The field is set to -1 so that updateScrollLayout adopts the store's current
                    // page. rebuildUi runs because the number of page buttons has changed. The new
                    // strip is then laid out, a frame is drawn and the corner sprites take the
                    // current page's colors.
                    gradientStore.nextPage();
                    MainScreen.this.pageIndex = -1;
                    scrollPosition = gradientStore.getProgress();
                    rebuildUi();
                    updateScrollLayout();
                    render(deltaTime);
                    applyPageColors();
                    String text = ((TextButton) event.getListenerActor()).getText().toString();
                    System.out.println("click " + text + " " + x + ", " + y);
                }
            });

            addPageGroup.row();
            TextButton removePageButton = new TextButton("-", removePageButtonStyle);
            addPageGroup.add(removePageButton).height(Value.percentHeight(.5f, container));
            removePageButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Mirrors the + listener: after the store changes, the same rebuild, layout,
                    // draw and recolor steps run, for the same reasons.
                    gradientStore.removePage();
                    MainScreen.this.pageIndex = -1;
                    scrollPosition = gradientStore.getProgress();
                    rebuildUi();
                    updateScrollLayout();
                    render(deltaTime);
                    applyPageColors();
                    String text = ((TextButton) event.getListenerActor()).getText().toString();
                    System.out.println("click " + text + " " + x + ", " + y);
                }
            });

            rootTable.add(addPageGroup).padLeft(widthScale * 24f);
        }

        // Both sides are padded by 15 percent of the back-buffer width. In editing mode the right
        // side loses 24 units to make room for the + and - column. For example, a width of 1080
        // gives 162 on the left, and 162 or 138 on the right.
        float sidePadMargin = Gdx.graphics.getWidth() * 0.15f;
        rootTable.padLeft(sidePadMargin);
        if (!editing)
            rootTable.padRight(sidePadMargin);
        else
            rootTable.padRight(sidePadMargin - 24);
        // The strip sits lower in portrait than in landscape. A portrait height of 1920 with
        // heightScale 1 gives a top pad of 537.6, and a landscape height of 1080 gives 194.4.
        rootTable.padTop(width < height ? height * 0.28f * heightScale : height * 0.18f * heightScale);
    }

    /**
     * Tints the four corner sprites from the first page of the store's exported page. Each entry
     * is a color hex string that Color.valueOf parses. Index 0 is top-left and index 1 is
     * top-right.
     */
    private void applyPageColors() {
        String[] array = gradientStore.exportPage().getPage(0);
        topLeftSprite.setColor(Color.valueOf(array[0]));
        topRightSprite.setColor(Color.valueOf(array[1]));
        // Stored index 3 is bottom-left and index 2 is bottom-right. The same swap appears in
        // applyPickedColors, and the two must stay in step.
        bottomLeftSprite.setColor(Color.valueOf(array[3]));
        bottomRightSprite.setColor(Color.valueOf(array[2]));
    }

    /**
     * Applies colors chosen in the color picker to the corner sprites and writes them into the
     * store's slots. render stores each sprite's hex in Config before it opens the picker. A slot
     * whose Config value is empty takes the store's color for pageIndex instead. All four values
     * are cleared at the end, so a pick is applied only once.
     */
    private void applyPickedColors() {
        String colorTopLeft = Config.getButtonTopLeft();
        if (colorTopLeft.isEmpty())
            colorTopLeft = gradientStore.getColor(pageIndex, 0);
        topLeftSprite.setColor(Color.valueOf(colorTopLeft));
        gradientStore.setColor(0, colorTopLeft);
        String colorTopRight = Config.getButtonTopRight();
        if (colorTopRight.isEmpty())
            colorTopRight = gradientStore.getColor(pageIndex, 1);
        topRightSprite.setColor(Color.valueOf(colorTopRight));
        gradientStore.setColor(1, colorTopRight);
        String colorBottomLeft = Config.getButtonBottomLeft();
        if (colorBottomLeft.isEmpty())
            colorBottomLeft = gradientStore.getColor(pageIndex, 3);
        bottomLeftSprite.setColor(Color.valueOf(colorBottomLeft));
        gradientStore.setColor(3, colorBottomLeft);
        String colorBottomRight = Config.getButtonBottomRight();
        if (colorBottomRight.isEmpty())
            colorBottomRight = gradientStore.getColor(pageIndex, 2);
        bottomRightSprite.setColor(Color.valueOf(colorBottomRight));
        gradientStore.setColor(2, colorBottomRight);

        Config.setButtonTopLeft("");
        Config.setButtonTopRight("");
        Config.setButtonBottomLeft("");
        Config.setButtonBottomRight("");
    }

    /**
     * When turned on, this regenerates the fonts at sizes based on orientation, loads the button
     * and page textures the first time, rebuilds the stage, places and scales the sprites for the
     * current size and applies any picked colors. When turned off, it only clears the flag. For
     * example, widthScale 1.5 in portrait gives font sizes of 33, 54, 60 and 132.
     */
    public void previewStateChange(boolean toPreviewing) {
        if (toPreviewing) {
            int versionFontSize, titleFontSize, counterFontSize, buttonFontSize;
            if (width < height) {
                versionFontSize = (int) (widthScale * 22);
                titleFontSize = (int) (widthScale * 36);
                counterFontSize = (int) (widthScale * 40);
                buttonFontSize = (int) (widthScale * 88);
            } else {
                versionFontSize = (int) (widthScale * 19);
                titleFontSize = (int) (widthScale * 32);
                counterFontSize = (int) (widthScale * 33);
                buttonFontSize = (int) (widthScale * 68);
            }
            // Each call creates new fonts, and resize calls this every time, so the old fonts are
            // disposed first.
            if (versionFont != null) versionFont.dispose();
            if (titleFont != null) titleFont.dispose();
            if (counterFont != null) counterFont.dispose();
            if (editFont != null) editFont.dispose();

            FontFactory factory = new FontFactory();
            versionFont = factory.generateFont(Gdx.files.internal("font/11181.otf"), "version", versionFontSize);
            FileHandle regularFontFile = Gdx.files.internal("font/10622.ttf");
            titleFont = factory.generateFont(regularFontFile, "10622", titleFontSize);
            titleFont.setColor(1.0f, 1.0f, 1.0f, 0.4f);
            counterFont = factory.generateFont(regularFontFile, "10622", counterFontSize);
            editFont = factory.generateFont(regularFontFile, "10622", buttonFontSize);

            // The textures are loaded only once, guarded by null checks. The regions are pixel
            // rectangles inside those images.
            if (pageTexture == null) {
                pageTexture = new Texture(Gdx.files.internal("data/element_page.png"));
                pageRegion = new TextureRegion(pageTexture, 0, 7, 96, 150);
            }
            if (selectedPageTexture == null) {
                selectedPageTexture = new Texture(Gdx.files.internal("data/element_sel_page.png"));
                selectedPageRegion = new TextureRegion(selectedPageTexture, 0, 0, 96, 4);
            }
            if (buttonsTexture == null) {
                buttonsTexture = new Texture(Gdx.files.internal("data/buttons.png"));
                buttonsTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
                plusRegion = new TextureRegion(buttonsTexture, 20, 532, 88, 88);
                minusRegion = new TextureRegion(buttonsTexture, 148, 532, 88, 88);
                nextRegion = new TextureRegion(buttonsTexture, 128, 128, 128, 128);
                prevRegion = new TextureRegion(buttonsTexture, 0, 128, 128, 128);
                cancelRegion = new TextureRegion(buttonsTexture, 512, 0, 128, 128);
                // When timed out, the add button starts on the texture row at y 256, the same row
                // the animation in render steps through. Otherwise it uses the still image at 256,
                // 128.
                if (isTimedOut())
                    addRegion = new TextureRegion(buttonsTexture, 0, 256, 128, 128);
                else
                    addRegion = new TextureRegion(buttonsTexture, 256, 128, 128, 128);
                doneRegion = new TextureRegion(buttonsTexture, 384, 0, 128, 128);
                copyRegion = new TextureRegion(buttonsTexture, 128, 0, 128, 128);
                pasteRegion = new TextureRegion(buttonsTexture, 256, 0, 128, 128);
                pictureRegion = new TextureRegion(buttonsTexture, 0, 384, 148, 128);
                defaultRegion = new TextureRegion(buttonsTexture, 0, 0, 128, 128);
                // All four corner sprites share the same region. Their colors come only from the
                // tint set by applyPageColors or applyPickedColors.
                topLeftSprite = new Sprite(defaultRegion);
                topRightSprite = new Sprite(defaultRegion);
                bottomLeftSprite = new Sprite(defaultRegion);
                bottomRightSprite = new Sprite(defaultRegion);
                prevSprite = new Sprite(prevRegion);
                nextSprite = new Sprite(nextRegion);
                cancelSprite = new Sprite(cancelRegion);
                addSprite = new Sprite(addRegion);
                doneSprite = new Sprite(doneRegion);
                copySprite = new Sprite(copyRegion);
                pasteSprite = new Sprite(pasteRegion);
                pictureSprite = new Sprite(pictureRegion);
            }
            // This has to come after the texture and font setup above, because rebuildUi reads
            // pageRegion, selectedPageRegion and counterFont.
            rebuildUi();

            int buttonVertOffset1 = (int) (heightScale * 50);
            int buttonVertOffset2;
            // Buttons are drawn at scale 1 in portrait and 0.8 in landscape. The second vertical
            // offset is also flipped between the two: minus 20 in portrait, 40 in landscape.
            float buttonScale = 0.8f;
            if (width < height) {
                buttonVertOffset2 = (int) (heightScale * -20);
                buttonScale = 1f;
            } else {
                buttonVertOffset2 = (int) (heightScale * 40);
            }
            // The scale is rounded to one decimal place. For example, widthScale 1.37 times 0.8 is
            // 1.096, which rounds to 11 tenths, giving 1.1.
            float buttonScaleWidth = Math.round(widthScale * buttonScale * 10) / 10.0f;
            float buttonScaleHeight = Math.round(heightScale * buttonScale * 10) / 10.0f;
            // The camera has y pointing up, so a small y is near the bottom of the screen. The
            // sprites named top are therefore placed near the bottom edge, and the ones named
            // bottom near the top. Left sprites start at 6 percent of the width, and right sprites
            // end at 94 percent.
            topLeftSprite.setPosition(width * .06f * buttonScale, topLeftSprite.getHeight() - heightScale * 20);
            topRightSprite.setPosition(width * .94f - topRightSprite.getWidth(), topRightSprite.getHeight() - heightScale * 20);
            bottomLeftSprite.setPosition(width * .06f * buttonScale, height - bottomLeftSprite.getHeight() - heightScale * 60 - buttonVertOffset1);
            bottomRightSprite.setPosition(width * .94f - bottomRightSprite.getWidth(), height - bottomRightSprite.getHeight() - heightScale * 60 - buttonVertOffset1);
            topLeftSprite.setScale(buttonScaleWidth, buttonScaleHeight);
            topRightSprite.setScale(buttonScaleWidth, buttonScaleHeight);
            bottomLeftSprite.setScale(buttonScaleWidth, buttonScaleHeight);
            bottomRightSprite.setScale(buttonScaleWidth, buttonScaleHeight);
            // The previous and next arrows are centered vertically and raised by
            // buttonVertOffset1.
            prevSprite.setPosition(width * .06f * buttonScale, (height - prevSprite.getHeight()) / 2f + buttonVertOffset1);
            nextSprite.setPosition(width * .94f - nextSprite.getWidth(), (height - nextSprite.getHeight()) / 2f + buttonVertOffset1);
            prevSprite.setScale(buttonScaleWidth, buttonScaleHeight);
            nextSprite.setScale(buttonScaleWidth, buttonScaleHeight);
            pictureSprite.setPosition(width / 2f - (pictureSprite.getWidth() + widthScale * 20), pictureSprite.getHeight() - buttonVertOffset2);
            // The add sprite's height is taken from cancelSprite, but both regions are 128 high,
            // so the value is the same.
            addSprite.setPosition(width / 2f + widthScale * 20, cancelSprite.getHeight() - buttonVertOffset2);
            pictureSprite.setScale(buttonScaleWidth, buttonScaleHeight);
            addSprite.setScale(buttonScaleWidth, buttonScaleHeight);
            doneSprite.setPosition(width / 2f - (doneSprite.getWidth() + widthScale * 12), doneSprite.getHeight() - buttonVertOffset2);
            cancelSprite.setPosition(width / 2f + widthScale * 12, cancelSprite.getHeight() - buttonVertOffset2);
            doneSprite.setScale(buttonScaleWidth, buttonScaleHeight);
            cancelSprite.setScale(buttonScaleWidth, buttonScaleHeight);
            // Copy and paste sit on either side of the center at (height minus sprite height)
            // divided by 1.4. For example, a height of 1920, a sprite height of 128 and a portrait
            // offset of -20 give 1280 plus 20, which is 1300.
            copySprite.setPosition(width / 2f - copySprite.getWidth() - widthScale * 10, (height - copySprite.getHeight()) / 1.4f - buttonVertOffset2);
            pasteSprite.setPosition(width / 2f + widthScale * 10, (height - pasteSprite.getHeight()) / 1.4f - buttonVertOffset2);
            copySprite.setScale(buttonScaleWidth, buttonScaleHeight);
            pasteSprite.setScale(buttonScaleWidth, buttonScaleHeight);

            // This runs every time the preview is turned on. When it returns from the color
            // picker, the picked colors reach the sprites and the store.
            applyPickedColors();
        }

        previewing = toPreviewing;

        showClickHint();
    }

    /**
     * Plays a one-time hand hint: after a 0.7-second delay, a click image slides from 12 percent
     * to 84 percent of the width at 70 percent height over one second, then removes itself. The
     * actor sets the image's position after drawing it, so the image follows the actor one frame
     * behind.
     */
    private void showClickHint() {
        if (previewing && background.isActive() && !clickHintShown) {
            clickHintImage = new Image(new Texture(Gdx.files.internal("data/click.png")));
            clickHintImage.setSize(100f * widthScale, 100f * heightScale);
            clickHint = new Actor() {
                {
                    setPosition(MainScreen.this.width * .12f, MainScreen.this.height * .7f, Align.center);
                }
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    clickHintImage.draw(batch, 1);
                    clickHintImage.setPosition(getX(), getY());
                }
            };
            stage.addActor(clickHint);
            clickHint.addAction(Actions.sequence(Actions.delay(0.7f), Actions.moveTo(width * .84f, height * .7f, 1f, Interpolation.circle), Actions.removeActor()));
        }
    }

    @Override
    public void pause() {
        Gdx.app.log("Main", "pause");
    }

    /**
     * Allocates an RGB framebuffer with no depth buffer at the back-buffer size. Nearest filtering
     * makes each screen pixel read exactly one texel of the gradient.
     */
    public void recreateFrameBuffer() {
        if (fbo != null)
            fbo.dispose();
        fbo = new FrameBuffer(Pixmap.Format.RGB888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        fbo.getColorBufferTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
    }

    /**
     * Compiles the two shaders once each. With pedantic off, setting a uniform the shader lacks
     * does not throw. A failed compile prints the log and ends the process. The mix shader's
     * samplers are tied to texture units 0 and 1, which renderFrame binds to the framebuffer and
     * the pattern texture.
     */
    public void loadShaders() {
        if (defaultShader == null) {
            ShaderProgram.pedantic = false;

            defaultShader = new ShaderProgram(Gdx.files.internal("raw/def_vert.glsl"), Gdx.files.internal("raw/def_frag.glsl"));
            if (!defaultShader.isCompiled()) {
                System.err.println(defaultShader.getLog());
                System.exit(0);
            }
        }

        if (liteMixShader == null) {
            ShaderProgram.pedantic = false;
            liteMixShader = new ShaderProgram(Gdx.files.internal("raw/lite_mix_vert.glsl"), Gdx.files.internal("raw/lite_mix_frag.glsl"));
            if (!liteMixShader.isCompiled()) {
                System.err.println(liteMixShader.getLog());
                System.exit(0);
            }
        }

        liteMixShader.begin();
        liteMixShader.setUniformi("u_texture", 0);
        liteMixShader.setUniformi("u_pattern", 1);
        liteMixShader.end();
    }

    /**
     * Rebuilds the pattern manager from Config: the active flag, the category index and the
     * pattern index, in that order.
     */
    private void reloadBackground() {
        if (background != null)
            background.dispose();
        background = new CategoryManager();
        background.setActive(Config.isPatternActive());
        background.setActiveIndex(Config.getBgCategoryIdx());
        background.selectPatternIndex(Config.getPatternIdx());
    }

    /**
     * Reads Config and then builds the resources in the order they depend on each other. Scale
     * comes first, then the background and gradient store. The camera must exist before
     * updatePictureShader, and loadShaders must run before it as well, because updatePictureShader
     * uses the mix shader.
     */
    @Override
    public void show() {
        Gdx.app.log("Main", "Show");

        Config.load();
        updateUiScale();
        reloadBackground();
        editing = Config.isEditMode();
        copyPasteEnabled = Config.isPrefEditMode();
        setFps(Config.fpsLimit);
        // A seek bar value of 50 gives normal speed. It is the same formula resume uses.
        animationSpeed = Config.getSeekBarValue() / 50.0f;
        clipboard = Gdx.app.getClipboard();
        touchPoint = new Vector3();
        startMillis = TimeUtils.millis();
        framesPerSecond = Gdx.graphics.getFramesPerSecond();

        if (skin == null) {
            skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        }

        // fullscreenMesh is null only on the first show, so that first show always starts outside
        // editing mode, whatever Config holds.
        if (fullscreenMesh == null) {
            editing = false;
            fullscreenMesh = createQuadMesh();
        }

        if (gradientMesh == null) {
            gradientMesh = createGradientMesh();
        }

        if (backgroundTexture != null)
            backgroundTexture.dispose();
        if (background.isActive())
            backgroundTexture = background.getActiveCategory().loadTexture();

        ensureGradientLoaded();
        // Wrap is turned on exactly when editing. The same pairing is kept in resume and wherever
        // editing changes in render.
        gradientStore.setWrap(editing);

        if (spriteBatch == null) {
            spriteBatch = new SpriteBatch(512);
        }

        if (smallSpriteBatch == null)
            smallSpriteBatch = new SpriteBatch(4);

        resetCamera();
        recreateFrameBuffer();
        loadShaders();
        updatePictureShader();

        if (previewing) {
            rebuildUi();
        }

        clickHintShown = background.isActive();

    }

    /**
     * Reloads the gradients last saved to preferences, which drops unsaved page edits. It keeps
     * the current gradient index and returns to page 0. If nothing is stored, the current store
     * stays in use. The UI is rebuilt in either case.
     */
    private void resetGradient() {
        Gdx.app.log("SetDefGraditns", "");
        ColorGradient stored = ColorGradient.loadFromPrefs();
        if (stored != null) {
            stored.selectGradient(gradientStore.getGradientIndex());
            stored.selectPage(0);
            gradientStore.dispose();
            gradientStore = stored;
        }
        rebuildUi();
    }

    /**
     * Passes the pattern texture size and its scale to the mix shader. It does nothing until both
     * the camera and a pattern texture exist. The scale is the pattern's own scale times
     * widthScale times 0.75, so a pattern scale of 2 with widthScale 1.2 gives 1.8.
     */
    private void updatePictureShader() {
        if (camera == null) return;
        if (backgroundTexture == null) return;
        liteMixShader.begin();
        liteMixShader.setUniformf("u_pic_size", backgroundTexture.getWidth(), backgroundTexture.getHeight());
        liteMixShader.setUniformf("u_pic_scale", background.getActiveCategory().getSelectedPattern().getScale() * widthScale * 0.75f);
        liteMixShader.end();
    }

    /**
     * Only acts when no store is loaded. It loads from preferences, or creates a default store and
     * saves it. It then selects the gradient stored as the theme type, which also sets the
     * displayed name.
     */
    private void ensureGradientLoaded() {
        if (gradientStore == null) {
            gradientStore = ColorGradient.loadFromPrefs();
            if (gradientStore == null) {
                gradientStore = new ColorGradient();
                gradientStore.save();
            }
            backgroundIndex = Config.getThemeType();
            storeBackgroundIndex();
        }
    }

    /**
     * Re-reads Config after the app regains focus, for example when returning from the color
     * picker or background screen. A pending reset flag is cleared and replaces the store with a
     * fresh load. In editing mode, the scroll and page saved by render before the picker opened
     * are restored; otherwise both return to 0.
     */
    @Override
    public void resume() {
        Gdx.app.log("Main", "resume");

        if (Config.isResetGradients()) {
            Config.setResetGradients(false);
            gradientStore.dispose();
            gradientStore = null;
            ensureGradientLoaded();
        }

        reloadBackground();
        editing = Config.isEditMode();
        copyPasteEnabled = Config.isPrefEditMode();

        if (backgroundTexture != null)
            backgroundTexture.dispose();
        if (background.isActive())
            backgroundTexture = background.getActiveCategory().loadTexture();
        recreateFrameBuffer();
        loadShaders();
        updatePictureShader();
        gradientStore.setWrap(editing);
        if (editing) {
            scrollPosition = Config.getGradStep();
            pageIndex = Config.getPageIdx();
        } else {
            scrollPosition = 0.0f;
            pageIndex = 0;
        }
        gradientStore.selectPage(pageIndex);
        setFps(Config.fpsLimit);
        animationSpeed = Config.getSeekBarValue() / 50.0f;
        clickHintShown = Config.isPatternActive();
    }

    /**
     * The first six resources are released without null checks, so this expects show to have run.
     * The rest are checked for null first.
     */
    @Override
    public void dispose() {
        Gdx.app.log("Main", "dispose");

        skin.dispose();
        fullscreenMesh.dispose();
        gradientMesh.dispose();
        background.dispose();
        defaultShader.dispose();
        liteMixShader.dispose();

        if (spriteBatch != null) spriteBatch.dispose();
        if (smallSpriteBatch != null) smallSpriteBatch.dispose();
        if (fbo != null) fbo.dispose();
        if (spareFrameBuffer != null) spareFrameBuffer.dispose();
        if (backgroundTexture != null) backgroundTexture.dispose();
        if (buttonsTexture != null) buttonsTexture.dispose();
        if (pageTexture != null) pageTexture.dispose();
        if (selectedPageTexture != null) selectedPageTexture.dispose();
        if (stage != null) stage.dispose();
        if (gradientStore != null) gradientStore.dispose();
        if (versionFont != null) versionFont.dispose();
        if (titleFont != null) titleFont.dispose();
        if (counterFont != null) counterFont.dispose();
        if (editFont != null) editFont.dispose();
    }

    @Override
    public void hide() {
        Gdx.app.log("Main", "hide");
    }

    /**
     * Averages the pixel density over 300 with the shorter screen side over 720. For example, 480
     * ppi on a screen whose short side is 1080 gives (1.6 + 1.5) / 2, which is 1.55.
     */
    private void updateUiScale() {
        widthScale = (Gdx.graphics.getPpiX() / 300f + Math.min(height, width) / 720f) / 2f;
        heightScale = widthScale;
    }

    /**
     * The camera and viewport are recreated, and while previewing the viewport's world size is
     * swapped to match the new orientation. The pattern quad is rebuilt at the new back-buffer
     * size, and previewStateChange redoes the fonts, sprites and stage for that size.
     */
    @Override
    public void resize(int w, int h) {
        super.resize(w, h);
        Gdx.app.log("Main", "resize");
        updateUiScale();
        resetCamera();
        if (previewing) {
            if (w > h && viewport.getWorldWidth() < viewport.getWorldHeight())
                viewport.setWorldSize(2560f, 1440f);
            if (w < h && viewport.getWorldWidth() > viewport.getWorldHeight())
                viewport.setWorldSize(1440f, 2560f);
            viewport.update(w, h, true);
        }
        gradientMesh.updateVertices(0, buildQuadVertices());
        previewStateChange(previewing);
    }

    /**
     * Treats density times 300 as pixels per inch. For example, density 2 gives 600, so a 1200 by
     * 1800 screen measures 2 by 3 inches and its diagonal is the square root of 13, about 3.61.
     */
    public double getScreenDiagonal() {
        float ppi = Gdx.graphics.getDensity() * 300f;
        float wppi = Gdx.graphics.getWidth() / ppi;
        float hppi = Gdx.graphics.getHeight() / ppi;
        return Math.sqrt(Math.pow(wppi, 2) + Math.pow(hppi, 2));
    }

    /**
     * Writes the gradient index to Config, selects it in the store and caches its name for the
     * counter text.
     */
    private void storeBackgroundIndex() {
        Config.setThemeType(backgroundIndex);
        gradientStore.selectGradient(backgroundIndex);
        backgroundName = gradientStore.getCurrentGradient().getName();
    }

    // True once more than two hours have passed since the last stored ad time
    private boolean isTimedOut() {
        long currentTime = System.currentTimeMillis();
        long diffInMillisec = currentTime - Config.lastAdTime;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(diffInMillisec);
        // For example, 7201 seconds since the stored time gives true, and exactly 7200 gives
        // false.
        return seconds > 7200;
    }


    /**
     * Per frame, this first handles a finished touch by hit-testing the sprites for the current
     * mode. It then advances the add-button animation, lays out the page strip, draws the frame
     * and, on Android, limits the frame rate. The hit tests are separate ifs, so one release is
     * checked against every sprite.
     */
    @Override
    public void render(float delta) {

        // The back key is only logged here.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            Gdx.app.log("Main - render", "Keys.BACK");

        }

        // unproject turns the y-down screen position into the camera's y-up world coordinates,
        // which is the space the sprite bounds use.
        if (Gdx.input.isTouched()) {
            touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchPoint);
            touched = true;
        } else {

            // Actions fire on the first frame after the finger lifts, at the last touched point,
            // and only while previewing.
            if (touched && previewing) {
                if (editing) {
                    if (touchPoint.x > topLeftSprite.getX() && touchPoint.x < (topLeftSprite.getX() + topLeftSprite.getWidth()) &&
                            touchPoint.y > topLeftSprite.getY() && touchPoint.y < (topLeftSprite.getY() + topLeftSprite.getHeight())) {
                        // Color.toString gives eight hex digits, RRGGBBAA, so the first six form
                        // "#rrggbb"; opaque white becomes "#ffffff". The edit mode, scroll and
                        // page are saved so that resume can restore the editing session after the
                        // picker. The hex is saved so that applyPickedColors has a color for this
                        // corner.
                        String hex = "#" + topLeftSprite.getColor().toString().substring(0, 6);
                        Config.setEditMode(true);
                        Config.setGradStep(scrollPosition);
                        Config.setPageIdx(pageIndex);
                        Config.setButtonTopLeft(hex);
                        host.openColorPicker("ButtonTL", topLeftSprite.getColor());
                    }
                    if (touchPoint.x > topRightSprite.getX() && touchPoint.x < (topRightSprite.getX() + topRightSprite.getWidth()) &&
                            touchPoint.y > topRightSprite.getY() && touchPoint.y < (topRightSprite.getY() + topRightSprite.getHeight())) {
                        String hex = "#" + topRightSprite.getColor().toString().substring(0, 6);
                        Config.setEditMode(true);
                        Config.setGradStep(scrollPosition);
                        Config.setPageIdx(pageIndex);
                        Config.setButtonTopRight(hex);
                        host.openColorPicker("ButtonTR", topRightSprite.getColor());
                    }
                    if (touchPoint.x > bottomLeftSprite.getX() && touchPoint.x < (bottomLeftSprite.getX() + bottomLeftSprite.getWidth()) &&
                            touchPoint.y > bottomLeftSprite.getY() && touchPoint.y < (bottomLeftSprite.getY() + bottomLeftSprite.getHeight())) {
                        String hex = "#" + bottomLeftSprite.getColor().toString().substring(0, 6);
                        Config.setEditMode(true);
                        Config.setGradStep(scrollPosition);
                        Config.setPageIdx(pageIndex);
                        Config.setButtonBottomLeft(hex);
                        host.openColorPicker("ButtonBL", bottomLeftSprite.getColor());

                    }
                    if (touchPoint.x > bottomRightSprite.getX() && touchPoint.x < (bottomRightSprite.getX() + bottomRightSprite.getWidth()) &&
                            touchPoint.y > bottomRightSprite.getY() && touchPoint.y < (bottomRightSprite.getY() + bottomRightSprite.getHeight())) {
                        String hex = "#" + bottomRightSprite.getColor().toString().substring(0, 6);
                        Config.setEditMode(true);
                        Config.setGradStep(scrollPosition);
                        Config.setPageIdx(pageIndex);
                        Config.setButtonBottomRight(hex);
                        host.openColorPicker("ButtonBR", bottomRightSprite.getColor());
                    }
                    // Done leaves editing mode, saves the store and returns to the first page.
                    if (touchPoint.x > doneSprite.getX() && touchPoint.x < (doneSprite.getX() + doneSprite.getWidth()) && touchPoint.y > doneSprite.getY() && touchPoint.y < (doneSprite.getY() + doneSprite.getHeight())) {
                        editing = false;
                        Config.setEditMode(editing);
                        gradientStore.setWrap(editing);
                        gradientStore.selectPage(0);
                        gradientStore.save();
                        rebuildUi();
                        scrollPosition = 0.0f;
                        pageIndex = 0;
                        Gdx.app.log("ButtonEditExit", "mGradStep = Config.GetGradStep(); " + scrollPosition);
                    }
                    // Cancel leaves editing mode without saving. resetGradient then reloads the
                    // saved gradients, which drops the edits.
                    if (touchPoint.x > cancelSprite.getX() && touchPoint.x < (cancelSprite.getX() + cancelSprite.getWidth()) && touchPoint.y > cancelSprite.getY() && touchPoint.y < (cancelSprite.getY() + cancelSprite.getHeight())) {
                        editing = false;
                        Config.setEditMode(editing);
                        gradientStore.setWrap(editing);
                        gradientStore.selectPage(0);
                        scrollPosition = 0.0f;
                        pageIndex = 0;
                        resetGradient();
                    }
                } else {
                    if (touchPoint.x > pictureSprite.getX() && touchPoint.x < (pictureSprite.getX() + pictureSprite.getWidth()) && touchPoint.y > pictureSprite.getY() && touchPoint.y < (pictureSprite.getY() + pictureSprite.getHeight())) {
                        host.showBackgroundScreen();
                    }
                    // When timed out, the ad time is stored and saved before the interstitial is
                    // shown, which restarts the two-hour window. Editing mode starts either way,
                    // on page 0, with the corner sprites showing that page.
                    if (touchPoint.x > addSprite.getX() && touchPoint.x < (addSprite.getX() + addSprite.getWidth()) && touchPoint.y > addSprite.getY() && touchPoint.y < (addSprite.getY() + addSprite.getHeight())) {
                        if (isTimedOut()) {
                            Config.lastAdTime = System.currentTimeMillis();
                            Config.save();
                            host.showInterstitial();
                        }
                        editing = true;
                        Config.setEditMode(editing);
                        gradientStore.setWrap(editing);
                        gradientStore.selectPage(0);
                        pageIndex = 0;
                        scrollPosition = 0.0f;
                        applyPageColors();
                        rebuildUi();
                    }
                    // Steps to the next gradient and wraps at the end. For example, with 5
                    // gradients, index 4 goes to 0. The previous button below does the reverse, so
                    // 0 goes to 4.
                    if (touchPoint.x > nextSprite.getX() && touchPoint.x < (nextSprite.getX() + nextSprite.getWidth()) && touchPoint.y > nextSprite.getY() && touchPoint.y < (nextSprite.getY() + nextSprite.getHeight())) {
                        backgroundIndex = Config.getThemeType();
                        if (backgroundIndex < gradientStore.getGradientCount() - 1) {
                            backgroundIndex++;
                        } else {
                            backgroundIndex = 0;
                        }
                        storeBackgroundIndex();
                        rebuildUi();
                    }
                    if (touchPoint.x > prevSprite.getX() && touchPoint.x < (prevSprite.getX() + prevSprite.getWidth()) && touchPoint.y > prevSprite.getY() && touchPoint.y < (prevSprite.getY() + prevSprite.getHeight())) {
                        backgroundIndex = Config.getThemeType();
                        if (backgroundIndex == 0) {
                            backgroundIndex = gradientStore.getGradientCount() - 1;
                        } else {
                            backgroundIndex--;
                        }
                        storeBackgroundIndex();
                        rebuildUi();
                    }
                }
                // Copy and paste are hit-tested in both modes. What they carry depends on editing:
                // one page while editing, a whole gradient otherwise.
                if (copyPasteEnabled) {
                    if (touchPoint.x > pasteSprite.getX() && touchPoint.x < (pasteSprite.getX() + pasteSprite.getWidth()) && touchPoint.y > pasteSprite.getY() && touchPoint.y < (pasteSprite.getY() + pasteSprite.getHeight())) {
                        Gson gson = new Gson();
                        try {
                            // The clipboard text is parsed as PageData JSON. Any exception,
                            // including one from parsing, is caught and only logged.
                            PageData pageData = gson.fromJson(clipboard.getContents(), PageData.class);
                            if (pageData != null && editing) {
                                if (pageData.getType().equals("page")) {
                                    // A "page" payload replaces the current page, only in editing
                                    // mode. A "gradient" payload replaces the current gradient.
                                    gradientStore.setPageColors(pageData.getPage(0));
                                    rebuildUi();
                                    applyPageColors();
                                    Gdx.input.vibrate(50);
                                }

                            } else if (pageData.getType().equals("gradient")) {
                                gradientStore.setCurrentGradient(pageData);
                                rebuildUi();
                                applyPageColors();
                                Gdx.input.vibrate(50);
                            }
                        } catch (Exception e) {
                            Gdx.app.log("Error", "Json parse error");
                        }
                    }
                    // While editing, the current page is exported; otherwise the whole current
                    // gradient is. These are the two payloads that paste accepts.
                    if (touchPoint.x > copySprite.getX() && touchPoint.x < (copySprite.getX() + copySprite.getWidth()) && touchPoint.y > copySprite.getY() && touchPoint.y < (copySprite.getY() + copySprite.getHeight())) {
                        Gson gson = new Gson();
                        if (editing) {
                            try {
                                clipboard.setContents(gson.toJson(gradientStore.exportPage()));
                            } catch (Exception e) {
                                Gdx.app.log("Error", "Json parse error");
                            }
                            Gdx.input.vibrate(50);
                        } else {
                            clipboard.setContents(gson.toJson(gradientStore.getCurrentGradient()));
                            Gdx.input.vibrate(50);
                        }
                    }
                }
            }

            // Tracks changes in the timed-out state. When the timeout ends, the add sprite gets
            // its still image back. When it begins, only the flag is updated, because the
            // animation below sets the region.
            if (lastTimedOut != isTimedOut()) {
                if (isTimedOut()) {
                    lastTimedOut = isTimedOut();
                } else {
                    if (addSprite != null)
                        addSprite.setRegion(new TextureRegion(buttonsTexture, 256, 128, 128, 128));
                    lastTimedOut = isTimedOut();
                }
            }
            touched = false;
        }

        // Cycle the add button through its animation frames every 0.1 s while timed out
        if (isTimedOut()) {
            animTimer += delta;
        }
        // The test passes once more than 0.1 seconds have built up. Subtracting 0.1 keeps the
        // remainder, so the frame timing stays even. After 256 the frame goes back to 0.
        if (animTimer / .1f > 1) {
            animTimer = animTimer - .1f;
            animFrame = animFrame + 128;
            if (animFrame >= 384) animFrame = 0;
            if (addSprite != null)
                addSprite.setRegion(new TextureRegion(buttonsTexture, animFrame, 256, 128, 128));
        }

        // The strip bars exist only after rebuildUi, which only happens in preview mode.
        if (previewing)
            updateScrollLayout();

        renderFrame(delta);

        if (isAndroid)
            limitFrameRate();

        framesPerSecond = Gdx.graphics.getFramesPerSecond();

        if (!isAndroid && Gdx.input.isKeyPressed(Input.Keys.ESCAPE))
            Gdx.app.exit();
    }

    /**
     * Draws the gradient quad. When a pattern is active, the quad goes first into the framebuffer,
     * and then that texture and the pattern are mixed onto the screen. In preview mode the text,
     * sprites and stage are drawn on top. Depth writes are off and alpha blending is on for the
     * whole frame, and the depth mask is restored at the end.
     */
    private void renderFrame(float delta) {
        super.render(delta);

        camera.update();

        Gdx.gl.glDepthMask(false);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // While editing, the page's fixed colors are shown. Otherwise blendCurrent advances the
        // gradient by the scaled delta, and that delta is also stored in deltaTime.
        if (previewing && editing) {
            fullscreenMesh.updateVertices(0, buildColorVertices(gradientStore.getColorFloats()));

        } else {
            deltaTime = delta * animationSpeed;
            fullscreenMesh.updateVertices(0, buildColorVertices(gradientStore.blendCurrent(deltaTime)));
        }

        if (background.isActive()) {

            fbo.begin();

            defaultShader.begin();
            defaultShader.setUniformMatrix("u_projTrans", camera.combined);
            fullscreenMesh.render(defaultShader, GL20.GL_TRIANGLES);
            defaultShader.end();

            fbo.end();

            liteMixShader.begin();
            liteMixShader.setUniformMatrix("u_projTrans", camera.combined);
            if (backgroundTexture != null) {
                // glTexParameteri acts on the texture bound to the active unit, so unit 1 is made
                // active before the repeat wrap is set on the pattern. Unit 0 is made active again
                // before the framebuffer texture is bound, which leaves unit 0 active for the
                // later batch drawing.
                gl.glActiveTexture(GL20.GL_TEXTURE1);
                backgroundTexture.bind(1);
                gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, GL20.GL_REPEAT);
                gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, GL20.GL_REPEAT);
            }
            gl.glActiveTexture(GL20.GL_TEXTURE0);
            fbo.getColorBufferTexture().bind(0);
            gradientMesh.render(liteMixShader, GL20.GL_TRIANGLES);
            liteMixShader.end();

        } else {

            defaultShader.begin();
            defaultShader.setUniformMatrix("u_projTrans", camera.combined);
            fullscreenMesh.render(defaultShader, GL20.GL_TRIANGLES);
            defaultShader.end();
        }



        if (previewing) {

            spriteBatch.setProjectionMatrix(camera.combined);
            spriteBatch.begin();

            if (versionFont != null) {
                versionFont.draw(spriteBatch, "FPS: " + framesPerSecond, widthScale * 20, Gdx.graphics.getHeight() - heightScale * 60, 0f, Align.left, true);
            }

            if (titleFont != null) {
                titleFont.draw(spriteBatch, "QLED color", Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() - heightScale * 60, 0f, Align.center, true);
            }
            if (counterFont != null) {
                // Shows the one-based page number; for example, pageIndex 0 with 4 pages reads
                // "name: 1 of 4". When a pattern is active, a second line shows the pattern
                // position the same way.
                counterFont.draw(spriteBatch, backgroundName + ": " + (pageIndex + 1) + " of " + gradientStore.getPageCount(), Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() - heightScale * 140, 0f, Align.center, true);
                if (background.isActive()) {
                    counterFont.draw(spriteBatch, "Background: " + (background.getActiveCategory().getSelectedIndex() + 1) + " of " + background.getActiveCategory().getPatterns().size(), Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() - heightScale * 180, 0f, Align.center, true);
                }
            }

            if (copyPasteEnabled) {
                pasteSprite.draw(spriteBatch);
                copySprite.draw(spriteBatch);
            }

            if (editing) {
                topLeftSprite.draw(spriteBatch);
                topRightSprite.draw(spriteBatch);
                bottomLeftSprite.draw(spriteBatch);
                bottomRightSprite.draw(spriteBatch);
                doneSprite.draw(spriteBatch);
                cancelSprite.draw(spriteBatch);
            } else {
                prevSprite.draw(spriteBatch);
                nextSprite.draw(spriteBatch);
                addSprite.draw(spriteBatch);
                pictureSprite.draw(spriteBatch);
            }
            spriteBatch.end();

            // Scene2d actions, including the click hint's motion, are advanced by the real frame
            // time. The viewport is applied so that the stage draws in its own coordinates.
            stage.act(Gdx.graphics.getDeltaTime());
            viewport.apply();
            stage.draw();
        }

        Gdx.gl.glDepthMask(true);
    }

    /**
     * Slides the indicator bars to the current progress, which is scrollPosition while editing and
     * the store's progress otherwise. For example, with a preferred width of 800, progress 0.25
     * and scale 1, the left bars are at 213 and the right bars at 213 - 800 = -587. The pane
     * scrolls only when the page changes.
     */
    private void updateScrollLayout() {
        float scrollProgress = editing ? scrollPosition : gradientStore.getProgress();
        topLeftButton.setPosition(widthScale * 13 + scroll.getPrefWidth() * scrollProgress, topLeftButton.getY());
        topRightButton.setPosition(widthScale * 13 + scroll.getPrefWidth() * scrollProgress - scroll.getPrefWidth(), topRightButton.getY());
        bottomLeftButton.setPosition(widthScale * 13 + scroll.getPrefWidth() * scrollProgress, bottomLeftButton.getY());
        bottomRightButton.setPosition(widthScale * 13 + scroll.getPrefWidth() * scrollProgress - scroll.getPrefWidth(), bottomRightButton.getY());
        // Outside editing, the shown page follows the store. When editing, the field keeps its
        // value and only the scroll position is corrected, except after + and -: they set the
        // field to -1, and it takes the store's page.
        if (pageIndex != gradientStore.getCurrentPageIndex()) {
            if (!editing || pageIndex == -1)
                pageIndex = gradientStore.getCurrentPageIndex();
            scrollToSelected();
        }
    }

    /**
     * Scrolls so that the top-left bar is centered in the pane.
     */
    private void scrollToSelected() {
        scroll.setScrollX(topLeftButton.getX() - scroll.getWidth() / 2f + topLeftButton.getWidth() / 2f);
    }

    /**
     * Creates a new y-up orthographic camera over the screen size, centered on it, with a
     * ScreenViewport wrapping it. The stage keeps the viewport it was built with until the next
     * rebuildUi.
     */
    private void resetCamera() {
        Gdx.app.log("Main", "resetCamera");
        camera = new OrthographicCamera();
        viewport = new ScreenViewport(camera);
        camera.setToOrtho(false, width, height);
        camera.position.set(camera.viewportWidth / 2.0f, camera.viewportHeight / 2.0f, 0);
        Gdx.app.log("Main", "sW, sH, camera.viewportWidth, camera.viewportHeight: " + width + " " + height + " - " + camera.viewportWidth + " " + camera.viewportHeight);
    }

    // Four vertices of x, y, z, u, v and a packed color, one corner color per vertex
    private float[] buildColorVertices(float colors[]) {
        // Each vertex has 6 floats: 3 for position, 2 for texture coordinates and 1 for the packed
        // color, matching createQuadMesh. colors holds four RGB triplets. Triplet 0 goes to the
        // top-left vertex, 1 to the top-right, 2 to the bottom-right and 3 to the bottom-left.
        float vertices[] = new float[4 * 6];
        Vector3 lowerLeft = new Vector3(0, 0, 0);
        // The other two corners mix the far corner's x and y with the origin's.
        Vector3 upperRight = new Vector3(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0);
        vertices[0] = lowerLeft.x;
        vertices[1] = lowerLeft.y;
        vertices[2] = 0;
        vertices[3] = 0;
        vertices[4] = 0;
        vertices[5] = Color.toFloatBits(colors[9], colors[10], colors[11], 1f);

        vertices[6] = upperRight.x;
        vertices[7] = lowerLeft.y;
        vertices[8] = 0;
        vertices[9] = 1;
        vertices[10] = 0;
        vertices[11] = Color.toFloatBits(colors[6], colors[7], colors[8], 1f);

        vertices[12] = upperRight.x;
        vertices[13] = upperRight.y;
        vertices[14] = 0;
        vertices[15] = 1;
        vertices[16] = 1;
        vertices[17] = Color.toFloatBits(colors[3], colors[4], colors[5], 1f);

        vertices[18] = lowerLeft.x;
        vertices[19] = upperRight.y;
        vertices[20] = 0;
        vertices[21] = 0;
        vertices[22] = 1;
        vertices[23] = Color.toFloatBits(colors[0], colors[1], colors[2], 1f);
        return vertices;
    }

    /**
     * Builds a quad over the back buffer with 9 floats per vertex: position, texture coordinates
     * and an unpacked white RGBA color, matching the attributes of createGradientMesh.
     */
    private float[] buildQuadVertices() {
        Vector3 lowerLeft = new Vector3(0, 0, 0);
        Vector3 upperRight = new Vector3(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0);
        return new float[]{
                lowerLeft.x, lowerLeft.y, 0, 0, 0, 1, 1, 1, 1,
                upperRight.x, lowerLeft.y, 0, 1, 0, 1, 1, 1, 1,
                upperRight.x, upperRight.y, 0, 1, 1, 1, 1, 1, 1,
                lowerLeft.x, upperRight.y, 0, 0, 1, 1, 1, 1, 1,
        };
    }

    /**
     * Builds the four-vertex gradient quad, drawn as two triangles from indices 0, 1, 2 and 2, 3,
     * 0. With the starting triplets, it is green at the top-left, red at the top-right, blue at
     * the bottom-right and green at the bottom-left, until renderFrame replaces the vertices on
     * the first frame.
     */
    public Mesh createQuadMesh() {
        Mesh quadMesh = new Mesh(true, 4, 6,
                new VertexAttribute(VertexAttributes.Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, ShaderProgram.COLOR_ATTRIBUTE));
        quadMesh.setVertices(buildColorVertices(new float[]{
                0, 1, 0,
                1, 0, 0,
                0, 0, 1,
                0, 1, 0
        }));
        quadMesh.setIndices(new short[]{0, 1, 2, 2, 3, 0});
        return quadMesh;
    }

    /**
     * Builds the quad used to mix the framebuffer and the pattern. Its colors are unpacked white,
     * so the shader reads its colors from the textures, and resize rebuilds its vertices at the
     * new size.
     */
    private Mesh createGradientMesh() {
        Mesh quadMesh = new Mesh(true, 4, 6,
                new VertexAttribute(VertexAttributes.Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.ColorUnpacked, 4, ShaderProgram.COLOR_ATTRIBUTE));
        quadMesh.setVertices(buildQuadVertices());
        quadMesh.setIndices(new short[]{0, 1, 2, 2, 3, 0});
        return quadMesh;
    }
}
