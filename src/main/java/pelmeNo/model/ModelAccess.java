/*
 * Looks up the task delegate from TaskContextHolder on each getDelegate call instead of keeping a
 * copy.
 */
package pelmeNo.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ModelAccess {
    private ModelAccess() {
    }

    public final TaskContext getDelegate() {
        return TaskContextHolder.get();
    }

    public ModelAccess(DefaultConstructorMarker marker) {
        this();
    }
}
