/*
 * Shows a screen for choosing a background pattern, grouped in categories, over a vertical
 * gradient drawn with a custom shader. show and resume reload Config and rebuild a scene2d stage
 * in buildLayout: a vertical page of categories, each a horizontal row of pattern buttons recorded
 * in the flat patLst array with their category and pattern indices. Clicking an open pattern moves
 * the highlight and stores the choice in categoryList. The AD button sets pendingAdShows; render
 * then shows an interstitial and sets a Config flag, and the next resume turns that flag into
 * getRandPattern, which unlocks a random pattern of a closed AD category. render draws the
 * gradient mesh first and the stage on top.
 */
package unnamed;

import android.content.pm.ActivityInfo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * The fields width, height, host and isAndroid and the method limitFrameRate are not declared
 * here, so they come from BaseScreen.
 */
public class BackgroundScreen extends BaseScreen {
    /**
     * The three borders mark a plain category, the active category or selected cell, and a closed
     * category. They are loaded once, and dispose frees their textures through
     * getPatch().getTexture().
     */
    private NinePatchDrawable border;
    private NinePatchDrawable borderActive;
    private NinePatchDrawable borderClose;
    /**
     * render swaps the AD button's up image between adOn and adOff whenever host.isAdLoaded()
     * changes.
     */
    private ImageButton ad;
    private Drawable adOn, adOff;

    /**
     * Replaced by resetCamera on show and on each resize. It only projects the background mesh;
     * the stage uses its own viewport.
     */
    private OrthographicCamera camera;

    private SpriteBatch spriteBatch;
    private SpriteBatch overlayBatch;

    /**
     * Compiled once by initShader and reused by drawFrame for every frame.
     */
    private ShaderProgram shader;

    /**
     * Built from the current Gdx.graphics size, so resize disposes it and builds a new one.
     */
    private Mesh backgroundMesh;

    /**
     * Generated on the first buildLayout only, at 64, 32, 36 and 72 times uiScale. Later rebuilds
     * keep the sizes from that first call.
     */
    BitmapFont font;
    BitmapFont smallFont;
    BitmapFont mediumFont;
    BitmapFont largeFont;

    private LabelStyle titleStyle, wowTextStyle, gr, gold, whiteText;
    private TextureAtlas atlas;
    /**
     * Holds one entry per pattern button in build order, from index 0 on. Unused slots stay null,
     * so refreshBG, getRandPattern and emptyList all stop at the first null.
     */
    private PatList patLst[];
    private CategoryManager categoryList;
    private Stage stage;
    private Skin skin;
    private Texture buttonsTexture;
    /**
     * Set by computeScale. It multiplies every padding, row height, cell size and font size in
     * buildLayout.
     */
    private float uiScale = 1;
    private float extdScale = 1;
    private boolean adMode = false;
    /**
     * Set by resume when Config asks for a random unlock. render consumes it once loaded is true.
     */
    private boolean randomOpenScheduled = false;
    /**
     * Kept false while buildLayout rebuilds the stage, so render cannot start getRandPattern on a
     * half-built patLst.
     */
    private boolean loaded = false;
    /**
     * Counts interstitials still to be shown. The AD button sets it to 1 rather than adding, so
     * repeated taps queue a single show.
     */
    private int pendingAdShows = 0;
    /**
     * Time in milliseconds of the last interstitial. render waits until 400 ms have passed since
     * then before showing another.
     */
    private Long lastAdShowTime = 0L;
    /**
     * Set by show or resume when a pattern is active. render then calls onResizeHook once with the
     * saved indices and clears it.
     */
    private boolean isChanged = false;
    /**
     * The entry picked by getRandPattern. Its shared status label and category table are updated
     * when the whole category opens.
     */
    private PatList rndBtnInfo = null;
    private boolean isAdGet = false;
    /**
     * The host.isAdLoaded() value seen last. show resets it to false, which matches the adOff
     * image the AD button is built with.
     */
    private boolean lastAdLoaded = false;
    /**
     * Capacity of patLst, the total number of pattern buttons one build can record.
     */
    private int numOfPat = 39;

    /**
     * With pedantic false, libGDX does not throw when a uniform or attribute is missing from the
     * shader. If compiling fails, the log goes to stderr and the process exits.
     */
    public void initShader() {
        if (shader == null) {
            ShaderProgram.pedantic = false;
            shader = new ShaderProgram(Gdx.files.internal("raw/def_vert.glsl"),
                    Gdx.files.internal("raw/def_frag.glsl"));
            if (!shader.isCompiled()) {
                System.err.println(shader.getLog());
                System.exit(0);
            }
        }
    }

    /**
     * render calls this with the category and pattern index saved in Config; the body does
     * nothing.
     */
    private void onResizeHook(int group, int item) {
    }

    // Flexible for screen size and density
    private void buildLayout() {
        // The category manager, borders, fonts and label styles are made on the first call only.
        // The stage, skin, button texture and patLst are rebuilt on every call. Selection is
        // reread from Config each time, so the highlight follows the saved category and pattern.
        if (categoryList == null)
            categoryList = new CategoryManager();

        categoryList.setActive(Config.isPatternActive());
        categoryList.setActiveIndex(Config.getBgCategoryIdx());
        categoryList.selectPatternIndex(Config.getPatternIdx());

        // A NinePatch with 10 px margins keeps the corners unscaled while the middle stretches to
        // fit the table.
        if (border == null) {
            Texture t = new Texture(
                    Gdx.files.internal("data/table_el_border.png"));
            NinePatch patch = new NinePatch(t, 10, 10, 10, 10);
            border = new NinePatchDrawable(patch);
        }

        if (borderActive == null) {
            Texture t = new Texture(
                    Gdx.files.internal("data/table_el_border_on.png"));
            NinePatch patch = new NinePatch(t, 10, 10, 10, 10);
            borderActive = new NinePatchDrawable(patch);
        }

        if (borderClose == null) {
            Texture t = new Texture(
                    Gdx.files.internal("data/table_el_border_off.png"));
            NinePatch patch = new NinePatch(t, 10, 10, 10, 10);
            borderClose = new NinePatchDrawable(patch);
        }

        if (font == null) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                    Gdx.files.internal("font/10622.ttf"));
            FreeTypeFontParameter parameter = new FreeTypeFontParameter();
            // computeScale must run before the first build, which is why show calls it before
            // buildLayout. The cast truncates: a uiScale of 0.9 gives 57.6, so a 57 px font.
            parameter.size = (int) (64 * uiScale);
            font = generator.generateFont(parameter);
            generator.dispose();
        }

        if (smallFont == null) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                    Gdx.files.internal("font/10622.ttf"));
            FreeTypeFontParameter parameter = new FreeTypeFontParameter();
            parameter.size = (int) (32 * uiScale);
            smallFont = generator.generateFont(parameter);
            generator.dispose();
        }

        if (mediumFont == null) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                    Gdx.files.internal("font/10622.ttf"));
            FreeTypeFontParameter parameter = new FreeTypeFontParameter();
            parameter.size = (int) (36 * uiScale);
            mediumFont = generator.generateFont(parameter);
            generator.dispose();
        }

        if (largeFont == null) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                    Gdx.files.internal("font/10622.ttf"));
            FreeTypeFontParameter parameter = new FreeTypeFontParameter();
            parameter.size = (int) (72 * uiScale);
            largeFont = generator.generateFont(parameter);
            generator.dispose();
        }

        // All five styles are made together, and titleStyle alone guards them, so they are never
        // rebuilt one by one.
        if (titleStyle == null) {
            titleStyle = new LabelStyle(font, Color.valueOf("#f49423"));
            whiteText = new LabelStyle(mediumFont, Color.WHITE);
            gr = new LabelStyle(smallFont, Color.GREEN);
            gold = new LabelStyle(smallFont, Color.GOLD);
            wowTextStyle = new LabelStyle(largeFont, Color.WHITE);
        }

        // The layout is rebuilt on every show and resume, so the previous stage is disposed and
        // replaced, with the skin and button texture it was built from. Input is then routed to
        // the new stage.
        if (stage != null) {
            stage.dispose();
            skin.dispose();
            buttonsTexture.dispose();
        }

        // The stage is built with libGDX's default Stage viewport. resize changes its world size
        // only in ad mode.
        stage = new Stage();
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

        Gdx.input.setInputProcessor(stage);

        Table table = new Table();
        stage.addActor(table);
        table.defaults();
        table.setFillParent(true);

        Table container = new Table();

        // This outer pane scrolls the page vertically only; each category row has its own
        // horizontal pane.
        final ScrollPane scroller = new ScrollPane(container, skin);
        scroller.setScrollingDisabled(true, false);

        container.defaults().padLeft(40 * uiScale).padRight(40 * uiScale);

        // Clears the previous build's listeners and table children before a new array is
        // allocated. The old stage was disposed above.
        if (patLst != null)
            emptyList();

        // k is a flat index over all categories, so entry k can be found without knowing its
        // category.
        patLst = new PatList[numOfPat];
        int k = 0;
        // Builds one block per category up to getLastCategoryIndex(). Each block has a caption
        // row (name, type, status) and a row holding a horizontal ScrollPane of pattern cells.
        for (int i = 0; i <= categoryList.getLastCategoryIndex(); i++) {

            // The caption gives the category name and its number of patterns, for example "Nature
            // [6 pcs]".
            Label caption1 = new Label(categoryList.getCategories().get(i).getName()
                    + " [" + categoryList.getCategories().get(i).getPatterns().size() + " pcs]",
                    whiteText);

            Label labelOpen = new Label(categoryList.getCategories().get(i).getType(), gold);
            Label labelClose = new Label(categoryList.getCategories().get(i).getStatus(), gr);
            labelOpen.setAlignment(Align.right);
            labelClose.setAlignment(Align.right);
            // Each category takes two rows: a caption row 25*uiScale high with name, type and
            // status, then a 223*uiScale row spanning all three columns for the pattern strip.
            container.row().height(25 * uiScale).padTop(20 * uiScale)
                    .padBottom(10 * uiScale);
            container.add(caption1).left().expandX().fillX();
            container.add(labelOpen).right();
            container.add(labelClose).right();
            container.row().height(223 * uiScale).left()
                    .padBottom(15 * uiScale).colspan(3);
            Table categoryTable = new Table();
            // The name holds the category index as text. The click handler and getRandPattern
            // parse it back with Integer.parseInt, so it must stay a plain number.
            categoryTable.setName(Integer.toString(i));
            ScrollPane scroller1 = new ScrollPane(categoryTable, skin);
            // Scrolls horizontally only; vertical movement goes to the outer page.
            scroller1.setScrollingDisabled(false, true);
            categoryTable.left().top().pad(12 * uiScale);

            // highlight the active category
            if ((categoryList.isActive()) && (categoryList.getActiveIndex() == i)) {
                // Order of precedence: active, then closed, then plain.
                categoryTable.setBackground(borderActive);
            } else if (categoryList.getCategories().get(i).getStatus()
                    .equals("Close")) {
                categoryTable.setBackground(borderClose);
            } else {
                categoryTable.setBackground(border);
            }
                        // A closed Premium or AD category shows the closed border even when it is
                        // the active one, overriding the choice above.
                        if ((categoryList.getCategories().get(i).getType().equals("Premium")) || (categoryList.getCategories().get(i).getType().equals("AD"))) {
                            if ((categoryList.getCategories().get(i).getStatus().equals("Close"))) {
                                categoryTable.setBackground(borderClose);
                            }
                        }
            scroller1.setFlickScroll(true);
            scroller1.setFadeScrollBars(true);
            scroller1.setSmoothScrolling(true);
            scroller1.setScrollbarsOnTop(true);

            // one button per pattern
            for (int j = 0; j < categoryList.getCategories().get(i).getPatterns().size(); j++) {


                // Up and down use the same atlas region, named after the pattern, so a press shows
                // no image change.
                TextButtonStyle wallAlbumStyle = new TextButtonStyle();

                wallAlbumStyle.up = new Image(atlas.findRegion(categoryList.getCategories().get(i)
                        .getPatterns().get(j).getName())).getDrawable();
                wallAlbumStyle.down = new Image(atlas.findRegion(categoryList.getCategories().get(i)
                        .getPatterns().get(j).getName())).getDrawable();
                wallAlbumStyle.font = skin.getFont("default-font");

                // The entry links the button to its category index i, pattern index j, the
                // category's shared status label and its category table.
                patLst[k] = new PatList();
                patLst[k].button = new TextButton("", wallAlbumStyle);
                patLst[k].grp = i;
                patLst[k].itm = j;
                patLst[k].lbl = labelClose;
                patLst[k].table = categoryTable;

                Table cellTable = new Table();
                // The name holds the pattern index inside its category and is read back on click.
                cellTable.setName(Integer.toString(j));

                cellTable.defaults();
                cellTable.add(patLst[k].button).width(180 * uiScale)
                        .height(180 * uiScale);

                // Only the cell of the saved pattern in the active category gets the active
                // border. The click handler treats a null background as "not selected".
                if ((categoryList.isActive())
                        && (categoryList.getActiveIndex() == i)
                        && (categoryList.getPatternIndex() == j)) {
                    cellTable.setBackground(borderActive);
                }

                // Closed patterns are tinted dark grey at half alpha; open ones are reset to
                // white.
                if ((categoryList.getCategories().get(i).getPatterns().get(j).getStatus()
                        .equals("Close"))) {
                    patLst[k].button.setColor(Color.DARK_GRAY.r,
                            Color.DARK_GRAY.g, Color.DARK_GRAY.b,
                            0.5f);
                } else {
                    patLst[k].button.setColor(Color.WHITE);
                }

                patLst[k].button.addListener(new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        // The button sits in its cell table (name = pattern index), which sits in
                        // the category table (name = category index). The two casts depend on that
                        // nesting.
                        Table t1 = (Table) (event.getListenerActor().getParent());
                        Table t2 = (Table) (event.getListenerActor().getParent()
                                .getParent());

                        // Only patterns whose status is "Open" can be selected; closed ones just
                        // log.
                        if (categoryList.getCategories().get(Integer.parseInt(t2.getName()))
                                .getPatterns().get(Integer.parseInt(t1.getName()))
                                .getStatus().equals("Open")) {
                            categoryList.setActive(true);
                            // A click on the cell that is already selected does nothing. Otherwise
                            // refreshBG clears every highlight first, then the new cell and its
                            // category are marked and the indices stored.
                            if (t1.getBackground() == null) {
                                refreshBG();
                                t1.setBackground(borderActive);
                                t2.setBackground(borderActive);
                                categoryList.setActiveIndex(Integer.parseInt(t2
                                        .getName()));
                                categoryList.selectPatternIndex(Integer.parseInt(t1
                                        .getName()));
                            }

                            System.out.println("click " + x + ", " + y);
                        } else {

                            System.out.println("click " + x + ", " + y + " - Button is status Close!");
                        }

                    }
                });

                // The 200*uiScale cell around a 180*uiScale button leaves room for the border to
                // show around the image.
                categoryTable.add(cellTable).width(200 * uiScale)
                        .height(200 * uiScale).space(20 * uiScale);
                k++;
            }
            // Goes into the colspan(3) row opened above, under the caption.
            container.add(scroller1);
        }

        // button textures
        buttonsTexture = new Texture(Gdx.files.internal("data/buttons.png"));

        // Each image is a 128 by 128 region of buttons.png, picked by pixel offset. For example,
        // the back image starts at x 384, y 128.
        TextureRegion backRegion = new TextureRegion(buttonsTexture, 384, 128, 128, 128);
        TextureRegion adOnRegion = new TextureRegion(buttonsTexture, 512, 256, 128, 128);
        TextureRegion adOffRegion = new TextureRegion(buttonsTexture, 384, 256, 128, 128);
        TextureRegion noPatternRegion = new TextureRegion(buttonsTexture, 512, 128, 128, 128);

        Drawable backImage = new TextureRegionDrawable(backRegion);
        adOn = new TextureRegionDrawable(adOnRegion);
        adOff = new TextureRegionDrawable(adOffRegion);
        Drawable noPatternImage = new TextureRegionDrawable(noPatternRegion);

        // Each button plays a pulse (scale up 0.1, then back down 0.1, 0.2 s each) before its
        // action. The Align.center origin centres the pulse.
        final ImageButton backButton = new ImageButton(backImage);
        backButton.setChecked(true);
        backButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Scale actions only take effect on a Group with transform on. The centre origin
                // makes the pulse grow in place.
                backButton.setTransform(true);
                backButton.setOrigin(Align.center);
                backButton.addAction(sequence(scaleBy(0.1f, 0.1f, 0.2f, Interpolation.circle),
                        scaleBy(-0.1f, -0.1f, 0.2f, Interpolation.circle),
                        run(new Runnable() {
                            public void run() {
                                // Runs after both pulse steps, about 0.4 s after the tap.
                                host.showMainScreen();
                            }
                        })));

            }
        });


        // AD button
        ad = new ImageButton(adOff);
        ad.setChecked(true);
        ad.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Taps are ignored until the host reports a loaded ad. The action then sets
                // pendingAdShows, which render turns into the interstitial.
                if (host.isAdLoaded()) {

                    ad.setTransform(true);
                    ad.setOrigin(Align.center);
                    ad.addAction(sequence(scaleBy(0.1f, 0.1f, 0.2f, Interpolation.circle),
                            scaleBy(-0.1f, -0.1f, 0.2f, Interpolation.circle),
                            run(new Runnable() {
                                public void run() {
                                    pendingAdShows = 1;
                                }
                            })));
                }

            }
        });
        Label adLabel = new Label("AD", gold);

        ad.setPosition(0, 0);
        // The label sits at 80% of the button's width and 70% of its height, so it overlaps the
        // button's upper right inside a group the size of the button.
        adLabel.setPosition(ad.getWidth() * 0.8f, ad.getHeight() * 0.7f);

        final Group adGroup = new Group();
        adGroup.setSize(ad.getWidth(), ad.getHeight());
        adGroup.addActor(ad);
        adGroup.addActor(adLabel);


        final ImageButton noPatternButton = new ImageButton(noPatternImage);
        noPatternButton.setChecked(true);
        noPatternButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {

                noPatternButton.setTransform(true);
                noPatternButton.setOrigin(Align.center);
                noPatternButton.addAction(sequence(scaleBy(0.1f, 0.1f, 0.2f, Interpolation.circle),
                        scaleBy(-0.1f, -0.1f, 0.2f, Interpolation.circle),
                        run(new Runnable() {
                            public void run() {
                                // refreshBG clears all highlights, then the selection is marked
                                // inactive, so no pattern is left chosen.
                                refreshBG();
                                categoryList.setActive(false);
                            }
                        })));

            }
        });

        // page scroll enable
        scroller.setFlickScroll(true);
        scroller.setFadeScrollBars(true);
        scroller.setSmoothScrolling(true);
        scroller.setScrollbarsOnTop(true);


        // two layouts, picked by the host's screen orientation; other values add nothing
        switch (host.getScreenOrientation()) {
            // Portrait orientations lay out the title above the page and a row of three buttons at
            // the bottom. Padding comes from the host's status and navigation bars.
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            // SCREEN_ORIENTATION_BEHIND gets the portrait layout too.
            case ActivityInfo.SCREEN_ORIENTATION_BEHIND:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                Label title = new Label("Backgrounds", titleStyle);
                title.setAlignment(Align.left);

                float fontScale = 1;
                // Gets 0.8 when the screen is wider than tall even though the reported orientation
                // is portrait.
                if (height > width) {
                    fontScale = 1;
                } else {
                    fontScale = 0.8f;
                }

                title.setFontScale(fontScale);

                // Indents the title by 8% of the screen width. For example, 1080 px gives about 86
                // px.
                table.add(title).left().padLeft(width * 0.08f).colspan(3);
                table.row();

                table.add(scroller).expand().fill().colspan(3);
                // Bottom row of three cells. expandX on the outer two pushes them against the
                // centred AD group.
                table.row().padLeft(12).padRight(12).padBottom(10);
                table.add(backButton).right().expandX();
                table.add(adGroup);
                table.add(noPatternButton).left().expandX();

                // Keeps the title and the buttons clear of the system status and navigation bars.
                table.padTop(host.getStatusBarHeight());
                table.padBottom(host.getNavigationBarHeight());
                break;
            // Landscape orientations put the title turned by 90 degrees in a left column, the
            // buttons in a second column and the page to the right.
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                // Stacks back, AD and no-pattern buttons vertically in one column.
                Table buttonTable = new Table();
                buttonTable.row().padLeft(10).padBottom(10);
                buttonTable.add(backButton).right().expandX();
                buttonTable.row().padLeft(10).padBottom(10);
                buttonTable.add(adGroup);
                buttonTable.row().padLeft(10).padBottom(10);
                buttonTable.add(noPatternButton).left().expandX();

                Label title2 = new Label("Backgrounds", titleStyle);
                title2.setAlignment(Align.top);

                Table titleTable = new Table();
                titleTable.defaults();
                // The title gets a 72 px cell and is turned around the centre of its preferred
                // size. Rotation needs transform on.
                titleTable.add(title2).width(72f);
                titleTable.setTransform(true);
                titleTable.setOrigin(titleTable.getPrefWidth() / 2, titleTable.getPrefHeight() / 2);

                titleTable.setRotation(90);
                table.setTransform(true);

                // After a 90-degree turn the title's height is its visible width, so the column is
                // as wide as getPrefHeight.
                table.add(titleTable).width(titleTable.getPrefHeight());
                table.add(buttonTable);
                // extdScale currently equals uiScale, so the vertical padding scales with the rest
                // of the layout.
                table.add(scroller)
                        .padTop(30f * extdScale)
                        .padBottom(30f * extdScale)
                        .expand().fill();
                break;
        }
    }


    /**
     * Resets every built entry: the category table border by type and status, the cell highlight,
     * and the tint. Free always gets the plain border, AD and Premium get the closed or plain
     * border, and any other type gets no border. A table is set once per pattern it holds, which
     * gives the same result each time.
     */
    private void refreshBG() {
        for (PatList ps : patLst) {
            if (ps == null)
                break;
            Button b = ps.button;
            int grID = ps.grp;
            int itmID = ps.itm;
            // The grandparent of the button is its category table; see the nesting in the click
            // handler.
            Table t = (Table) b.getParent().getParent();

            switch (categoryList.getCategories().get(grID).getType()) {
                case "Free":
                    t.setBackground(border);
                    break;
                case "AD":
                    if ((categoryList.getCategories().get(grID).getStatus().equals("Close"))) {
                        t.setBackground(borderClose);
                    } else {
                        t.setBackground(border);
                    }
                    break;
                case "Premium":
                    if ((categoryList.getCategories().get(grID).getStatus().equals("Close"))) {
                        t.setBackground(borderClose);
                    } else {
                        t.setBackground(border);
                    }
                    break;
                default:
                    t.setBackground((Drawable) null);
                    break;
            }

            ((Table) b.getParent()).setBackground((Drawable) null);
            if ((categoryList.getCategories().get(grID).getPatterns().get(itmID).getStatus()
                    .equals("Close"))) {
                b.setColor(Color.DARK_GRAY.r, Color.DARK_GRAY.g,
                        Color.DARK_GRAY.b, 0.5f);
            } else {
                b.setColor(Color.WHITE);
            }
        }
    }

    /**
     * Searches for a closed AD category, picks a random pattern in it, animates its button and
     * opens it. On success the chain runs: wait 0.4 s, scroll to it, wait 0.3 s, pulse up 0.4 over
     * 0.3 s and down over 0.15 s, then reveal. Otherwise a flashing "Element is not found!"
     * message appears.
     */
    private void getRandPattern() {

        boolean btnIsExist = false;
        // single generator for the whole search
        final Random rand = new Random(System.currentTimeMillis());
        // Caps the search at 2000 random category draws.
        int randTry = 2000;
        do {
            randTry--;
            grMark = rand.nextInt(categoryList.getCategories().size());
            if ((categoryList.getCategories().get(grMark).getType().equals("AD")) && (categoryList.getCategories().get(grMark).getStatus().equals("Close"))) {
                btnIsExist = true;
                break;
            }
        } while (!btnIsExist && (randTry > 0));

        // The pattern is drawn from whichever category the loop stopped on, then matched against
        // patLst by both indices.
        int itmMark = rand.nextInt(categoryList.getCategories().get(grMark).getPatterns().size());
        rndBtn = null;
        for (PatList ps : patLst) {
            if (ps == null)
                break;
            if (ps.grp == grMark) {
                if (ps.itm == itmMark) {
                    rndBtnInfo = ps;
                    rndBtn = ps.button;
                    break;
                }
            }
        }

        // The button needs transform on to show the scale pulse, and clearActions stops any
        // earlier animation still running on it.
        if ((rndBtn != null && (randTry > 0))) {

            rndBtn.setOrigin(Align.center);
            rndBtn.setTransform(true);
            rndBtn.clearActions();
            rndBtn.addAction(sequence(delay(0.4f), run(new Runnable() {

                @Override
                public void run() {

                    // Nesting from the button upward: cell table, category table, row scroll pane,
                    // page container table, page scroll pane. Each cast depends on buildLayout
                    // keeping that order.
                    ScrollPane s0 = (ScrollPane) rndBtn.getParent().getParent().getParent().getParent().getParent();
                    ScrollPane s1 = (ScrollPane) rndBtn.getParent().getParent().getParent();
                    Table tt0 = (Table) rndBtn.getParent().getParent().getParent().getParent();
                    Table tt1 = (Table) rndBtn.getParent().getParent();
                    Table tt2 = (Table) rndBtn.getParent();

                    // The selected indices come from the table names rather than from the search,
                    // so later code uses what the button really belongs to.
                    btnSelGR = Integer.parseInt(tt1.getName());
                    btnSelID = Integer.parseInt(tt2.getName());

                    // scroll so that the picked button is centred
                    float y = tt1.getPrefHeight() * grMark;
                    // y estimates the block offset as category height times index; for example,
                    // 223 × 3 gives 669. For x, with cell x 440, pane width 600, button 180 and
                    // padX 0: 440 − (300 − 90 + 0) = 230, which puts the button mid-pane.
                    float x = ((tt2.getX()) -
                            ((s1.getWidth() / 2) - (rndBtn.getWidth() / 2) + (tt2.getPadX()) / 2));
                    s0.setScrollY(y);
                    s1.setScrollX(x);
                }
            }), delay(0.3f),
                    scaleBy(0.4f, 0.4f, 0.3f, Interpolation.circle),
                    scaleBy(-0.4f, -0.4f, 0.15f, Interpolation.circle),
                    run(new Runnable() {
                        public void run() {
                            // The text stays "Wow!" when a closed pattern is unlocked and becomes
                            // "Oops!" if it was already open. Unlocking also tints the button
                            // white.
                            Label wowLabel = new Label("Wow!", wowTextStyle);
                            if (categoryList.getCategories().get(btnSelGR).getPatterns().get(btnSelID)
                                    .getStatus().equals("Open")) {
                                wowLabel.setText("Oops!");
                            } else {
                                rndBtn.setColor(Color.WHITE);
                                categoryList.getCategories().get(btnSelGR).getPatterns().get(btnSelID)
                                        .setStatus("Open");
                            }

                            wowLabel.setOrigin(Align.center);

                            // A Container wraps the label so it can be scaled with transform. It
                            // grows 2 while fading out over 1.2 s, then removes itself.
                            Container container = new Container<Label>(
                                    wowLabel);

                            container.setX(Gdx.graphics.getWidth() / 2f);
                            container.setY(Gdx.graphics.getHeight() / 2f);

                            container.setTransform(true);
                            stage.addActor(container);
                            container.addAction(sequence(parallel(scaleBy(
                                    2, 2, 1.2f, Interpolation.circle),
                                    fadeOut(1.2f, Interpolation.circle)),
                                    removeActor()));

                            // the category opens once all its patterns are open
                            boolean allPatternsOpen = true;
                            for (Pattern tmp : categoryList.getCategories().get(btnSelGR).getPatterns()) {
                                if (tmp.getStatus().equals("Close")) {
                                    allPatternsOpen = false;
                                    break;
                                }
                            }

                            if (allPatternsOpen) {
                                categoryList.getCategories().get(btnSelGR).setStatus("Open");
                                // Updates the status label shared by the whole category, makes it
                                // blink twice, and gives the category table the plain border.
                                rndBtnInfo.lbl.setText("Open");
                                rndBtnInfo.lbl.addAction(sequence(fadeOut(0.5f, Interpolation.circle),
                                        fadeIn(0.5f, Interpolation.circle),
                                        fadeOut(0.5f, Interpolation.circle),
                                        fadeIn(0.5f, Interpolation.circle)));
                                rndBtnInfo.table.setBackground(border);
                            }


                        }

                    })));


        } else {
            // The message is centred using its own width. It flashes red and white twice over 2 s,
            // then fades out and is removed.
            Gdx.app.log("getRandPattern", "Not Found Element: " + grMark + " " + itmMark);

            Label wowLabel = new Label("Element is not found!", wowTextStyle);
            wowLabel.setOrigin(Align.center);
            wowLabel.setX((Gdx.graphics.getWidth() - wowLabel.getWidth()) / 2);
            wowLabel.setY(Gdx.graphics.getHeight() / 2f);

            stage.addActor(wowLabel);
            wowLabel.addAction(sequence(
                    parallel(scaleBy(0.25f, 0.25f, 0.5f, Interpolation.circle),
                            color(Color.RED, 0.5f, Interpolation.circle)),
                    parallel(scaleBy(-0.25f, -0.25f, 0.5f, Interpolation.circle),
                            color(Color.WHITE, 0.5f, Interpolation.circle)),
                    parallel(scaleBy(0.25f, 0.25f, 0.5f, Interpolation.circle),
                            color(Color.RED, 0.5f, Interpolation.circle)),
                    parallel(scaleBy(-0.25f, -0.25f, 0.5f, Interpolation.circle),
                            color(Color.WHITE, 0.5f, Interpolation.circle)),
                    fadeOut(1.2f, Interpolation.circle), removeActor()));
        }
    }


    /**
     * Written by getRandPattern and read by its delayed runnables after the method has returned;
     * the same goes for rndBtn and the two selection indices below.
     */
    int grMark;
    Button rndBtn = null;
    int btnSelGR = 0;
    int btnSelID = 0;


    /**
     * Clears every filled slot and drops the array. The caller must rebuild patLst before
     * refreshBG or getRandPattern runs again.
     */
    private void emptyList() {
        // Stops at the end of the array or the first null slot. Entries of one category share one
        // label and table, so those are cleared again for each entry.
        for (int i = 0; i < patLst.length && patLst[i] != null; i++) {
            patLst[i].button = null;
            patLst[i].lbl.clear();
            patLst[i].table.clear();
            patLst[i] = null;
        }
        patLst = null;
    }

    /**
     * Only stores the game and host through the superclass. All resources are created later, in
     * show.
     */
    public BackgroundScreen(Game game, ColorPickerListener host) {
        super(game, host);

    }

    /**
     * Only logs. The stage and resources stay alive until dispose.
     */
    @Override
    public void hide() {
        Gdx.app.log("Backgrouds", "hide");

    }

    @Override
    public void pause() {
        Gdx.app.log("Backgrouds", "pause");
    }

    /**
     * Config.load runs before buildLayout, which reads the saved selection from it. computeScale
     * also runs first, because font and cell sizes depend on uiScale. The atlas is loaded only
     * once.
     */
    @Override
    public void show() {
        Gdx.app.log("Backgrouds", "Show");
        lastAdLoaded = false;
        Config.load();
        initShader();
        resetCamera();

        if (atlas == null) {
            Gdx.app.log("Background", "show; new TextureAtlas");
            atlas = new TextureAtlas(Gdx.files.internal("data/patlist/patlist.atlas"));
        }

        computeScale();
        loaded = false;
        buildLayout();
        loaded = true;

        // Makes the next frame call onResizeHook with the restored selection.
        if (categoryList.isActive()) {
            isChanged = true;
        }
    }

    @Override
    public void resume() {
        // Rebuilds the whole stage, which also points input at the new stage again.
        Gdx.app.log("Backgrouds", "resume");
        loaded = false;
        buildLayout();
        loaded = true;


        // The flag is cleared before it is acted on, so each interstitial leads to exactly one
        // random unlock.
        if (Config.isNeedRandOpenPattern()) {
            Config.setNeedRandOpenPattern(false);
            randomOpenScheduled = true;
        } else {
            if (categoryList.isActive()) {

                isChanged = true;

            }
        }
    }


    /**
     * Averages ppiX/300 with the short side/720, then takes 80% of it. For example, ppiX 450 on
     * 1080×1920 gives (1.5 + 1.5)/2 × 0.8 = 1.2. It uses the width and height fields.
     */
    private void computeScale() {
        uiScale = Gdx.graphics.getPpiX() / 300;
        uiScale = (uiScale + Math.min(height, width) / 720f) / 2;
        uiScale *= 0.8f;

        extdScale = uiScale;
    }

    /**
     * Resets the camera and rebuilds the mesh for the new size. In ad mode it also flips the stage
     * world between 1280×720 and 720×1280 when the screen's orientation no longer matches it.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        Gdx.app.log("Backgrouds", "resize");
        computeScale();
        resetCamera();

        if (adMode) {
            if (width > height
                    && stage.getViewport().getWorldWidth() < stage.getViewport()
                    .getWorldHeight()) {
                stage.getViewport().setWorldSize(1280, 720);
            } else if (width < height
                    && stage.getViewport().getWorldWidth() > stage.getViewport()
                    .getWorldHeight()) {
                stage.getViewport().setWorldSize(720, 1280);
            }
            // true centres the camera in the new world size.
            stage.getViewport().update(width, height, true);

        }

        if (backgroundMesh != null) {
            backgroundMesh.dispose();
        }

        backgroundMesh = createMesh();
    }

    @Override
    public void dispose() {
        Gdx.app.log("Backgrouds", "dispose");

        // categoryList stands for a completed show, and patLst is dropped together with it.
        if (categoryList != null) {
            categoryList.dispose();
            emptyList();
        }

        if (shader != null)
            shader.dispose();

        if (backgroundMesh != null)
            backgroundMesh.dispose();

        // The fonts, borders, skin and button texture all exist once buildLayout has made a stage.
        if (stage != null) {
            stage.dispose();
            skin.dispose();
            buttonsTexture.dispose();
            font.dispose();
            smallFont.dispose();
            mediumFont.dispose();
            largeFont.dispose();
            border.getPatch().getTexture().dispose();
            borderActive.getPatch().getTexture().dispose();
            borderClose.getPatch().getTexture().dispose();
        }

        if (atlas != null)
            atlas.dispose();

    }


    /**
     * Turning ad mode off also returns the host to the main screen.
     */
    public void setAdMode(Boolean isAd) {
        if (!isAd)
            host.showMainScreen();
        adMode = isAd;
    }

    private boolean touched;

    /**
     * Each frame runs, in order: any pending interstitial, the one-shot onResizeHook, an AD button
     * restyle if ad availability changed, a scheduled random unlock, then drawing, frame limiting
     * on Android and Escape-to-exit on desktop.
     */
    @Override
    public void render(float delta) {

        // After the AD button sets pendingAdShows to 1, this fires once at least 400 ms after the
        // last firing. It then calls host.showInterstitial and sets the flag that resume turns
        // into randomOpenScheduled.
        if (pendingAdShows > 0 && lastAdShowTime + 400 < System.currentTimeMillis()) {
            // Example: pending 1, last show at 1000 ms, now 1500 ms. Since 1400 < 1500, it fires
            // and stores 1500 as the new last show time.
            pendingAdShows--;
            lastAdShowTime = System.currentTimeMillis();
            host.showInterstitial();
            Gdx.app.log("render", "resolver.ShowAD()");
            Config.setNeedRandOpenPattern(true);
        }
        if (isChanged) {
            onResizeHook(Config.getBgCategoryIdx(), Config.getPatternIdx());
            isChanged = false;
        }
        // Restyles the AD button only when host.isAdLoaded() changes, not on every frame.
        if (host.isAdLoaded() != lastAdLoaded) {
            if (host.isAdLoaded()) {
                Gdx.app.log("resolver.IsSeeAD() = ", "True");
            } else {
                Gdx.app.log("resolver.IsSeeAD() = ", "False");
            }
            Gdx.app.log("lastAdLoaded = ", String.valueOf(lastAdLoaded));
            lastAdLoaded = host.isAdLoaded();
            if (host.isAdLoaded()) {
                // Edits the button's own style object and sets it back so the new image takes
                // effect. invalidate forces a new layout.
                ImageButtonStyle style = ad.getStyle();
                style.imageUp = adOn;
                ad.setStyle(style);
            } else {
                ImageButtonStyle style = ad.getStyle();
                style.imageUp = adOff;
                ad.setStyle(style);
            }
            ad.invalidate();
        }

        // Waits for loaded, so getRandPattern never walks a patLst that is being rebuilt.
        if (randomOpenScheduled && loaded) {
            randomOpenScheduled = false;
            getRandPattern();
        }
        if (Gdx.input.isTouched()) {
            touched = true;
        } else {
            touched = false;
        }

        drawFrame(delta);

        // Frame limiting is Android-only; Escape exits the app only on other platforms.
        if (isAndroid) {
            limitFrameRate();
        }

        if (!isAndroid && Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            Gdx.app.exit();
        }
    }

    /**
     * Depth writes are off and alpha blending on while the gradient is drawn, then the stage is
     * drawn over it, and the depth mask is restored at the end. The stage advances by
     * Gdx.graphics.getDeltaTime() rather than by the delta argument.
     */
    private void drawFrame(float delta) {
        super.render(delta);

        camera.update();

        Gdx.gl.glDepthMask(false);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
                GL20.GL_ONE_MINUS_SRC_ALPHA);

        shader.begin();
        // camera.combined maps pixel coordinates to clip space, so the mesh fills the screen when
        // the camera and mesh sizes match.
        shader.setUniformMatrix("u_projTrans", camera.combined);

        backgroundMesh.render(shader, GL20.GL_TRIANGLES);

        shader.end();

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        Gdx.gl.glDepthMask(true);
    }

    /**
     * A y-up orthographic camera with the origin at the lower left, covering width × height.
     */
    private void resetCamera() {
        Gdx.app.log("Backgrouds", "resetCamera");
        camera = new OrthographicCamera();
        camera.setToOrtho(false, width, height);
        camera.position.set(camera.viewportWidth / 2.0f,
                camera.viewportHeight / 2.0f, 0.0f);
        Gdx.app.log("Backgrouds", width + " " + height + " - " + camera.viewportWidth + " " + camera.viewportHeight);
    }

    /**
     * Packs four vertices of 6 floats each: x, y, z, u, v and a packed colour. With the y-up
     * camera they run bottom-left, bottom-right, top-right, top-left. The 12-float colour array
     * holds three floats per corner and is read in reverse: bottom-left takes indices 9 to 11 and
     * top-left takes 0 to 2. Alpha is always 1.
     */
    private float[] buildBackgroundVertices(float[] color) {

        float oxs = 0;
        float oys = 0;
        float oxe = Gdx.graphics.getWidth();
        float oye = Gdx.graphics.getHeight();

        float buff[] = new float[24];

        Vector3 oscr = new Vector3(oxs, oys, 0);
        Vector3 oscre = new Vector3(oxe, oye, 0);

        buff[0] = oscr.x;
        buff[1] = oscr.y;
        buff[2] = 0;
        buff[3] = 0;
        buff[4] = 0;
        buff[5] = Color.toFloatBits(color[9], color[10], color[11], 1);

        buff[6] = oscre.x;
        buff[7] = oscr.y;
        buff[8] = 0;
        buff[9] = 1;
        buff[10] = 0;
        buff[11] = Color.toFloatBits(color[6], color[7], color[8], 1);

        buff[12] = oscre.x;
        buff[13] = oscre.y;
        buff[14] = 0;
        buff[15] = 1;
        buff[16] = 1;
        buff[17] = Color.toFloatBits(color[3], color[4], color[5], 1);

        buff[18] = oscr.x;
        buff[19] = oscre.y;
        buff[20] = 0;
        buff[21] = 0;
        buff[22] = 1;
        buff[23] = Color.toFloatBits(color[0], color[1], color[2], 1);

        return buff;
    }

    /**
     * Made once per resize; the caller owns the result and resize disposes the previous mesh. Four
     * ColorPacked components take one float, which fits the 6-float vertex layout. The caller must
     * dispose the returned mesh.
     */
    public Mesh createMesh() {
        Mesh m = new Mesh(
                true,
                4,
                6,
                new VertexAttribute(Usage.Position, 3, "a_position"),
                new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"),
                new VertexAttribute(Usage.ColorPacked, 4, "a_color"));

        // corner colors: top-left, top-right, bottom-right, bottom-left
        m.setVertices(buildBackgroundVertices(new float[]{0.0235f, 0.0666f, 0.9f, 0.0235f, 0.0666f, 0.9f,
                0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f}));
        // Two triangles, 0-1-2 and 2-3-0, cover the whole quad.
        m.setIndices(new short[]{0, 1, 2, 2, 3, 0});
        return m;
    }

    /**
     * One entry per pattern button. lbl and table are shared by every entry of the same category;
     * grp and itm are the category and pattern indices.
     */
    public class PatList {
        public Button button;
        public Label lbl;
        public Table table;
        public int grp;
        public int itm;
    }

}
