/*
 * Runnable that, when run, hands a FileScanTask's collected FileTypeRule list to that task's
 * handler.
 */
package calmelio;

import java.util.List;

class ScanResultsNotifier implements Runnable
{
    final List results;
    final FileScanTask task;

    ScanResultsNotifier(FileScanTask task, List results)
    {
      this.task = task;
      this.results = results;
    }

    @Override
    public void run()
    {
      task.handler.accept(results);
    }
}
