/*
 * Sends each static call to every LogTarget in the list. A target writes the line only if its
 * isLoggable accepts the fixed tag and the priority. The copy-on-write list lets addTree run while
 * another thread is iterating over it.
 */
package logging;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's logger: every message goes to each planted target that finds it loggable.
 */
public final class Logger {
    private static final String TAG = "Welvonix";

    public static final List<LogTarget> targets = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addTree(LogTarget tree) {
        targets.add(tree);
    }

    public static void log(String message) {
        for (LogTarget target : targets) {
            target.prepareLog(Log.DEBUG, message, null);
        }
    }

    public static void logError(String message) {
        for (LogTarget target : targets) {
            target.error(message);
        }
    }

    public static void logError(Throwable t) {
        for (LogTarget target : targets) {
            // String.valueOf turns a null message into the text "null", so targets never receive a
            // null message.
            target.prepareLog(Log.ERROR, String.valueOf(t.getMessage()), t);
        }
    }

    /**
     * A destination for log lines, told by isLoggable which priorities it takes.
     */
    public abstract static class LogTarget {
        public abstract boolean isLoggable(String tag, int priority);

        public abstract void log(int priority, String tag, String message, Throwable t);

        public void warn(String message, Object... args) {
            prepareLog(Log.WARN, format(message, args), null);
        }

        public void error(String message, Object... args) {
            prepareLog(Log.ERROR, format(message, args), null);
        }

        private static String format(String message, Object[] args) {
            // With no arguments the message is used as it is, so a lone % in it is not read as a
            // format specifier.
            return args.length == 0 ? message : String.format(message, args);
        }

        void prepareLog(int priority, String message, Throwable t) {
            if (isLoggable(TAG, priority)) {
                log(priority, TAG, message, t);
            }
        }
    }
}
