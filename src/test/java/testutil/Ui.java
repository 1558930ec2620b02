package testutil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/**
 * Swing helpers for the tests.
 */
public final class Ui {
    private Ui() {
    }

    /**
     * Polls a condition on the Swing thread until it holds, for at most ten seconds.
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Boolean[] result = new Boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = condition.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            if (result[0]) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * The components of that type below the root, in depth-first order.
     */
    public static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}
