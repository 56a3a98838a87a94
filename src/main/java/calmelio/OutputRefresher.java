/*
 * Delayed task whose execution flushes the output pane's buffered text into its document.
 */
package calmelio;

class OutputRefresher extends DelayedTask {
    final OutputPane output;

    OutputRefresher(OutputPane outputPane, int delay, boolean once) {
        super(delay, once);
        output = outputPane;
    }

    @Override
    public void execute() {
        output.flushPending();
    }
}
