/*
 * Holds two coroutine scopes, created once with the companion: the task scope runs on the Default
 * dispatcher and the load scope on the IO dispatcher.
 */
package pelmeNo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The program's coroutine scopes: one for tasks, one for loading tracks and thumbnails.
 */
public final class PelmeNoCompanion {
    private final CoroutineScope taskScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    private final CoroutineScope loadScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    private PelmeNoCompanion() {
    }

    /**
     * The marker is ignored; PelmeNo builds its Companion through this constructor with null.
     */
    public PelmeNoCompanion(DefaultConstructorMarker marker) {
        this();
    }

    public CoroutineScope getTaskScope() {
        return taskScope;
    }

    public CoroutineScope getLoadScope() {
        return loadScope;
    }
}
