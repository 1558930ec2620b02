package pelmeNo.model;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import pelmeNo.PelmeNo;
import pelmeNo.model.beans.GeoImage;

/**
 * Runs process() over the selected images in a coroutine. The priority is the amount each image
 * adds to progress (2, 3 or 4 in the subclasses).
 */
public abstract class BeanTask extends TaskModel {
    private final int priority;

    private BeanTask(int priority) {
        this.priority = priority;
    }

    public final void submit(GeoImage bean) {
        // A second submit while this task runs is ignored.
        if (isActive()) return;
        setCancelled(false);
        setJob(BuildersKt.launch(PelmeNo.Companion.getTaskScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new BeanTaskCoroutine(bean, this, null)));
    }

    /**
     * Called once per selected image. Work already done stays if the task is cancelled.
     */
    protected abstract void process(GeoImage bean);

    private final void scheduleRun() {
        TaskModel.Companion.getDelegate().run((Function0)
                new BeanTaskRunner(this));
    }

    public static final int getPriority(BeanTask task) {
        return task.priority;
    }

    public static final void invokeScheduleRun(BeanTask task) {
        task.scheduleRun();
    }

    public BeanTask(int priority, DefaultConstructorMarker marker) {
        this(priority);
    }
}
