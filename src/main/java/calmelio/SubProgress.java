package calmelio;

/**
 * Maps the progress of one part of a task onto a range of the whole: the part reports 0.0 to 1.0
 * and the parent receives <code>start</code> to <code>end</code>.
 */
public final class SubProgress implements ProgressListener {
  private final ProgressListener parent;
  private final double start;
  private final double end;

  public SubProgress(ProgressListener parent, double start, double end) {
    this.parent = Assert.notNull(parent);
    this.start = start;
    this.end = end;
  }

  /** The part of <code>parent</code> between <code>start</code> and <code>end</code>. */
  public static SubProgress of(ProgressListener parent, double start, double end) {
    return new SubProgress(parent, start, end);
  }

  @Override
  public void setProgress(double progress) {
    // The mapping is linear. With start 0.5 and end 0.8, a part progress of 0.5 reports 0.65 to
    // the parent. Values outside 0 to 1 are passed on without clamping.
    parent.setProgress(start + (end - start) * progress);
  }
}
