package pelmeNo.model;

import kotlinx.coroutines.Job;

/**
 * A model that runs its work as a coroutine job which can be cancelled.
 */
public abstract class TaskModel {
    /**
     * Gives the models access to the program's side of a task.
     */
    public static final ModelAccess Companion = new ModelAccess(null);

    private volatile boolean cancelled;
    private volatile Job job;

    protected TaskModel() {
    }

    /**
     * True while the last job started is still running.
     */
    public final boolean isActive() {
        Job current = job;
        return current != null && current.isActive();
    }

    /**
     * The running work checks this between steps and stops once it is set.
     */
    public final boolean isCancelled() {
        return cancelled;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final void setJob(Job job) {
        this.job = job;
    }
}
