package app.main;

import app.logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import s4.i_2;

public final class RemoteConfigFetchListener<TResult> implements s4.d_2<Boolean> {
	public final nb.a_2 callback;
    
public RemoteConfigFetchListener(nb.a_2 callback) {
	this.callback = callback;
	}


    @Override
    public final void a(i_2<Boolean> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.p()) {
            Logger2.log("Remote Config fetch succeed");
        } else {
            Logger2.log("Remote Config fetch failed");
        }
        // This runs on failure as well as success, so callers continue with cached or default
        // values. A null callback is allowed.
        nb.a_2 callback2 = callback;
        if (callback2 != null) {
        	callback2.a();
        }
    }
}
