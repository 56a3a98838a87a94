/*
 * Maps each item to its position in the order returned by ItemSet.getItems, divided by the item
 * count, so four items get 0, 0.25, 0.5 and 0.75. prepare must run before getFraction, and it
 * rebuilds the map from scratch each time.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Scale strategy that spaces items evenly by their rank.
 */
final class RankScale implements ScaleStrategy {

  private final Map indexes = new HashMap();

  @Override
  public float getFraction(ScaleItem item) {
    return (float) ((Integer) indexes.get(item.getItem())).intValue()
        / indexes.size();
  }

  @Override
  public void prepare(ItemSet items) {
    indexes.clear();
    Iterator itr = items.getItems().iterator();
    int index = 0;
    while (itr.hasNext()) {
      SortableItem item = (SortableItem) itr.next();
      indexes.put(item, new Integer(index));
      ++index;
    }
  }

}
