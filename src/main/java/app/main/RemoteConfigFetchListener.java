package app.main;

import logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import s4.i_2;

public final class RemoteConfigFetchListener<TResult> implements s4.d_2<Boolean> {
	public final Function0<Unit> callback;
    
public RemoteConfigFetchListener(Function0<Unit> callback) {
	this.callback = callback;
	}


    @Override
    public final void a(i_2<Boolean> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.p()) {
            Logger.log("Remote Config fetch succeed");
        } else {
            Logger.log("Remote Config fetch failed");
        }
        // This runs on failure as well as success, so callers continue with cached or default
        // values. A null callback is allowed.
        Function0<Unit> callback2 = callback;
        if (callback2 != null) {
        	callback2.invoke();
        }
    }
}
