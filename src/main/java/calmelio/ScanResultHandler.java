package calmelio;

import java.util.List;

/** Receives the result of a {@link FileScanTask} on the event thread. */
interface ScanResultHandler {
  /** @param rules one {@link FileTypeRule} per file pattern found */
  void accept(List rules);
}
