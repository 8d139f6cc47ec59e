package app.logging;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class ReleaseLogTree extends Logger.LogTarget {
    @Override
    public boolean isLoggable(String tag, int priority) {
        // Priorities 2 and 3 yield false; every other value, including unknown ones, yields true.
        return (priority == 2 || priority == 3) ? false : true;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
