package gui.lifecycle;

import app.i18n.Messages;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to be derived by any application that should not be duplicated.
 */
public abstract class SingleInstanceApp {
    private static final Logger logger = LoggerFactory.getLogger("GuiApp");

    /**
     * Command line arguments of application.
     */
    private final String[] args;

    /**
     * Protected constructor.
     *
     * @param lockName
     *            Various files are used when a second instance is
     *            started with identical parameters. The lock name is
     *            used as file name prefix.
     * @param args
     *            Command line parameters
     */
    protected SingleInstanceApp(final String lockName, final String[] args) {
        this.args = args;
        // This property is read when networking initializes, so it has to be set before any socket
        // is created.
        System.setProperty("java.net.preferIPv4Stack", "true");
        final Thread.UncaughtExceptionHandler handler = //
                new UncaughtExceptionDialog();
        // Installed before tryStart, so failures during locking or startup also reach the dialog.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // tryStart runs inside this constructor, before subclass field initializers. A subclass
        // field set during tryStart must have no initializer, or the initializer overwrites it
        // afterwards.
        if (tryStart(lockName, this.args)) {
            // Startup is deferred to the event dispatch thread and runs only after construction
            // has finished.
            EventQueue.invokeLater(() -> runStartup(this));
        }
    }

    /**
     * Check whether we a new instance may be started.
     *
     * If not a modal dialog might be shown and the app is not started.
     *
     * @param lockName
     *            Various files are used when a second instance is
     *            started with identical parameters. The lock name is
     *            used as file name prefix.
     * @param startArgs
     *            Command line parameters
     * @return true if the application should be started
     */
    protected boolean tryStart(final String lockName, final String[] startArgs) {
        final boolean lock;
        // A null lockName skips locking, so the app always starts.
        lock = lockName != null && !acquireLock(lockName);
        if (lock) {
            JOptionPane.showMessageDialog(null,
                    Messages.INSTANCE.getMessage("GuiApp.AlreadyRunning"));
            return false;
        }
        return true;
    }

    /**
     * Method called on the event dispatch thread to prepare the GUI
     * objects. Called after the locking file is created and after
     * exceptions handlers have been set up.
     */
    protected abstract void initialize();

    /**
     * Method called on the event dispatch thread after the application
     * starts. Make the application visible.
     */
    protected abstract void show();

    /**
     * Handles command line arguments. Called on the event dispatch
     * thread.
     *
     * @param arg
     *            One of the command line arguments.
     */
    protected void handleArgument(final String arg) {
        // ignored by default
    }

    /**
     * Creates a file lock to check whether a copy of the app is already running.
     *
     * The application should finish if another copy of the app is running.
     *
     * @param lockName
     *            Name prefix of lock file.
     * @return true if the application may start.
     */
    protected boolean acquireLock(final String lockName) {
        // The lock file sits in the user's home directory; lockName "editor" gives "editor.lock".
        final File lockFile = new File(System.getProperty("user.home"), lockName + ".lock");
        final FileChannel channel;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
            channel = randomAccessFile.getChannel();
        } catch (final FileNotFoundException e) {
            logger.warn("Cannot read lock file.\nMessage is " + e.getMessage());
            // If the lock file cannot be opened, the app starts anyway instead of being blocked.
            return true;
        }
        final FileLock lock;
        try {
            // tryLock returns null when another process holds the lock.
            // OverlappingFileLockException means this JVM already holds it. Both count as already
            // running.
            lock = channel.tryLock();
        } catch (final IOException e) {
            logger.warn("Cannot get lock status.\nMessage is " + e.getMessage());
            try {
                channel.close();
            } catch (final IOException e1) {
                logger.warn("Cannot close channel.\nMessage is " + e1.getMessage());
            }
            // A failure to query the lock also lets the app start.
            return true;
        } catch (final OverlappingFileLockException e) {
            return false;
        }
        if (lock == null) {
            try {
                channel.close();
            } catch (final IOException e) {
                logger.warn("Cannot close channel.\nMessage is " + e.getMessage());
            }
            return false;
        }
        // The channel stays open for the life of the process; closing it would drop the lock. The
        // hook releases both at shutdown.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> releaseLock(lock, channel)));
        return true;
    }

    /**
     * Order is initialize, then show, then each argument, so arguments reach a visible UI. Null
     * args are skipped.
     */
    private static void runStartup(final SingleInstanceApp that) {
        that.initialize();
        that.show();
        if (that.args != null) {
            for (final String arg : that.args) {
                that.handleArgument(arg);
            }
        }
    }

    private static void releaseLock(final FileLock lock, final FileChannel channel) {
        try {
            lock.release();
            channel.close();
        } catch (final Exception e) {
            logger.warn("Cannot close lock or channel.\n"
                    + "Error is " + e.getMessage());
        }
    }

    public static final SingleInstanceTag Companion = new SingleInstanceTag(null);
}
