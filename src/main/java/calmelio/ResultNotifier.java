/*
 * Event-thread job that hands a task's four line lists to the runner's worker. The maps are null,
 * so the worker schedules a delayed alignment. The stamps are the runner's at the time the job
 * runs.
 */
package calmelio;

import java.util.List;

class ResultNotifier implements Runnable {
     final List firstList;
     final List secondList;
     final List thirdList;
     final List fourthList;
     final AsyncDiffRunner owner;

    ResultNotifier(AsyncDiffRunner owner, List firstList, List secondList, List thirdList, List fourthList) {
        this.owner = owner;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
    }

    @Override
    public void run() {
        this.owner.worker.update(this.firstList, this.secondList, this.thirdList, this.fourthList, null, null, this.owner.stampA, this.owner.stampB, this.owner.stampC);
    }
}
