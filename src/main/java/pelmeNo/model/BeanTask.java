/*
 * Base for background tasks that apply one step, process, to each image in the current selection.
 * submit launches a coroutine on the shared task scope. scheduleRun, reached from outside through
 * the static invokeScheduleRun, gives the delegate a BeanTaskRunner, which walks the selection and
 * advances progress by progressStep for each image.
 */
package pelmeNo.model;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import pelmeNo.PelmeNo;
import pelmeNo.model.beans.GeoImage;

/**
 * Runs process() over the selected images in a coroutine. The progress step is the amount each
 * image adds to progress (2, 3 or 4 in the subclasses).
 */
public abstract class BeanTask extends TaskModel {
    private final int progressStep;

    private BeanTask(int progressStep) {
        this.progressStep = progressStep;
    }

    public final void submit(GeoImage bean) {
        // A submit while a job is still active is dropped silently, not queued.
        if (isActive()) return;
        // The flag is cleared before launching so that a cancel left over from an earlier run
        // cannot stop this one at its first check.
        setCancelled(false);
        setJob(BuildersKt.launch(PelmeNo.Companion.getTaskScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new BeanTaskCoroutine(bean, this, null)));
    }

    protected abstract void process(GeoImage bean);

    private final void scheduleRun() {
        TaskModel.Companion.getDelegate().run(new BeanTaskRunner(this));
    }

    public static final int getProgressStep(BeanTask task) {
        return task.progressStep;
    }

    public static final void invokeScheduleRun(BeanTask task) {
        task.scheduleRun();
    }

    public BeanTask(int progressStep, DefaultConstructorMarker marker) {
        this(progressStep);
    }
}
