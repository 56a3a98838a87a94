/*
 * Runs a diff of three documents on a background task and passes its result to the throttled
 * aligner on the Swing event thread. start cancels any running task. If a document is not loaded
 * it posts an empty result; otherwise it records each document's modification stamp and submits a
 * new DiffTask to the shared TaskExecutor. The task reports back through onDiffReady or
 * onDiffReadyWithMaps. A result from a task other than the current one is dropped, and the rest
 * are wrapped in a notifier that calls the worker's update. Methods that read or replace
 * currentTask are synchronized, so the identity check and the replacement do not interleave.
 */
package calmelio;

import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class AsyncDiffRunner implements RestartableDiff, DiffTaskListener {
    private final DiffDocuments source;
    private final DiffOptions options;
    /**
     * Package-private so the notifiers can call update on it from the event thread.
     */
    final ThrottledDiffTask worker;
    private final DiffResultListener listener;
    private DiffTask currentTask;
    /**
     * Modification stamps of the three documents taken when the current task was submitted; the
     * notifiers read them when they run, and the worker aligns only if the documents still carry
     * these stamps.
     */
    long stampA;
    long stampB;
    long stampC;

    public AsyncDiffRunner(DiffDocuments source, DiffResultListener listener, DiffSettings options, Runnable runnable) {
        this.source = source;
        this.options = options;
        this.worker = new ThrottledDiffTask(source, options, runnable);
        this.listener = listener;
    }

    @Override
    public synchronized void start() {
        // The previous task is cancelled and forgotten first, so a late result from it fails the
        // identity check in onDiffReady.
        this.stopCurrentTask();
        // If any one of the three documents is not loaded, no task is created and no stamps are
        // taken.
        if (!this.source.isFirstLoaded() || !this.source.isSecondLoaded() || !this.source.isThirdLoaded()) {
            SwingUtilities.invokeLater(new EmptyResultNotifier(this));
            return;
        }
        boolean mergeFirst = this.options.isMergeFirst();
        LineDecomposer decomposer = this.options.getAlgorithm().createDecomposer(mergeFirst);
        this.currentTask = new DiffTask(this.source, this.listener, this, decomposer, this.options.isIgnoreWhitespace(), this.options.isIgnoreCase());
        this.stampA = this.source.getFirst().getModificationStamp();
        this.stampB = this.source.getSecond().getModificationStamp();
        this.stampC = this.source.getThird().getModificationStamp();
        TaskExecutor.getInstance().submit(this.currentTask);
    }

    @Override
    public synchronized void onDiffReady(List firstList, List secondList, List thirdList, List fourthList, DiffTask task) {
        // Identity check: a result from a task that a later start has replaced is ignored.
        if (this.currentTask != task) {
            return;
        }
        SwingUtilities.invokeLater(new ResultNotifier(this, firstList, secondList, thirdList, fourthList));
    }

    @Override
    public synchronized void onDiffReadyWithMaps(List firstList, List secondList, List thirdList, List fourthList, Map ignoredA, Map ignoredB, DiffTask task) {
        if (this.currentTask != task) {
            return;
        }
        SwingUtilities.invokeLater(new MapResultNotifier(this, firstList, secondList, thirdList, fourthList, ignoredA, ignoredB));
    }

    /**
     * Unlike stopCurrentTask, this leaves currentTask set, so a callback from the cancelled task
     * still passes the identity check.
     */
    public synchronized void cancel() {
        if (this.currentTask == null) {
            return;
        }
        this.currentTask.cancel();
    }

    private synchronized void stopCurrentTask() {
        if (this.currentTask != null) {
            this.currentTask.cancel();
            this.currentTask = null;
        }
    }
}
