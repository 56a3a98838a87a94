package calmelio;

/**
 * A range pair together with the diff it stands for.
 */
public interface DiffRange extends LineRangePair {
  /**
   * The diff this range pair stands for.
   */
  LineDiff getDiff();
}
