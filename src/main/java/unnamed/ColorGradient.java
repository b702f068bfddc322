/*
 * Holds a list of named gradients, each a list of pages of four hex color strings, and turns the
 * selected gradient into animated float arrays for a renderer. The constructor loads twelve
 * presets, and each selection or edit reparses the selected gradient into currentColors, a cache
 * of libGDX Colors that blendCurrent and getColorFloats read. Animation state (gradientIndex,
 * pageIndex, phase) is per instance and transient, so only the gradients list is stored as JSON
 * through Config. waveTypes is static and shared by every instance. Each of the four animation
 * methods returns a fresh array of twelve floats.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Random;

public final class ColorGradient {
    private static final String LOG_TAG = "- ColorGradient";
    /**
     * Each page must hold at least this many strings, because rebuildColors and the blend methods
     * read indices 0 to 3 of every page.
     */
    private static final int COLORS_PER_GRADIENT = 4;

    /**
     * Only this field is written by Gson: the other instance fields are transient and waveTypes is
     * static, and Gson skips both kinds.
     */
    @SerializedName("gradients")
    private ArrayList<PageData> gradients;

    /**
     * One four-Color array per page of the selected gradient, in page order, so pageIndex indexes
     * this list and the gradient's pages alike. It must be rebuilt after any change to gradients
     * or gradientIndex, or the blend methods read stale colors.
     */
    private transient ArrayList<Color[]> currentColors;
    /**
     * Read only by blendColors.
     */
    private transient boolean wrap = false;
    private transient int pageIndex = 0;
    private transient int gradientIndex = 0;
    /**
     * In the blend methods this is the fraction of the way from the current page to the next (0 to
     * below 1). In waveColors it is an angle in radians that wraps at 360. Both uses share this
     * one field.
     */
    private transient float phase = 0;
    /**
     * blendColors adds this as is, while blendCurrent and waveColors multiply it by their argument
     * first.
     */
    private transient float phaseStep = 0.4f;
    /**
     * Each entry picks a formula in waveColors, from 0 to 3 after randomizeWaveTypes.
     * computeWaveColors overwrites all twelve entries with negative values, which match no case in
     * either switch.
     */
    private static int[] waveTypes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Builds twelve presets by clearing and refilling one pages list, then appends them.
     * gradientIndex stays 0 throughout, so each addGradient rebuilds currentColors from the first
     * preset. Creating any instance, including the one Gson makes in loadFromPrefs, re-randomizes
     * the shared waveTypes.
     */
    public ColorGradient() {
        this.gradients = new ArrayList<>();

        ArrayList<String[]> pages = new ArrayList<>();
        pages.add(new String[]{"#FF62A9", "#F77177", "#FA9849", "#FE6E3A"});
        pages.add(new String[]{"#fca530", "#ba6a6d", "#a40007", "#e12793"});
        pages.add(new String[]{"#b9424d", "#F1B02F", "#EA454C", "#CC0115"});
        pages.add(new String[]{"#D75725", "#C00559", "#DE1F6C", "#F3A20D"});
        PageData gradient0 = new PageData("Orange sun", pages);

        pages.clear();
        pages.add(new String[]{"#f98866", "#ff420e", "#944ea3", "#89da59"});
        pages.add(new String[]{"#89da59", "#f98866", "#ff420e", "#944ea3"});
        pages.add(new String[]{"#944ea3", "#89da59", "#f98866", "#ff420e"});
        pages.add(new String[]{"#ff420e", "#944ea3", "#89da59", "#f98866"});
        PageData gradient1 = new PageData("Circulation", pages);


        pages.clear();
        pages.add(new String[]{"#F06D00", "#F0CE00", "#009090", "#3D0DA4"});
        pages.add(new String[]{"#feb236", "#6b5b95", "#d64161", "#ff7b25"});
        pages.add(new String[]{"#360EA5", "#009D72", "#F0CB00", "#F05700"});
        pages.add(new String[]{"#F0B400", "#A1E200", "#BA0079", "#1313A8"});
        pages.add(new String[]{"#F08800", "#C60065", "#075D9A", "#8DDF00"});
        PageData gradient2 = new PageData("Four forces", pages);

        pages.clear();
        pages.add(new String[]{"#00cc33", "#669966", "#cccc66", "#ffff00"});
        pages.add(new String[]{"#00ff66", "#9999cc", "#0033ff", "#ffcc00"});
        pages.add(new String[]{"#ffcc00", "#c7ad24", "#c13c53", "#2e7ca8"});
        pages.add(new String[]{"#cc0115", "#f6bd28", "#ffcc33", "#660099"});
        PageData gradient3 = new PageData("Scorching Contrast", pages);

        pages.clear();
        pages.add(new String[]{"#00cc00", "#ccff99", "#339900", "#324028"});
        pages.add(new String[]{"#CCCC66", "#CCCC33", "#999966", "#999933"});
        pages.add(new String[]{"#99CC66", "#99CC00", "#99CC33", "#669900"});
        pages.add(new String[]{"#669933", "#336600", "#99FF00", "#99FF33"});
        PageData gradient4 = new PageData("Green peace", pages);


        pages.clear();
        pages.add(new String[]{"#D88C27", "#64894D", "#a5a42d", "#EFDB56"});
        pages.add(new String[]{"#328d1f", "#D5BB56", "#D26A1B", "#A41D1A"});
        pages.add(new String[]{"#6d9cce", "#ffe16e", "#ffb81c", "#ff3c34"});
        pages.add(new String[]{"#7C3E2F", "#F26386", "#f5b06f", "#d9bf3f"});
        pages.add(new String[]{"#FCBC52", "#FD814E", "#FD0C81", "#FFED4D"});
        PageData gradient5 = new PageData("Swamp to the sun", pages);

        pages.clear();
        pages.add(new String[]{"#99cccc", "#4b3984", "#000066", "#529dcb"});
        pages.add(new String[]{"#00ff66", "#9999cc", "#0033ff", "#ffcc00"});
        pages.add(new String[]{"#ffcc00", "#6666cc", "#0066ff", "#ffcc33"});
        pages.add(new String[]{"#9BA7B0", "#5A5F80", "#374D8D", "#93A0CB"});
        PageData gradient6 = new PageData("Cold peace", pages);

        pages.clear();
        pages.add(new String[]{"#909018", "#E3BFA1", "#EE833E", "#B6B3BB"});
        pages.add(new String[]{"#8AAD05", "#E2CE1B", "#DF5D22", "#E17976"});
        pages.add(new String[]{"#a9011b", "#669900", "#e2c43f", "#a6825e"});
        pages.add(new String[]{"#e5a729", "#ffde01", "#e9a621", "#ff6600"});
        pages.add(new String[]{"#F9E583", "#FED43F", "#F6BD28", "#BE4C46"});
        PageData gradient7 = new PageData("Beach", pages);


        pages.clear();
        pages.add(new String[]{"#EAF2F0", "#3229AD", "#BC000E", "#E7CFB7"});
        pages.add(new String[]{"#CCD7AD", "#4F51FE", "#8C1E92", "#FF4E0B"});
        pages.add(new String[]{"#763262", "#CA7508", "#E9A621", "#F24D98"});
        pages.add(new String[]{"#E4930A", "#C53211", "#E4AF79", "#DF9C41"});
        pages.add(new String[]{"#DABD61", "#D95F30", "#BE3428", "#3F3F63"});

        pages.add(new String[]{"#8AAD05", "#E2CE1B", "#DF5D22", "#E17976"});
        pages.add(new String[]{"#F9E583", "#FED43F", "#F6BD28", "#BE4C46"});
        PageData gradient8 = new PageData("The lights of a sun", pages);


        pages.clear();
        pages.add(new String[]{"#FF5C2B", "#E82D27", "#FF37AA", "#CC27E8"});
        pages.add(new String[]{"#FF5AA1", "#D238E8", "#3838E8", "#994AFF"});
        pages.add(new String[]{"#B82CFF", "#3E0DE8", "#1B4BFF", "#0D97E8"});
        pages.add(new String[]{"#1F8EFF", "#15DDE8", "#0CFF97", "#11E824"});
        pages.add(new String[]{"#4AFFBC", "#12E832", "#8AFF37", "#E8E717"});
        pages.add(new String[]{"#A0FF30", "#E8DF06", "#FFCF1D", "#E88F01"});
        PageData gradient9 = new PageData("Four colors", pages);


        pages.clear();
        pages.add(new String[]{"#ffe817", "#ff0a23", "#2e2eff", "#e6ff40"});
        pages.add(new String[]{"#ffff57", "#eda11c", "#df3dff", "#a585ff"});
        pages.add(new String[]{"#baa8ff", "#ede745", "#ff61f4", "#a585ff"});
        pages.add(new String[]{"#C2151B", "#2021A0", "#3547B3", "#E2C43F"});
        pages.add(new String[]{"#ff014e", "#ffe700", "#000099", "#009900"});
        pages.add(new String[]{"#e5a729", "#3300cc", "#660000", "#ff6600"});
        PageData gradient10 = new PageData("Blooming lilac", pages);


        pages.clear();
        pages.add(new String[]{"#fff826", "#fff714", "#ff0d05", "#0008ff"});
        pages.add(new String[]{"#f9ff54", "#ceaef8", "#f09022", "#da5eff"});
        pages.add(new String[]{"#a59eff", "#a1a4f8", "#f0c97a", "#ffa3cb"});
        pages.add(new String[]{"#fff830", "#f2f83c", "#f0325f", "#335cff"});
        pages.add(new String[]{"#fff830", "#e7a1f8", "#f08913", "#b240ff"});
        pages.add(new String[]{"#a6b5ff", "#e2f81e", "#8eabf0", "#a9ff94"});
        pages.add(new String[]{"#ffff2b", "#ffff2b", "#ea3cf0", "#406cff"});
        pages.add(new String[]{"#ffff2b", "#e4adff", "#ff8812", "#c847ff"});
        pages.add(new String[]{"#f9ff3d", "#ffff2e", "#ff2962", "#1764ff"});
        pages.add(new String[]{"#ffff2b", "#daccff", "#ff7803", "#9a42ff"});
        pages.add(new String[]{"#bcb5ff", "#eaffba", "#e5ffb8", "#f1ffba"});
        pages.add(new String[]{"#f7ff0d", "#e7ff12", "#ff5cfa", "#179aff"});
        pages.add(new String[]{"#f7ff0d", "#faff63", "#db4d07", "#4945ad"});
        pages.add(new String[]{"#abbeff", "#bfceff", "#dbcf83", "#ffabae"});
        PageData gradient11 = new PageData("Generated schema", pages);


        this.addGradient(gradient0);
        this.addGradient(gradient1);
        this.addGradient(gradient2);
        this.addGradient(gradient3);
        this.addGradient(gradient4);
        this.addGradient(gradient5);
        this.addGradient(gradient6);
        this.addGradient(gradient7);
        this.addGradient(gradient8);
        this.addGradient(gradient9);
        this.addGradient(gradient10);
        this.addGradient(gradient11);
        randomizeWaveTypes();
    }

    /**
     * Creates the list on the first call and clears it on later ones. It then parses each page of
     * the selected gradient into a new four-Color array, so entry i here matches page i of the
     * gradient.
     */
    public void rebuildColors() {
        if (currentColors == null) {
            currentColors = new ArrayList<>();
        } else {
            currentColors.clear();
        }

        ArrayList<String[]> pages = this.gradients.get(gradientIndex).getPages();
        for (String[] page : pages) {
            Color[] colors = new Color[COLORS_PER_GRADIENT];
            colors[0] = Color.valueOf(page[0]);
            colors[1] = Color.valueOf(page[1]);
            colors[2] = Color.valueOf(page[2]);
            colors[3] = Color.valueOf(page[3]);
            this.currentColors.add(colors);
        }
    }

    /**
     * Gson reduces this instance to the gradients list. The JSON is stored through Config, and the
     * log line reads it back from preferences.
     */
    public void save() {
        Config.setGradientsJson(new Gson().toJson(this));
        Gdx.app.log("Save ColorGradient: ", Config.getGradientsJson());
    }

    /**
     * Gson builds the object through the no-argument constructor, so currentColors holds the
     * presets' colors until it is rebuilt here from the stored gradients. An empty stored string
     * yields null rather than an object.
     */
    public static ColorGradient loadFromPrefs() {
        Gdx.app.log("Load ColorGradient: ", Config.getGradientsJson());
        ColorGradient loaded = new Gson().fromJson(Config.getGradientsJson(), ColorGradient.class);
        if (loaded != null)
            loaded.rebuildColors();
        // Callers must handle null, for example after Config.resetGradients has emptied the stored
        // string.
        return loaded;
    }

    /**
     * Rebuilds from the selected gradient, not the one just added, unless gradientIndex already
     * points at it.
     */
    private void addGradient(PageData gradient) {
        this.gradients.add(gradient);
        this.rebuildColors();
    }

    /**
     * An out-of-range index is ignored without any signal. A valid one restarts at page 0 with
     * phase 0 before the cache is reparsed.
     */
    public void selectGradient(int index) {
        if ((index >= 0) && (index < getGradientCount())) {
            this.gradientIndex = index;
            this.pageIndex = 0;
            this.phase = 0;
            this.rebuildColors();
        }
    }

    /**
     * Bounded by the selected gradient's page count, and an invalid number is ignored. The cache
     * is reparsed even though no strings changed.
     */
    public void selectPage(int pageNo) {
        if ((pageNo >= 0) && (pageNo < gradients.get(gradientIndex).getPageCount())) {
            this.pageIndex = pageNo;
            this.phase = 0;
            this.rebuildColors();
        }
    }

    /**
     * Writes one hex string into the given slot of the current page. setPageValue takes the color
     * first, then the page, then the slot.
     */
    public void setColor(int index, String color) {
        this.gradients.get(gradientIndex).setPageValue(color, pageIndex, index);
        this.rebuildColors();
    }

    /**
     * Reads from any page of the selected gradient, not only the current one.
     */
    public String getColor(int page, int colorIndex) {
        return gradients.get(gradientIndex).getPage(page)[colorIndex];
    }

    /**
     * Copies the current page into the selected gradient, up to 16 pages; at the cap it returns 0
     * and changes nothing. The clone makes the inserted page a separate array. After insertPage
     * receives it with the current index, pageIndex moves one forward and phase restarts. For
     * example, from page 2 of 5 the call returns 3 and leaves six pages.
     */
    public int nextPage() {
        if (this.getPageCount() >= 16) {
            return 0;
        }
        String[] page = this.gradients.get(gradientIndex).getPage(pageIndex).clone();
        this.gradients.get(gradientIndex).insertPage(page, pageIndex);
        this.rebuildColors();
        this.pageIndex += 1;
        this.phase = 0;
        return pageIndex;
    }

    /**
     * Refuses when fewer than 3 pages exist, returning 0 without change, so a gradient keeps at
     * least two pages. Otherwise it removes the current page and returns the page now selected;
     * phase keeps its value.
     */
    public int removePage() {
        if (this.getPageCount() < 3) {
            return 0;
        }
        this.gradients.get(gradientIndex).removePage(pageIndex);
        // Checked after removal, against the new count. Only an index past the last page (the
        // last page was removed) moves back: with 3 pages left and pageIndex 3, it becomes 2.
        if (this.pageIndex >= getPageCount()) {
            this.pageIndex -= 1;
        }
        this.rebuildColors();
        return this.pageIndex;
    }

    /**
     * Wraps only the current page in a new PageData of type "page" that carries the gradient's
     * name.
     */
    public PageData exportPage() {
        PageData exportPageData = new PageData();
        exportPageData.setType("page");
        exportPageData.setName(gradients.get(gradientIndex).getName());
        exportPageData.addPage(gradients.get(gradientIndex).getPage(pageIndex));
        return exportPageData;
    }

    public PageData getCurrentGradient() {
        return this.gradients.get(gradientIndex);
    }

    /**
     * Replaces the whole current page with the given array. rebuildColors then reads indices 0 to
     * 3 of it, so it needs at least four entries.
     */
    public void setPageColors(String[] colors) {
        this.gradients.get(gradientIndex).setPage(colors, this.pageIndex);
        this.rebuildColors();
    }

    /**
     * Replaces the selected gradient in place and keeps gradientIndex. pageIndex returns to 0, but
     * phase keeps its value.
     */
    public void setCurrentGradient(PageData gradient) {
        this.gradients.set(gradientIndex, gradient);
        this.pageIndex = 0;
        this.rebuildColors();
    }

    /**
     * Blends the current page toward the next, reading both as hex strings parsed through RgbColor
     * on every call; after the last page, the next is page 0. Output keeps slot order, with floats
     * 0 to 2 for color 0 up to 9 to 11 for color 3. phase grows by the phaseStep field, and
     * pageIndex never advances here.
     */
    public float[] blendColors(float phaseStep) {
        float[] colors = new float[] {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        // The two weights sum to 1: at phase 0.25 each channel is 0.75 of the current page plus
        // 0.25 of the next.
        float endPhase = 1 - phase;

        ArrayList<String[]> pages = this.gradients.get(gradientIndex).getPages();
        int nextPageIndex = pageIndex < pages.size() - 1 ? pageIndex + 1 : 0;

        float[] color1 = RgbColor.hexToRgbaFloats(pages.get(pageIndex)[0]);
        float[] color2 = RgbColor.hexToRgbaFloats(pages.get(pageIndex)[1]);
        float[] color3 = RgbColor.hexToRgbaFloats(pages.get(pageIndex)[2]);
        float[] color4 = RgbColor.hexToRgbaFloats(pages.get(pageIndex)[3]);

        float[] color5 = RgbColor.hexToRgbaFloats(pages.get(nextPageIndex)[0]);
        float[] color6 = RgbColor.hexToRgbaFloats(pages.get(nextPageIndex)[1]);
        float[] color7 = RgbColor.hexToRgbaFloats(pages.get(nextPageIndex)[2]);
        float[] color8 = RgbColor.hexToRgbaFloats(pages.get(nextPageIndex)[3]);

        colors[0] = endPhase * color1[0] + phase * color5[0];
        colors[1] = endPhase * color1[1] + phase * color5[1];
        colors[2] = endPhase * color1[2] + phase * color5[2];
        colors[3] = endPhase * color2[0] + phase * color6[0];
        colors[4] = endPhase * color2[1] + phase * color6[1];
        colors[5] = endPhase * color2[2] + phase * color6[2];
        colors[6] = endPhase * color3[0] + phase * color7[0];
        colors[7] = endPhase * color3[1] + phase * color7[1];
        colors[8] = endPhase * color3[2] + phase * color7[2];
        colors[9] = endPhase * color4[0] + phase * color8[0];
        colors[10] = endPhase * color4[1] + phase * color8[1];
        colors[11] = endPhase * color4[2] + phase * color8[2];

        phase += this.phaseStep;
        // With the default step of 0.4, phase goes 0, 0.4, 0.8, then 1.2 wraps to about 0.2. With
        // wrap set the modulo runs on every call, which leaves values below 1 unchanged.
        if ((phase >= 1) || wrap) {
            phase = phase % 1;
        }
        return colors;
    }

    /**
     * Returns the current page's cached colors as twelve floats in reverse slot order, color 3
     * first and color 0 last, the same order blendCurrent uses.
     */
    public float[] getColorFloats() {
        return new float[]{
                currentColors.get(pageIndex)[3].r, currentColors.get(pageIndex)[3].g, currentColors.get(pageIndex)[3].b,
                currentColors.get(pageIndex)[2].r, currentColors.get(pageIndex)[2].g, currentColors.get(pageIndex)[2].b,
                currentColors.get(pageIndex)[1].r, currentColors.get(pageIndex)[1].g, currentColors.get(pageIndex)[1].b,
                currentColors.get(pageIndex)[0].r, currentColors.get(pageIndex)[0].g, currentColors.get(pageIndex)[0].b
        };
    }

    /**
     * Blends the cached Colors of the current page toward the next page, in getColorFloats order,
     * so at phase 0 both methods give the same floats. Unlike blendColors, it moves to the next
     * page each time phase passes 1, cycling through every page.
     */
    public float[] blendCurrent(float phaseStep) {
        float endPhase = 1.0f - this.phase;
        int nextPageIndex = pageIndex < this.gradients.get(gradientIndex).getPages().size() - 1 ? pageIndex + 1 : 0;

        Color color1 = currentColors.get(pageIndex)[3];
        Color color2 = currentColors.get(pageIndex)[2];
        Color color3 = currentColors.get(pageIndex)[1];
        Color color4 = currentColors.get(pageIndex)[0];

        Color color5 = currentColors.get(nextPageIndex)[3];
        Color color6 = currentColors.get(nextPageIndex)[2];
        Color color7 = currentColors.get(nextPageIndex)[1];
        Color color8 = currentColors.get(nextPageIndex)[0];

        float[] colors = new float[]{
                endPhase * color1.r + this.phase * color5.r,
                endPhase * color1.g + this.phase * color5.g,
                endPhase * color1.b + this.phase * color5.b,
                endPhase * color2.r + this.phase * color6.r,
                endPhase * color2.g + this.phase * color6.g,
                endPhase * color2.b + this.phase * color6.b,
                endPhase * color3.r + this.phase * color7.r,
                endPhase * color3.g + this.phase * color7.g,
                endPhase * color3.b + this.phase * color7.b,
                endPhase * color4.r + this.phase * color8.r,
                endPhase * color4.g + this.phase * color8.g,
                endPhase * color4.b + this.phase * color8.b
        };

        // With the default step of 0.4 and an argument of 0.5, phase moves 0.2 per call, so each
        // page lasts about five calls. Once phase reaches 1.0 it wraps, and the next page becomes
        // current.
        this.phase = this.phase + this.phaseStep * phaseStep;
        if (this.phase >= 1.0f) {
            this.phase = this.phase % 1.0f;
            this.pageIndex = nextPageIndex;
        }
        return colors;
    }

    /**
     * Makes twelve separate values, each a sine or cosine wave of phase chosen by waveTypes and
     * offset 0.15 radians per index, so neighbouring entries trail one another. Types 0 and 1 give
     * 0 to 1, and types 2 and 3 give 0.5 to 1.5. Any other type leaves the entry at 0.
     */
    public float[] waveColors(float phaseStep) {
        float[] colors = new float[12];
        float _phase;
        for (int i = 0; i < colors.length; i++) {
            _phase = phase + i * 0.15f;
            switch (waveTypes[i]) {
                case 0:
                    colors[i] = 0.5f * (float) Math.sin(_phase) + 0.5f;
                    break;
                case 1:
                    colors[i] = 0.5f * (float) Math.cos(_phase) + 0.5f;
                    break;
                case 2:
                    colors[i] = (float) (0.5f * (1 - Math.sin(_phase)) + 0.5f);
                    break;
                case 3:
                    colors[i] = (float) (0.5f * (1 - Math.cos(_phase)) + 0.5f);
                    break;
            }
        }

        // phase is shared with the blend methods, so switching between them carries its value
        // over. Here it wraps only at 360, far past the 1 the blend methods use.
        this.phase = this.phase + this.phaseStep * phaseStep;
        if (this.phase >= 360.0f) {
            this.phase = phase % 360f;
        }
        return colors;
    }

    /**
     * Gives (pageIndex + phase) divided by the page count, a position from 0 to 1 through the
     * whole gradient. For example, page 1 of 4 at phase 0.5 gives 0.375.
     */
    public float getProgress() {
        return (float) (pageIndex) / (this.getPageCount()) + phase / this.getPageCount();
    }

    public int getGradientIndex() {
        return this.gradientIndex;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Returns the same value as getPageIndex.
     */
    public int getCurrentPageIndex() {
        return this.pageIndex;
    }

    public int getGradientCount() {
        return this.gradients.size();
    }

    public int getPageCount() {
        return getCurrentGradient().getPageCount();
    }

    /**
     * Ignores the instance's phase and pages. It derives four hues from the cosine of progress,
     * with saturation and value fixed at 0.8, and converts them through RgbColor.hsvToColor. It
     * also writes negative values into all twelve shared waveTypes entries, which changes later
     * waveColors output for every instance until randomizeWaveTypes runs.
     */
    public float[] computeWaveColors(float progress) {
        float phase = progress;
        float[] values = new float[12];

        // Negative wave types leave the preset HSV values untouched below
        values[0] = (float) (0.5f * Math.cos(phase) + 0.5f) - 0.01f;
        values[1] = 0.8f;
        values[2] = 0.8f;
        waveTypes[0] = -10;
        waveTypes[1] = -1;
        waveTypes[2] = -1;

        // The second and fourth hues are 1 minus the first, computed before the wrap step, and the
        // third repeats the first. At progress 0 the hues are 0.99, 0.01, 0.99 and 0.01.
        values[3] = Math.abs(values[0] - 1);
        values[4] = 0.8f;
        values[5] = 0.8f;
        waveTypes[3] = -1;
        waveTypes[4] = -10;
        waveTypes[5] = -3;

        values[6] = Math.abs(values[0]);
        values[7] = 0.8f;
        values[8] = 0.8f;
        waveTypes[6] = -1;
        waveTypes[7] = -3;
        waveTypes[8] = -2;

        values[9] = Math.abs(values[0] - 1);
        values[10] = 0.8f;
        values[11] = 0.8f;
        waveTypes[9] = -1;
        waveTypes[10] = -2;
        waveTypes[11] = -10;

        for (int i = 0; i < values.length; i++) {
            switch (waveTypes[i]) {
                case 0:
                    values[i] = (float) (0.5f * Math.cos(phase) + 0.5f) - 0.01f;
                    break;
                case 1:
                    values[i] = (float) (0.5f * Math.cos(3.15f - phase) + 0.5f) - 0.01f;
                    break;
                case 2:
                    values[i] = (float) (0.5f * Math.sin(phase) + 0.5f) - 0.01f;
                    break;
                case 3:
                    values[i] = (float) (0.5f * Math.sin(3.14f + phase) + 0.5f) - 0.01f;
                    break;
            }
        }

        // Folds each value back into 0 to 1 once. At progress π the first hue is -0.01 and becomes
        // 0.99. The second and fourth, 1.01, become 0.01, and the third, |-0.01| = 0.01, stays as
        // it is.
        for (int i = 0; i < values.length; i++) {
            if (values[i] > 1.0f) {
                values[i] -= 1.0f;
            }
            if (values[i] < 0.0f) {
                values[i] += 1.0f;
            }
        }

        RgbColor hue1 = RgbColor.hsvToColor(values[0], values[1], values[2]);
        RgbColor hue2 = RgbColor.hsvToColor(values[3], values[4], values[5]);
        RgbColor hue3 =  RgbColor.hsvToColor(values[6], values[7], values[8]);
        RgbColor hue4 =  RgbColor.hsvToColor(values[9], values[10], values[11]);

        // Packed in slot order, with hue1 at 0 to 2 through hue4 at 9 to 11.
        float[] colors = new float[12];
        colors[0] = hue1.getRedF();
        colors[1] = hue1.getGreenF();
        colors[2] = hue1.getBlueF();
        colors[3] = hue2.getRedF();
        colors[4] = hue2.getGreenF();
        colors[5] = hue2.getBlueF();
        colors[6] = hue3.getRedF();
        colors[7] = hue3.getGreenF();
        colors[8] = hue3.getBlueF();
        colors[9] = hue4.getRedF();
        colors[10] = hue4.getGreenF();
        colors[11] = hue4.getBlueF();

        return colors;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    /**
     * Restarts the blend or wave without changing the page or the gradient.
     */
    public void resetPhase() {
        this.phase = 0;
    }

    /**
     * Empties both lists. After this, every method that indexes gradients throws, so the instance
     * must not be used again.
     */
    public void dispose() {
        this.gradients.clear();
        this.gradients.trimToSize();

        this.currentColors.clear();
        this.currentColors.trimToSize();
    }

    /**
     * Gives each shared entry a type from 0 to 3 using a fresh Random, which affects waveColors on
     * every instance.
     */
    public void randomizeWaveTypes() {
        Random random = new Random();
        for (int i = 0; i < waveTypes.length; i++) {
            waveTypes[i] = random.nextInt(4);
        }
    }
}
