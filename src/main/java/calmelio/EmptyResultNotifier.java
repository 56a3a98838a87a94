/*
 * Event-thread job that hands the worker four fresh empty lists and null maps, so the worker
 * schedules its alignment rather than running it at once.
 */
package calmelio;

import java.util.ArrayList;

class EmptyResultNotifier implements Runnable {
     final AsyncDiffRunner owner;

    EmptyResultNotifier(AsyncDiffRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.worker.update(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), null, null, this.owner.stampA, this.owner.stampB, this.owner.stampC);
    }
}
