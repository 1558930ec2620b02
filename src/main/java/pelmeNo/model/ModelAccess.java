package pelmeNo.model;

public final class ModelAccess {
    private ModelAccess() {
    }

    /**
     * Reads TaskContextHolder on each call, so the current context is returned, never one kept
     * from earlier.
     */
    public final TaskContext getDelegate() {
        return TaskContextHolder.get();
    }

    /**
     * The marker is ignored.
     */
    public ModelAccess(d.f.b.i marker) {
        this();
    }
}
