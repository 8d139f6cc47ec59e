package ads.net;

import android.content.Context;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;

/**
 * The network NetworkRequester uses while the disk cache flag is on: Volley's BasicNetwork over the
 * given stack, kept with the application context.
 */
public final class AppNetwork extends BasicNetwork {
    public final Context context;

    public AppNetwork(Context context, BaseHttpStack stack) {
        super(stack);
        this.context = context;
    }
}
