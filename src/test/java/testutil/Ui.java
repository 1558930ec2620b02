package testutil;

import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/**
 * Polls a condition on the Swing thread until it holds, for at most ten seconds.
 */
public final class Ui {
    private Ui() {
    }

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
}
