/*
 * Function0 that a task delegate runs to apply a BeanTask to the current selection, one image at a
 * time.
 */
package pelmeNo.model;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pelmeNo.model.beans.GeoImage;

final class BeanTaskRunner
        extends Lambda implements Function0 {
    final BeanTask task;

    BeanTaskRunner(BeanTask beanTask) {
        super(0);
        this.task = beanTask;
    }

    /**
     * Walks the current selection. Each processed image advances progress by the task's progress
     * step.
     */
    public final void processAll() {
        Iterator it = TaskModel.Companion.getDelegate().selectionIterator();
        // Cancellation is checked before each image, so a cancel takes effect after the current
        // process call; images already done stay done.
        while (it.hasNext() && !task.isCancelled()) {
            task.process((GeoImage) it.next());
            // Progress rises even when process changed nothing: ten images with step 3 add 30.
            TaskModel.Companion.getDelegate().advanceProgress(BeanTask.getProgressStep(task));
        }
    }

    @Override
    public Object invoke() {
        processAll();
        return Unit.INSTANCE;
    }
}
