/*
 * Static, volatile slot for the task context, so task threads see a value set on another thread.
 * get returns null until set is called.
 */
package pelmeNo.model;

/**
 * Holds the program's task context.
 */
public final class TaskContextHolder {
    private static volatile TaskContext context;

    private TaskContextHolder() {
    }

    public static TaskContext get() {
        return context;
    }

    public static void set(TaskContext value) {
        context = value;
    }
}
