/*
 * Builds a fixed set of six pattern categories with their patterns, giving each category and
 * pattern an open or closed status read from two JSON maps stored in Config through Gson. When
 * nothing is stored, every status starts as "Close" and the defaults are written back at once. The
 * manager registers itself as a listener on every category and pattern, so any setStatus call
 * rewrites the whole matching map in Config. It also keeps the active category index, also saved
 * in Config, and forwards pattern selection to that category; dispose unhooks the listeners and
 * empties the lists.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryManager implements PatternCategory.CategoryListener, Pattern.PatternListener {

  /**
   * List order fixes the indices used by activeIndex: Flower 0, Heart 1, Point 2, Abstract 3,
   * Liquid 4, Other 5.
   */
  private ArrayList<PatternCategory> categories;
  /**
   * The constructor takes the stored index as it is; only setActiveIndex clamps it to the list.
   */
  private int activeIndex = 0;
  /**
   * Held only in memory and starts false; setActive writes it to Config, but the constructor never
   * reads it back.
   */
  private boolean active = false;
  private boolean categoryStatusMissing = false;
  private boolean patternStatusMissing = false;

  public CategoryManager() {
    activeIndex = Config.getBgCategoryIdx();

    // load status settings
    HashMap status = loadCategoryStatus();
    // True when Gson gave null, meaning no map was stored; every category then starts "Close", and
    // the map is saved at the end of the constructor.
    categoryStatusMissing = (status == null);

    HashMap patternStatus = loadPatternStatus();
    // A stored map that lacks a key below (a pattern or category added since it was saved) reads
    // that one as "Close"; see withClosedDefault.
    patternStatusMissing = (patternStatus == null);

    // Define categories
    PatternCategory flower = new PatternCategory("Flower", "AD",
        (categoryStatusMissing ? "Close" : status.get("Flower").toString()));
    // The type "AD" is only stored on each category. A stored JSON string value is parsed by Gson
    // as a String, so toString returns the saved word, such as "Open" or "Close".
    PatternCategory heart = new PatternCategory("Heart", "AD",
        (categoryStatusMissing ? "Close" : status.get("Heart").toString()));
    PatternCategory point = new PatternCategory("Point", "AD",
        (categoryStatusMissing ? "Close" : status.get("Point").toString()));
    PatternCategory abstracts = new PatternCategory("Abstract", "AD",
        (categoryStatusMissing ? "Close" : status.get("Abstract").toString()));
    PatternCategory liquid = new PatternCategory("Liquid", "AD",
        (categoryStatusMissing ? "Close" : status.get("Liquid").toString()));
    PatternCategory other = new PatternCategory("Other", "AD",
        (categoryStatusMissing ? "Close" : status.get("Other").toString()));

    // Add patterns for each category
    ArrayList<Pattern> patterns;

    // Each category gets its own new list. The third argument is the pattern's scale, which is
    // kept on the pattern and read through getScale.
    patterns = new ArrayList<Pattern>();
    // The pattern name is both its key in the stored status map and the base of its image path,
    // data/patterns/<name>.png, in PatternCategory.getImagePath.
    patterns.add(new Pattern("pat_flower_01n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_flower_01n").toString()),     1f));
    patterns.add(new Pattern("pat_flower_02n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_flower_02n").toString()),     1f));
    patterns.add(new Pattern("pat_flower_03n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_flower_03n").toString()),     1f));
    patterns.add(new Pattern("pat_flower_04n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_flower_04n").toString()),     1f));
    flower.setPatterns(patterns);

    patterns = new ArrayList<Pattern>();
    patterns.add(new Pattern("pat_heart_01n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_heart_01n").toString()),   1f));
    patterns.add(new Pattern("pat_heart_02n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_heart_02n").toString()),   1f));
    patterns.add(new Pattern("pat_heart_03n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_heart_03n").toString()),   1f));
    patterns.add(new Pattern("pat_heart_04n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_heart_04n").toString()),   1f));
    patterns.add(new Pattern("pat_heart_05n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_heart_05n").toString()),   1f));
    patterns.add(new Pattern("pat_heart_06n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_heart_06n").toString()),   1f));
    patterns.add(new Pattern("pat_heart_07n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_heart_07n").toString()),   1f));
    patterns.add(new Pattern("pat_heart_08n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_heart_08n").toString()),   1f));
    patterns.add(new Pattern("pat_heart_09n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_heart_09n").toString()),   1f));
    patterns.add(new Pattern("pat_heart_10n",      (patternStatusMissing ? "Close" : patternStatus.get("pat_heart_10n").toString()),   1f));
    heart.setPatterns(patterns);

    patterns = new ArrayList<Pattern>();
    patterns.add(new Pattern("pat_point_01n",  (patternStatusMissing ? "Close" : patternStatus.get("pat_point_01n").toString()),   1f));
    patterns.add(new Pattern("pat_point_02n",  (patternStatusMissing ? "Close" : patternStatus.get("pat_point_02n").toString()),   1f));
    patterns.add(new Pattern("pat_point_03n",  (patternStatusMissing ? "Close" : patternStatus.get("pat_point_03n").toString()),   1f));
    patterns.add(new Pattern("pat_point_04n",  (patternStatusMissing ? "Close" : patternStatus.get("pat_point_04n").toString()),   1f));
    patterns.add(new Pattern("pat_point_05n",  (patternStatusMissing ? "Close" : patternStatus.get("pat_point_05n").toString()),   1f));
    point.setPatterns(patterns);

    patterns = new ArrayList<Pattern>();
    patterns.add(new Pattern("pat_abstract_01n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_abstract_01n").toString()),   0.55f));
    patterns.add(new Pattern("pat_abstract_02n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_abstract_02n").toString()),   0.55f));
    patterns.add(new Pattern("pat_abstract_03n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_abstract_03n").toString()),   0.55f));
    patterns.add(new Pattern("pat_abstract_04n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_abstract_04n").toString()),   0.55f));
    patterns.add(new Pattern("pat_abstract_05n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_abstract_05n").toString()),   0.55f));
    abstracts.setPatterns(patterns);

    patterns = new ArrayList<Pattern>();

    patterns.add(new Pattern("pat_liquid_01n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_01n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_02n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_02n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_03n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_03n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_04n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_04n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_05n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_05n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_06n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_06n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_07n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_07n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_08n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_08n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_09n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_09n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_10n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_10n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_11n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_11n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_12n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_12n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_13n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_13n").toString()),   1.5f));
    patterns.add(new Pattern("pat_liquid_14n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_liquid_14n").toString()),   1.5f));
    liquid.setPatterns(patterns);

    patterns = new ArrayList<Pattern>();
    patterns.add(new Pattern("pat_other_01n",   (patternStatusMissing ? "Close" : patternStatus.get("pat_other_01n").toString()),  0.65f));
    other.setPatterns(patterns);

    // Must be filled before the listeners and saves below, because both save methods walk this
    // list.
    categories = new ArrayList<PatternCategory>();
    categories.add(flower);
    categories.add(heart);
    categories.add(point);
    categories.add(abstracts);
    categories.add(liquid);
    categories.add(other);

    // Detect status change
    // Categories
    for (PatternCategory cat : categories) {
      // Listeners are added after every status is set; the constructors above do not notify, so
      // building the objects triggers no saves.
      cat.addListener(this);
    }
    // Patterns
    for (PatternCategory cat : categories) {
      for (Pattern pat : cat.getPatterns()) {
        pat.addListener(this);
      }
    }

    // Saving on first run means the next start finds a map and reads the stored statuses instead
    // of the defaults.
    if (categoryStatusMissing) {
      saveCategoryStatus();
    }

    if (patternStatusMissing) {
      savePatternStatus();
    }
  }

  @Override
  public void onCategoryStatusChanged(String name, String status) {
    Gdx.app.log("doCategoryStatusEvent",
        name + " - " + status);

    // Rewrites every category's status, not only the one that changed, so the stored map always
    // matches the current objects.
    saveCategoryStatus();
  }

  private HashMap loadCategoryStatus() {
    HashMap map;

    Gson gson = new Gson();

    Gdx.app.log("Load Category Status", Config.getCategoriesStatus());
    // Gson fills a raw HashMap, in which JSON string values become Strings.
    map = gson.fromJson(Config.getCategoriesStatus(), HashMap.class);

    return withClosedDefault(map);
  }

  private void saveCategoryStatus() {
    Gson gson = new Gson();
    HashMap data = new HashMap();

    for (PatternCategory cat : categories) {
      // Keys are category names, the same keys the constructor looks up.
      data.put(cat.getName(), cat.getStatus());
    }

    Config.setCategoriesStatus(gson.toJson(data));
    Gdx.app.log("Save Category Status", gson.toJson(data));
  }

  @Override
  public void onStatusChanged(String name, String status) {
    Gdx.app.log("doPatternStatusEvent",
        name + " - " + status);

    // Like the category save, this writes every pattern's status again after any single change.
    savePatternStatus();
  }

  private HashMap loadPatternStatus() {
    HashMap map;

    Gson gson = new Gson();

    Gdx.app.log("Load Patterns Status", Config.getPatternsStatus());
    map = gson.fromJson(Config.getPatternsStatus(), HashMap.class);

    return withClosedDefault(map);
  }

  /**
   * A stored status map whose get answers "Close", as for a first run, for a name it lacks. A null
   * map (nothing stored) stays null.
   */
  private static HashMap withClosedDefault(HashMap stored) {
    if (stored == null)
      return null;
    // The copy keeps every stored entry; only get is overridden. For example, with a stored
    // {"Flower":"Open"}, get("Flower") gives "Open" and get("Heart") gives "Close".
    return new HashMap(stored) {
      @Override
      public Object get(Object key) {
        return containsKey(key) ? super.get(key) : "Close";
      }
    };
  }

  private void savePatternStatus() {
    Gson gson = new Gson();
    HashMap data = new HashMap();

    for (PatternCategory cat : categories) {
      for (Pattern pattern: cat.getPatterns()) {
        // All patterns share one flat map, so names must be unique across categories; with a
        // repeated name, the pattern saved last wins.
        data.put(pattern.getName(), pattern.getStatus());
      }
    }

    Config.setPatternsStatus(gson.toJson(data));
    Gdx.app.log("Save Patterns Status", gson.toJson(data));
  }


  public ArrayList<PatternCategory> getCategories() {
    return categories;
  }

  /**
   * This call registers no listeners on the new list's categories or patterns.
   */
  public void setCategories(ArrayList<PatternCategory> categories) {
    this.categories = categories;
  }

  public int getActiveIndex() {
    return activeIndex;
  }

  public void setActiveIndex(int value) {
    // With six categories, 5 is kept while 6 or -1 falls back to 0.
    if (value >= 0 && value < categories.size()) {
      activeIndex = value;
    } else {
      activeIndex = 0;
    }
    // The value saved is always the clamped one, so a later constructor reads an index that fits
    // the list.
    Config.setBgCategoryIdx(activeIndex);
  }

  public PatternCategory getActiveCategory() {
    // Uses activeIndex directly, so an out-of-range value read in the constructor throws
    // IndexOutOfBoundsException here.
    return categories.get(activeIndex);
  }

  public void selectPatternIndex(int value) {
    // The category skips a pattern that is not "Open"; its boolean result is dropped here, so the
    // caller cannot tell whether the selection changed.
    categories.get(activeIndex).selectIndex(value);
  }

  public int getPatternIndex() {
    return categories.get(activeIndex).getSelectedIndex();
  }

  public void selectPattern(Pattern pattern) {
    categories.get(activeIndex).selectPattern(pattern);
  }

  public Pattern getActivePattern() {
    return categories.get(activeIndex).getSelectedPattern();
  }

  public void setActive(boolean value) {
    // Config is written before the field, so the stored flag and the in-memory flag agree once
    // this returns.
    Config.setPatternActive(value);
    active = value;
  }

  public boolean isActive() {
    return active;
  }

  public int getLastCategoryIndex() {
    // Gives 5 with the six categories built above, or -1 after dispose has emptied the list.
    return (categories.size() - 1);
  }

  public void dispose() {
    for (PatternCategory cat : categories) {
      for (Pattern pat : cat.getPatterns()) {
        // Listeners are removed before the lists are cleared; afterwards calls that use
        // activeIndex throw, since the list is empty.
        pat.removeListener(this);
      }
      cat.removeListener(this);

      cat.getPatterns().clear();
    }
    categories.clear();
    // Shrinks the emptied backing array.
    categories.trimToSize();
  }
}
