/*
 * Aligns a diff result against the three documents, after a delay or at once, and then runs the
 * callback. update stores the lists, the maps and the stamps recorded when the diff started. With
 * a null first map it schedules the work; otherwise it runs now. execute skips both alignment and
 * callback if any document's modification stamp differs from the recorded one, so a result is
 * never aligned against changed text.
 */
package calmelio;

import java.util.List;
import java.util.Map;

final class ThrottledDiffTask extends DelayedTask {
    private final DiffDocuments source;
    private final DiffSettings options;
    private List firstList;
    private List secondList;
    private List thirdList;
    private List fourthList;
    private Map firstMap;
    private Map secondMap;
    private final Runnable callback;
    private long stampA;
    private long stampB;
    private long stampC;

    public ThrottledDiffTask(DiffDocuments source, DiffSettings options, Runnable callback) {
        super(200, true);
        Assert.notNull(source);
        Assert.notNull(options);
        Assert.notNull(callback);
        this.source = source;
        this.options = options;
        this.callback = callback;
    }

    @Override
    protected void execute() {
        if (!this.isUpToDate()) {
            return;
        }
        DiffLineAligner aligner = new DiffLineAligner(this.source.getFirst(), this.source.getFirstLines(), this.source.getSecond(), this.source.getSecondLines(), this.source.getThird(), this.source.getThirdLines(), this.options);
        // The argument order differs from update's: the two maps come between the second and third
        // lists.
        aligner.align(this.firstList, this.secondList, this.firstMap, this.secondMap, this.thirdList, this.fourthList);
        this.callback.run();
    }

    public void update(List firstList, List secondList, List thirdList, List fourthList, Map ignoredA, Map ignoredB, long stampA, long stampB, long stampC) {
        this.stampA = stampA;
        this.stampB = stampB;
        this.stampC = stampC;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.firstMap = ignoredA;
        this.secondMap = ignoredB;
        // Only the first map decides; a non-null first map runs at once even if the second is
        // null.
        if (ignoredA == null) {
            this.schedule();
        } else {
            this.runNow();
        }
    }

    private boolean isUpToDate() {
        // All three stamps must equal the ones recorded by the runner for the result to count as
        // current.
        boolean versionA = this.source.getFirst().getModificationStamp() == this.stampA;
        boolean versionB = this.source.getSecond().getModificationStamp() == this.stampB;
        boolean versionC = this.source.getThird().getModificationStamp() == this.stampC;
        return versionA && versionB && versionC;
    }
}
