/*
 * Coroutine body that, when invoked, hands TaskModel's delegate a block that scans the stored
 * folders into the model, recursively when asked. It returns Unit once the delegate's run has
 * returned.
 */
package pelmeNo.model;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of {@link ImageModel#loadDirectories}: scans the folders while progress shows.
 */
final class LoadDirectoriesCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ImageModel model;
    private final String directories;
    private final boolean recursive;

    LoadDirectoriesCoroutine(ImageModel model, String directories, boolean recursive, Continuation<? super Unit> completion) {
        this.model = model;
        this.directories = directories;
        this.recursive = recursive;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The scan runs inside the delegate's run rather than being called directly; the folders
        // go in as one string.
        TaskModel.Companion.getDelegate().run(() -> {
            ImageModel.scanDirectoriesOn(model, directories, recursive);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
