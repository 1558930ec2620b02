/*
 * Coroutine body that, when invoked, runs the stored task through BeanTask.invokeScheduleRun and
 * completes with Unit.
 */
package pelmeNo.model;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import pelmeNo.model.beans.GeoImage;

/**
 * Coroutine body of {@link BeanTask#submit}: runs the task over the selection.
 */
final class BeanTaskCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final BeanTask task;

    /**
     * Only the task is kept; the bean and the completion are not stored.
     */
    BeanTaskCoroutine(GeoImage bean, BeanTask task, Continuation<? super Unit> completion) {
        this.task = task;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        BeanTask.invokeScheduleRun(task);
        return Unit.INSTANCE;
    }
}
