package app.logging;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class ReleaseLogTree extends Logger.LogTarget {
    @Override
    public boolean isLoggable(String tag, int priority) {
        // VERBOSE and DEBUG yield false; every other value, including unknown ones, yields true.
        return (priority == Log.VERBOSE || priority == Log.DEBUG) ? false : true;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
