package calmelio;

import javax.swing.Icon;

/**
 * A narrow column that shows only an icon per row item; it sorts by the icons' descriptions.
 */
abstract class IconColumn extends ComparingRenderer<Object> {
  protected IconColumn(String title) {
    super(title);
    setHorizontalAlignment(CENTER);
  }

  @Override
  protected abstract Icon getIcon(Object value);

  @Override
  protected String getText(Object item) {
    return "";
  }

  @Override
  public int compare(Object a, Object b, boolean reverse) {
    // Icons compare by String.valueOf, so a null icon sorts as the text "null". Reverse only
    // negates the result.
    int r = String.valueOf(getIcon(a)).compareTo(String.valueOf(getIcon(b)));
    return reverse ? -r : r;
  }
}
