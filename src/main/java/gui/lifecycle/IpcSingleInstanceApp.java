package gui.lifecycle;

import app.i18n.Messages;

import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

import org.jgroups.JChannel;
import org.jgroups.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to be derived by any application that should not be duplicated.
 * The class uses inter-process communication (IPC) so that a new instance
 * notifies previous ones about file names passed to it in the command line.
 */
public abstract class IpcSingleInstanceApp extends SingleInstanceApp {
    private static final Logger logger = LoggerFactory.getLogger("GuiAppIPC");

    /**
     * Configuration for the inter process communication channel.
     */
    private static final String CONFIG_FILE = "fast.xml";

    /**
     * Channel to communicate between instances of the application.
     */
    private JChannel channel;

    /**
     * Protected constructor.
     *
     * @param lockName
     *            Various files are used when a second instance is started with
     *            identical parameters. The lock name is used as file name
     *            prefix.
     * @param args
     *            Command line parameters
     */
    protected IpcSingleInstanceApp(final String lockName, final String[] args) {
        super(lockName, args);
    }

    /**
     * Check whether we a new instance may be started.
     * <p>
     * If not, a modal dialog might be shown and the app is not started.
     *
     * @param lockName
     *            Name of the lock. Various files are used when a second
     *            instance is started with identical parameters. The lock name is
     *            used as file name prefix.
     * @param startArgs
     *            Command line parameters
     * @return true if the application should be started
     */
    @Override
    protected boolean tryStart(final String lockName, final String[] startArgs) {
        final boolean lock;
        if (lockName != null) {
            if (!acquireLock(lockName)) {
                // Without arguments there is nothing to forward, so the running dialog is shown.
                if (startArgs == null || startArgs.length == 0) {
                    lock = true;
                } else {
                    // With arguments, each one is sent to the instance holding the lock over the
                    // group named lockName. This instance then quits without a dialog, even if
                    // sending failed.
                    try (
                            final JChannel channel = new JChannel(CONFIG_FILE)) {
                        channel.connect(lockName);
                        for (final String arg : startArgs) {
                            // A null destination addresses the whole group; one UTF-8 message is
                            // sent per argument. RSVP makes send return once the message has
                            // arrived, so closing the channel right after can't lose it.
                            channel.send(new Message(null, arg.getBytes(StandardCharsets.UTF_8)).setFlag(Message.Flag.RSVP));
                        }
                        return false;
                    } catch (final Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            } else {
                // Only the lock holder opens the receiving channel. If opening fails, the app
                // still starts, without IPC.
                openChannel(lockName);
                lock = false;
            }
        } else {
            lock = false;
        }
        if (lock) {
            JOptionPane.showMessageDialog(null, Messages.INSTANCE.getMessage("GuiApp.AlreadyRunning"));
            return false;
        }
        return true;
    }

    /**
     * Creates a file lock to check whether a copy of the app is already running.
     * <p>
     * The application should finish if another copy of the app is running.
     *
     * @param lockName
     *            Name of the lock. Name prefix of lock file.
     * @return true if the application may start.
     */
    @Override
    protected boolean acquireLock(final String lockName) {
        // The close hook is registered only by the instance that got the lock.
        boolean result = super.acquireLock(lockName);
        if (result) {
            // The field is read at shutdown, when openChannel has already run.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> closeChannel(this)));
        }
        return result;
    }

    private void openChannel(final String lockName) {
        try {
            final JChannel tChannel = new JChannel(CONFIG_FILE);
            tChannel.connect(lockName);
            tChannel.setReceiver(msg -> handleMessage(this, msg));
            // Assigned only after connect succeeds, so the field stays null on failure.
            channel = tChannel;
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private static void closeChannel(final IpcSingleInstanceApp that) {
        try {
            final JChannel tChannel = that.channel;
            if (tChannel != null) {
                // Null when openChannel failed or never ran.
                tChannel.close();
            }
        } catch (final Exception e) {
            logger.warn("Cannot close lock or inter process channel.", e);
        }
    }

    private static void handleMessage(final IpcSingleInstanceApp that, final Message msg) {
        // Called on the channel's receive thread with the bytes decoded as UTF-8, the same charset
        // used for sending.
        that.handleArgument(new String(msg.getBuffer(), StandardCharsets.UTF_8));
    }

    public static final IpcTag Companion = new IpcTag(null);
}
