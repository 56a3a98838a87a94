package calmelio;

/**
 * Receives the progress of a running task as a fraction from 0.0 (nothing done) to 1.0 (done).
 */
public interface ProgressListener {

  /** Reports that the given fraction of the work, between 0.0 and 1.0, is done. */
  void setProgress(double progress);
}
