package calmelio;

/**
 * The documents of a diff: the first is compared with the second, the second with the third. A
 * two-way comparison uses the same document as second and third. One {@link IndexAllocator} keys
 * the lines of all documents, so equal lines get equal indexes across them.
 */
public final class DiffDocuments {
  private final DiffDocument first;
  private final DiffDocument second;
  private final DiffDocument third;

  public DiffDocuments(DiffDocument first, DiffDocument second, DiffDocument third, DiffOptions options) {
    this.first = Assert.notNull(first);
    this.second = Assert.notNull(second);
    this.third = Assert.notNull(third);
    // One allocator for all documents makes line indexes comparable between them.
    IndexAllocator allocator = new IndexAllocator();
    first.setDocuments(this, options);
    first.addLineChangeListener(allocator);
    // Identity tests make a document used twice register once, so the allocator never hears of its
    // lines twice.
    if (second != first) {
      second.setDocuments(this, options);
      second.addLineChangeListener(allocator);
    }
    if (third != second && third != first) {
      third.setDocuments(this, options);
      third.addLineChangeListener(allocator);
    }
  }

  /** A two-way comparison of the two documents. */
  public static DiffDocuments of(DiffDocument first, DiffDocument second, DiffOptions options) {
    // Passing second as third is what the `third != second` identity checks elsewhere detect as a
    // two-way diff.
    return new DiffDocuments(first, second, second, options);
  }

  public DiffDocument getFirst() {
    return first;
  }

  public DiffDocument getSecond() {
    return second;
  }

  public DiffDocument getThird() {
    return third;
  }

  public java.util.List getFirstLines() {
    return first.getLines();
  }

  public java.util.List getSecondLines() {
    return second.getLines();
  }

  public java.util.List getThirdLines() {
    return third.getLines();
  }

  public boolean isFirstLoaded() {
    return first.isLoaded();
  }

  public boolean isSecondLoaded() {
    return second.isLoaded();
  }

  public boolean isThirdLoaded() {
    return third.isLoaded();
  }
}
