/*
 * Gives static access to one libGDX Preferences store named "preferences", which holds app
 * settings and the gradient JSON that ColorGradient saves and loads. fpsLimit and lastAdTime live
 * in static fields that load and save copy to and from the store. Every other setting is read
 * straight from preferences on each call, and each setter flushes right after writing. prefs is
 * created when the class first loads, so Gdx.app must exist before any member of Config is
 * touched.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Config {
    public Config() {
    }

    public static final Preferences prefs = Gdx.app.getPreferences("preferences");

    /**
     * These defaults hold until load runs, and the first save writes them to the store.
     */
    public static Integer fpsLimit = 45;
    /**
     * Starts two hours (2 × 3,600,000 ms) before the class loaded.
     */
    public static Long lastAdTime = System.currentTimeMillis() - (1000 * 60 * 60) * 2;

    public static void load() {
        // On first run the key is missing, so the defaults above are written first. The reads
        // below then return them, and their own fallbacks go unused.
        if (!prefs.contains("mFpsLimit")) {
            save();
        }
        fpsLimit = prefs.getInteger("mFpsLimit", 45);
        lastAdTime = prefs.getLong("mADLastTime", 0);

    }


    /**
     * Writes both static fields and flushes them so they survive a restart.
     */
    public static void save() {
        prefs.putInteger("mFpsLimit", fpsLimit);
        prefs.putLong("mADLastTime", lastAdTime);

        prefs.flush();
    }


    /* Main Screen Related */
    public static void setButtonTopLeft(String value) {
        prefs.putString("ButtonTL", value);
        prefs.flush();
    }

    public static void setButtonTopRight(String value) {
        prefs.putString("ButtonTR", value);
        prefs.flush();
    }
    public static void setButtonBottomLeft(String value) {
        prefs.putString("ButtonBL", value);
        prefs.flush();
    }
    public static void setButtonBottomRight(String value) {
        prefs.putString("ButtonBR", value);
        prefs.flush();
    }

    /**
     * With no default given, libGDX returns an empty string for a key that was never set.
     */
    public static String getButtonTopLeft() { return prefs.getString("ButtonTL"); }
    public static String getButtonTopRight() { return prefs.getString("ButtonTR"); }
    public static String getButtonBottomLeft() {
        return prefs.getString("ButtonBL");
    }
    public static String getButtonBottomRight() {
        return prefs.getString("ButtonBR");
    }

    public static void setScreen(String value) {
        prefs.putString("Screen", value);
        prefs.flush();
    }

    public static String getScreen() {
        return prefs.getString("Screen", "");
    }

    public static int getThemeType() {
        return prefs.getInteger("ThemeType", 0);
    }

    public static void setEditMode(boolean isEditMode) {
        prefs.putBoolean("isEditMode", isEditMode);
        prefs.flush();
    }

    public static boolean isEditMode() {
        return prefs.getBoolean("isEditMode", false);
    }

    public static void setPatternActive(boolean isPatActive) {
        Gdx.app.log("Config.SetPatternActive", String.valueOf(isPatActive));
        prefs.putBoolean("PatActive", isPatActive);
        prefs.flush();
    }

    /**
     * Every read and write of this flag is logged.
     */
    public static boolean isPatternActive() {
        boolean active = prefs.getBoolean("PatActive", false);
        Gdx.app.log("Config.GetPatternActive", String.valueOf(active));
        return active;
    }

    public static void setBgCategoryIdx(int patCategoryIdx) {
        Gdx.app.log("Config.SetPatCategoryIdx", String.valueOf(patCategoryIdx));
        prefs.putInteger("BGCategoryIdx", patCategoryIdx);
        prefs.flush();
    }

    public static int getBgCategoryIdx() {
        int bgCategoryIdx = prefs.getInteger("BGCategoryIdx", 0);
        Gdx.app.log("Config.GetPatCategoryIdx", String.valueOf(bgCategoryIdx));
        return bgCategoryIdx;
    }

    public static void setPatternIdx(int patternIdx) {
        prefs.putInteger("PatternIdx", patternIdx);
        prefs.flush();
    }

    public static int getPatternIdx() {
        return  prefs.getInteger("PatternIdx", 0);
    }

    public static void setCategoriesStatus(String categoriesStatus) {
        // The key must match the one in getCategoriesStatus exactly. An unset key reads back as an
        // empty string.
        prefs.putString("CategorysStatus", categoriesStatus);
        prefs.flush();
    }

    public static String getCategoriesStatus() {
        return prefs.getString("CategorysStatus", "");
    }

    public static void setPatternsStatus(String patternsStatus) {
        prefs.putString("PatternsStatus", patternsStatus);
        prefs.flush();
    }

    public static String getPatternsStatus() {
        return prefs.getString("PatternsStatus", "");
    }

    // Preferences Related
    public static void setPrefEditMode(boolean isPrefEditMode) {
        prefs.putBoolean("isPrefEditMode", isPrefEditMode);
        prefs.flush();
    }

    public static boolean isPrefEditMode() {
        return prefs.getBoolean("isPrefEditMode", false);
    }

    public static void setGradStep(float gradStep) {
        prefs.putFloat("GradStep", gradStep);
        prefs.flush();
    }

    public static float getGradStep() {
        // Returns 0.0 when the step was never set.
        return prefs.getFloat("GradStep", 0.0f);
    }

    public static void setPageIdx(int pageIdx) {
        prefs.putInteger("PageIdx", pageIdx);
        prefs.flush();
    }

    public static int getPageIdx() {
        return prefs.getInteger("PageIdx", 0);
    }

    public static void setThemeType(int themeType) {
        prefs.putInteger("ThemeType", themeType);
        prefs.flush();
    }

    /**
     * Defaults to 50 and turns a stored 0 into 1, so zero never comes back. Other values, negative
     * ones included, pass through unchanged.
     */
    public static int getSeekBarValue() {
        int value = prefs.getInteger("seekBarPreference", 50);
        if (value == 0) {
            value = 1;
        }
        return value;
    }

    public static boolean isResetGradients() {
        return prefs.getBoolean("ResetGradients", false);
    }
    public static void setResetGradients(boolean resetGradients) {
        prefs.putBoolean("ResetGradients", resetGradients);
        prefs.flush();
    }

    /**
     * Raises the reset flag and empties the stored JSON. A later ColorGradient.loadFromPrefs then
     * gets an empty string and returns null.
     */
    public static void resetGradients() {
        setResetGradients(true);
        prefs.putString("GradientsJSON", "");
        prefs.flush();
    }

    /**
     * Holds the whole serialized gradients list from ColorGradient.save, and each call replaces
     * it.
     */
    public static void setGradientsJson(String gradientsJson) {
        prefs.putString("GradientsJSON", gradientsJson);
        prefs.flush();
    }

    public static String getGradientsJson() {
        return prefs.getString("GradientsJSON", "");
    }

    public static void setNeedRandOpenPattern(boolean needRandOpenPattern) {
        prefs.putBoolean("NeedRandOpenPattern", needRandOpenPattern);
        prefs.flush();
    }

    public static boolean isNeedRandOpenPattern() {
        return prefs.getBoolean("NeedRandOpenPattern", false);
    }
}
