package calmelio;

import javax.swing.Icon;

/**
 * Gives the variants of one icon in the sizes asked for; variant 0 is the normal icon, variant 1
 * the one for a selected item.
 */
public interface IconSource {

  /**
   * Only variants 0 and 1 have a meaning given for them.
   */
  Icon get(int variant, int size);
}
