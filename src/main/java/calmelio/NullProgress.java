package calmelio;

/**
 * A progress listener for work nobody watches: the reported progress is dropped.
 */
final class NullProgress implements ProgressListener {
  @Override
  public void setProgress(double progress) {
    // nobody shows this progress
  }
}
