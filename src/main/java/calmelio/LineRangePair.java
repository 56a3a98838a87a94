package calmelio;

/**
 * A range of lines in one document and the corresponding ("other") range in the compared
 * document. Ends are inclusive; an empty range has end = start - 1.
 */
public interface LineRangePair {
  int getStart();

  /**
   * Example: 3 lines from 5 end at 7; an empty range at 5 ends at 4.
   */
  int getEnd();

  int getCount();

  int getOtherStart();

  int getOtherEnd();

  int getOtherCount();
}
