/*
 * Completion handler for a Remote Config fetch-and-activate task: it logs success or failure, then
 * runs the optional callback either way.
 */
package app.main;

import logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
	public final Function0<Unit> callback;
    
public RemoteConfigFetchListener(Function0<Unit> callback) {
	this.callback = callback;
	}


    @Override
    public final void onComplete(Task<Boolean> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Logger.log("Remote Config fetch succeed");
        } else {
            Logger.log("Remote Config fetch failed");
        }
        // The callback runs after the log even on failure, so callers cannot treat it as a success
        // signal.
        if (callback != null) {
        	callback.invoke();
        }
    }
}
