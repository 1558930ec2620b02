/*
 * Coroutine body that takes the matcher's image model and, through the task context delegate, runs
 * a MatchRunnable for that matcher inside the model's withReadLock. It finishes with Unit once
 * that run returns.
 */
package pelmeNo.model;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of {@link TrackMatcher#startMatching}: matches every image while progress shows.
 */
final class MatchCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final TrackMatcher matcher;

    MatchCoroutine(TrackMatcher matcher, Continuation<? super Unit> completion) {
        this.matcher = matcher;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ImageModel images = TrackMatcher.getImageModel(matcher);
        // The cast turns withReadLock's result into the Unit that the delegate's body must return.
        TaskModel.Companion.getDelegate().run(() -> (Unit) images.withReadLock(new MatchRunnable(matcher)));
        return Unit.INSTANCE;
    }
}
