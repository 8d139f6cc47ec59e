// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (a: context, c: executor, f: defaults
// cache, h: the handler that reads values). There is no Remote Config server here: a fetch fails, so
// the in-app defaults are what the app reads.
package h8;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import i8.ConfigCacheClient;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class d_2 {
    public final Context a;
    public final Executor c = Runnable::run;
    public final ConfigCacheClient f = new ConfigCacheClient();
    public final i8.d_2 h;
    public i_2 configSettings;

    public d_2(Context context) {
        a = context;
        h = new i8.d_2(c, new ConfigCacheClient(), f);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("No Remote Config server here"));
    }
}
