/*
 * Keeps a category's ordered pattern list and which pattern is selected, letting the selection
 * move only onto patterns whose status is exactly "Open". Each successful selection writes its
 * index to one Config pattern index that every category reads when it is built. selectNext and
 * selectPrevious search past the end or the start and wrap around. loadTexture loads the image of
 * the selected pattern.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

public class PatternCategory {
  private int selectedIndex = 0;
  private String name;
  private String type;
  private String status;
  private ArrayList<Pattern> patterns;
  private List<CategoryListener> listeners = new ArrayList<CategoryListener>();

  public PatternCategory(String name, String type, String status) {
    this.name = name;
    this.type = type;
    this.status = status;
    // Every category starts from the same stored index, which is not checked against this
    // category's own list.
    selectedIndex = Config.getPatternIdx();
  }

  public void addListener(CategoryListener listener) {
    listeners.add(listener);
  }

  public void removeListener(CategoryListener listener){
    listeners.remove(listener);
  }


  public void notifyListeners(){
    for(CategoryListener listener: listeners){
      listener.onCategoryStatusChanged(name, status);
    }
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;

    notifyListeners();
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public boolean selectIndex(int idx) {
    // Check if pattern is open
    if(patterns.get(idx).getStatus().equals("Open")){
      // Save config
      Config.setPatternIdx(idx);
      selectedIndex = idx;
      return true;
    }
    return false;
  }

  public Pattern getSelectedPattern() {
    return patterns.get(selectedIndex);
  }

  public boolean selectPattern(Pattern pattern) {
    // Check if pattern is open
    if(pattern.getStatus().equals("Open")){
      // indexOf matches with equals, which Pattern does not override, so the pattern object must
      // be the same one held in this list.
      int idx = patterns.indexOf(pattern);
      Config.setPatternIdx(idx);
      selectedIndex = idx;
      return true;
    }
    return false;
  }

  public void selectNext(){
    ArrayList<Integer> ids = new ArrayList<Integer>();

    // Example with five patterns, index 2 selected and 0, 2 and 4 open: this loop adds 4, the next
    // adds 0 and 2, and 4 is chosen. The current index is the last candidate, so a lone open
    // pattern stays selected.
    for(int i = (selectedIndex + 1); i < patterns.size(); i++) {
      if(getPatterns().get(i).getStatus().equals("Open")) {
        ids.add(i);
      }
    }
    for(int i = 0; i <= selectedIndex; i++) {
      if(getPatterns().get(i).getStatus().equals("Open")) {
        ids.add(i);
      }
    }

    // Throws IndexOutOfBoundsException when no pattern is open, because ids is then empty.
    selectIndex(ids.get(0));
  }

  public void selectPrevious(){
    ArrayList<Integer> ids = new ArrayList<Integer>();

    // Same example backwards: this loop adds 0, the next adds 4 and then 2, so 0 is chosen.
    for(int i = (selectedIndex - 1); i >= 0; i--) {
      if(getPatterns().get(i).getStatus().equals("Open")) {
        ids.add(i);
      }
    }
    for(int i = (getPatterns().size() - 1); i >= selectedIndex; i--) {
      if(getPatterns().get(i).getStatus().equals("Open")) {
        ids.add(i);
      }
    }

    selectIndex(ids.get(0));
  }

  public ArrayList<Pattern> getPatterns() {
    return patterns;
  }

  public void setPatterns(ArrayList<Pattern> patterns) {
    this.patterns = patterns;
  }

  public String getImagePath(int idx) {
    // Built from the pattern name, giving data/patterns/pat_heart_01n.png for that pattern.
    return  "data/patterns/" + patterns.get(idx).getName() + ".png";
  }

  public Texture loadTexture() {
    Texture texture;

    try {
      // Any exception is caught and logged, and null is returned, so the caller must check for
      // null; a returned Texture is the caller's to dispose.
      texture = new Texture(Gdx.files.internal(getImagePath(selectedIndex)));
    } catch (Exception e) {
      Gdx.app.log("GetTexture", e.getMessage());
      texture = null;
    }

    return texture;
  }

  interface CategoryListener {
    void onCategoryStatusChanged(String name, String status);
  }
}
