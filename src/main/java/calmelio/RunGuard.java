package calmelio;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This component can be used to protect execution that don't support re-entrant calling.
 */
public class RunGuard {

    private final Runnable task;
    private List listeners;
    private int blockCount;
    private boolean pending;


    /**
     * Constructs a guard.
     */
    public RunGuard() {
        this(null);
    }


    /**
     * Constructs a guard that runs some method.
     */
    public RunGuard(Runnable toDo) {
        this.task = toDo;
    }


    /**
     * Returns whether the guard is currently locked.
     */
    public final synchronized boolean isLocked() {
        return blockCount > 0;
    }

    /**
     * Tries to run the inner code. If the guard is locked, the execution is refused and marked as pending.
     */
    public final synchronized boolean tryRun() {
        // Runs immediately on an unlocked guard. The run itself holds the lock, so a nested tryRun
        // only sets the pending flag.
        if (blockCount == 0) {
            runGuarded();
            return true;
        } else {
            pending = true;
            return false;
        }
    }

    /**
     * Returns whether the guard had recieved a run-request while it was locked, which then made it pending.
     */
    public final synchronized boolean isPending() {
        return pending;
    }

    /**
     * Locks the guard without running it. Can be used to explcitly decide when to run.
     */
    public final synchronized void lock() {
        // Listeners hear only the change from unlocked to locked, not nested locks.
        blockCount++;
        if (blockCount == 1) {
            notifyListeners(true);
        }
    }

    /**
     * Unlocks the guard. If it has been pending, it's run().
     *
     * @return whether the guard is no longer locked.
     */
    public final synchronized boolean unlock() {
        // Nested unlocks return false until the count reaches zero.
        if (!decrementLock()) {
            return false;
        }

        // The pending run happens before listeners are told about the unlock, and it clears the
        // pending flag.
        if (isPending()) {
            runGuarded();
        }

        notifyListeners(false);
        return true;
    }

    /**
     * Performs the actual execution. The default implementation calls a Runnable that may have been supplied.
     */
    protected void performRun() {
        if (task != null)
            task.run();
    }


    private void notifyListeners(final boolean newState) {

        if (listeners == null)
            return;

        // Iterates over a copy, so entries whose listener was garbage-collected can be removed
        // from the live list during the loop.
        for (Object reference : new ArrayList(
                listeners)) {
            final GuardListener l = (GuardListener) ((WeakReference) reference).get();
            if (l == null)
                listeners.remove(reference);
            else
                l.lockChanged(this, newState);
        }
    }


    private boolean decrementLock() {
        // Unlocking an unlocked guard fails the assertion. It then returns true, so the caller
        // acts as if the guard were unlocked.
        if (blockCount == 0) {
            Assert.fail("Lock too much opened!");
            return true;
        }

        blockCount--;
        return blockCount <= 0;
    }


    private void runGuarded() {
        lock();
        try {
            performRun();

        } finally {
            // Uses decrementLock instead of unlock, so finishing a run neither notifies listeners
            // nor starts a pending run again.
            decrementLock();
            pending = false;
        }
    }
}
