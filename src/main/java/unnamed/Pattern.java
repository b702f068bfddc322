/*
 * A named pattern holding a status word and a scale. setStatus notifies each registered listener
 * at once with the name and the new status, which is how CategoryManager stores status changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Pattern {
  private String name;
  private String status;
  private float scale = 0f;
  private List<PatternListener> listeners = new ArrayList<PatternListener>();

  public Pattern(String name, String status, float scale) {
    this.name = name;
    this.status = status;
    this.scale = scale;
  }

  public void addListener(PatternListener listener) {
    listeners.add(listener);
  }

  public void removeListener(PatternListener listener){
    // Removes only the first matching entry; a listener added twice is notified twice and must be
    // removed twice.
    listeners.remove(listener);
  }


  public void notifyListeners(){
    for(PatternListener listener: listeners){
      listener.onStatusChanged(name, status);
    }
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    // Does not notify; since the name is the key in the stored status map, a rename is saved under
    // the new name only at the next status save.
    this.name = name;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;

    // Listeners run even when the new status equals the old one.
    notifyListeners();
  }

  public float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  interface PatternListener {
    void onStatusChanged(String name, String status);
  }
}
