/*
 * Builds one process-wide Volley RequestQueue on first construction and sends HTTP requests
 * through it, returning Guava futures. The constructor creates and starts the queue under a static
 * lock, and a flag picks the cache directory and network stack; later instances reuse that queue.
 * sendRequest wraps each call in an HttpRequest tied to a ResponseFuture and an error handler,
 * optionally logs it, and enqueues it. A requester must be constructed before sendRequest is
 * called, because the static queue is assigned only in the constructor.
 */
package ads.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.common.util.concurrent.ListenableFuture;

import core.ClientConfig;
import core.Flag;
import core.Flags;
import core.NetworkLogger;

import events.EventData;

import listeners.RequestErrorHandler;

import logging.Logger;

import java.io.File;
import java.util.Map;

public final class NetworkRequester {

    /**
     * Shared by all instances; it is assigned once under lock and read by sendRequest without
     * taking the lock.
     */
    public static RequestQueue requestQueue;
    public static final Object lock = new Object();

    public NetworkRequester(Context givenContext) {
        // Using the application context keeps the static queue and its cache from referencing a
        // shorter-lived context such as an Activity; the given context is used only when it
        // returns none.
        if (givenContext.getApplicationContext() != null)
            givenContext = givenContext.getApplicationContext();

        synchronized (lock) {

            // The null check inside the lock means concurrent first constructions create and start
            // only one queue.
            if (requestQueue == null) {

                Context context = givenContext;
                Flags.init(context);
                RequestQueue queue;

                Flag<Boolean> flag = Flags.diskCacheEnabled;
                // When the flag is on, the queue uses AppNetwork over HurlStack with its own cache
                // subdirectory; when it is off, it uses a plain BasicNetwork with the volley
                // directory, supplied lazily.
                if (ClientConfig.instance.flags.get(flag).booleanValue()) {
                    HurlStack stack = new HurlStack();
                    AppNetwork network = new AppNetwork(context, stack);
                    File file = new File(context.getCacheDir(), "admob_volley");
                    queue = new RequestQueue(new DiskBasedCache(file), network);
                    // start launches Volley's dispatcher threads; requests added to a queue that
                    // was never started would not run.
                    queue.start();
                } else {
                    BasicNetwork defaultNetwork = new BasicNetwork(new HurlStack());
                    Context applicationContext = context.getApplicationContext();
                    queue = new RequestQueue(new DiskBasedCache(() -> new File(applicationContext.getCacheDir(), "volley")), defaultNetwork);
                    queue.start();

                }
                requestQueue = queue;
            }
        }

    }

    public final ListenableFuture<String> sendRequest(final int method, final String url, final Map<String, String> headers, final byte[] body) {

        // The same future is handed to both the request and the error handler and is returned
        // before any network work happens.
        ResponseFuture future = new ResponseFuture(null);
        RequestErrorHandler errorHandler = new RequestErrorHandler(url, future);
        NetworkLogger logger = new NetworkLogger(null);
        HttpRequest request = new HttpRequest(method, url, future, errorHandler, body, headers, logger);
        // Headers are fetched only while logging is on. If getHeaders throws AuthFailureError, the
        // error is logged and the request is still queued.
        if (NetworkLogger.isEnabled()) try {
            Map<String, String> requestHeaders = request.getHeaders();
            if (NetworkLogger.isEnabled()) {
                logger.log("onNetworkRequest", new EventData(url, "GET",
                        requestHeaders, body));
            }
        } catch (AuthFailureError ex) {
            Logger.logError(ex.getMessage());
        }
        // If no NetworkRequester has been constructed yet, requestQueue is null and this throws
        // NullPointerException.
        requestQueue.add(request);
        return future;
    }
}
