/*
 * Event-thread job that passes a task's four line lists and two maps to the runner's worker. The
 * stamps come from the runner. When the first map is not null, the worker aligns at once instead
 * of after its delay.
 */
package calmelio;

import java.util.List;
import java.util.Map;

class MapResultNotifier implements Runnable {
    final List firstList;
    final List secondList;
    final List thirdList;
    final List fourthList;
    final Map firstMap;
    final Map secondMap;
    final AsyncDiffRunner owner;

    MapResultNotifier(AsyncDiffRunner owner, List firstList, List secondList, List thirdList, List fourthList, Map firstMap, Map secondMap) {
        this.owner = owner;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.firstMap = firstMap;
        this.secondMap = secondMap;
    }

    @Override
    public void run() {
        // The stamps are read from the runner when this job runs, not when it was created.
        this.owner.worker.update(this.firstList, this.secondList, this.thirdList, this.fourthList, this.firstMap, this.secondMap, this.owner.stampA, this.owner.stampB, this.owner.stampC);
    }
}
