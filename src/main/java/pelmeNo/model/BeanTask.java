package pelmeNo.model;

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
        setJob(kotlinx.coroutines.f_2.a(PelmeNo.Companion.getTaskScope(), null, null, (d.f.a.m)
                new BeanTaskCoroutine(bean, this, null), 3, null));
    }

    /**
     * Called once per selected image. Work already done stays if the task is cancelled.
     */
    protected abstract void process(GeoImage bean);

    private final void scheduleRun() {
        TaskModel.Companion.getDelegate().run((d.f.a.a_2)
                new BeanTaskRunner(this));
    }

    public static final int getPriority(BeanTask task) {
        return task.priority;
    }

    public static final void invokeScheduleRun(BeanTask task) {
        task.scheduleRun();
    }

    public BeanTask(int priority, d.f.b.i marker) {
        this(priority);
    }
}
