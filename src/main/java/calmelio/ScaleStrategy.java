package calmelio;

/**
 * Scale strategies determine whether a time based or revision based
 * representation of a revision history is used.
 */
interface ScaleStrategy {

  /**
   * Return a fractional scale value that represents the position of the given
   * node.
   *
   * @param item
   *          Node.
   * @return Fractional position.
   */
  float getFraction(ScaleItem item);

  /**
   * Prepare the scale for querying the fractional values.
   *
   * @param items
   *          Node set.
   */
  void prepare(ItemSet items);

}
