/*
 * Exercises TaskFunction, which is built from different pairs of arguments and whose apply takes
 * the previous step's result and returns a future for the next. Each block builds one pairing
 * against a fake or local collaborator and checks what the future carries or what apply throws.
 * The collaborators are a redirecting HTTP server, a recording JsEngine, a stub pipeline, a
 * Robolectric WebView and a stubbed JsSession. The shared EnginePool lets the tests count which
 * sessions come back to the pool.
 */
package ads.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.google.android.gms.internal.ads.ab_2;
import com.google.android.gms.internal.ads.t1_2;
import com.google.android.gms.internal.ads.w1_2;
import com.google.android.gms.internal.ads.z1_2;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.sun.net.httpserver.HttpServer;

import core.AdLoadException;
import core.AdRequestInfo;
import core.AdRequestOptions;
import core.AdResponse;
import core.AdWebView;
import core.EnginePool;
import core.EventReport;
import core.JsCallbacks;
import core.JsEngine;
import core.JsFunction;
import core.JsSession;
import core.LazyProvider;
import core.MessageHandler;
import core.NativeJsonProcessor;
import core.OmidWebViewLoader;
import core.PrefetchEntry;
import core.PrefetchedAd;
import core.ProcessingException;
import core.RequestHandler;
import core.RequestLoader;
import core.RequestPipeline;
import core.SignalResponse;
import core.VideoAdRenderer;
import core.WebViewResult;

import events.EventData;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskFunctionTest {
    private final EnginePool pool = new EnginePool();
    /**
     * The direct executor runs the processor's work on the calling thread, so the pool can be
     * inspected as soon as run returns.
     */
    private final NativeJsonProcessor processor = new NativeJsonProcessor(pool, MoreExecutors.directExecutor());

    /**
     * Waits at most five seconds for the step's future. A failed future surfaces as
     * ExecutionException, while exceptions thrown by apply itself propagate directly, which is why
     * the assertThrows cases call apply and not run.
     */
    private static Object run(TaskFunction step, Object previous) throws Exception {
        return step.apply(previous).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void eachKindHandsItsResultOn() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/click", exchange -> {
            exchange.getResponseHeaders().add("Location", "/landing");
            // A length of -1 sends no body. The Location is relative, so the absolute landing Uri
            // expected below shows it is resolved against the click address.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/landing", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // The previous result is null here, so this pairing needs nothing from the step before
            // it.
            assertEquals(Uri.parse(base + "/landing"), run(new TaskFunction(new AdUtil(), Uri.parse(base + "/click")), null));
        } finally {
            server.stop(0);
        }

        Map<String, MessageHandler> handlers = new HashMap<>();
        Map<String, JSONObject> calls = new HashMap<>();
        // The fake engine stores registered handlers and invoked calls by name so that the
        // assertions can look them up afterwards.
        JsEngine engine = new JsEngine() {
            @Override
            public void registerHandler(String name, MessageHandler handler) {
                handlers.put(name, handler);
            }

            @Override
            public void invoke(String functionName, JSONObject call) {
                calls.put(functionName, call);
            }
        };
        MessageHandler handler = new MessageHandler() {
        };
        // The handler pairing registers its handler on the engine it receives and hands that same
        // engine on.
        assertSame(engine, run(new TaskFunction("onMessage", handler), engine));
        assertSame(handler, handlers.get("onMessage"));

        // The call's args come from the JsFunction lambda applied to 7, giving {"value":7}, which
        // is why the check reads value out of args.
        JsFunction function = new JsFunction("ad.render", args -> new JSONObject().put("value", args));
        ListenableFuture<?> pending = new TaskFunction(function, 7).apply(engine);
        JSONObject call = calls.get("ad.render");
        assertEquals(7, call.getJSONObject("args").getInt("value"));
        assertFalse(pending.isDone());
        // Nothing answers the call, so the future stays pending. The callback registry entry under
        // the call's id holds this very future, which is how a reply would complete it.
        assertSame(pending, JsCallbacks.registry.callbacks.get(call.getString("id")).result);

        RequestPipeline pipeline = new RequestPipeline();
        // The stage echoes the request's sourceParams, so getting the same params back shows the
        // step put them on the request that reached the pipeline.
        pipeline.stage = request -> Futures.immediateFuture(request.sourceParams);
        z1_2 params = new z1_2();
        assertSame(params, run(new TaskFunction(new RequestHandler(pipeline), params), new AdRequestInfo()));

        AdRequestInfo request = new AdRequestInfo();
        LazyProvider provider = () -> (RequestLoader) Futures::immediateFuture;
        // The loader completes with whatever it is given, so the stored request comes back even
        // though the previous result is an AdLoadException, which is neither passed on nor
        // rethrown.
        assertSame(request, run(new TaskFunction(provider, request), new AdLoadException(w1_2.INTERNAL_ERROR, "x")));

        OmidWebViewLoader loader = new OmidWebViewLoader(RuntimeEnvironment.getApplication());
        // The loader's future completes only after the page finishes, so onPageFinished is called
        // by hand below. Until then the future is a WebViewResult that already exposes the view.
        ListenableFuture<?> loaded = new TaskFunction(loader, "<p>pub</p>").apply(null);
        AdWebView view = ((WebViewResult<AdWebView>) loaded).view;
        assertEquals("<p>pub</p>", shadowOf(view).getLastLoadData().data);
        view.getClient().onPageFinished(view, "about:blank");
        assertSame(view, loaded.get(5, TimeUnit.SECONDS));
        assertEquals("native-omid", view.getTag());

        // The renderer works on the view from the previous step, sets its ad size type at once and
        // completes on the next page finish.
        ListenableFuture<?> rendered = new TaskFunction(new VideoAdRenderer("video.mp4"), new JSONObject()).apply(view);
        assertEquals(5, view.adSize.type);
        view.getClient().onPageFinished(view, "about:blank");
        assertSame(view, rendered.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void kindSixBuildsThePayload() throws Exception {
        // The payload takes the SignalResponse's second string as the signals object and its first
        // as the body. The previous result "texte" appears nowhere in it.
        JSONObject payload = (JSONObject) run(new TaskFunction((EventData) null, new SignalResponse("corps", "{\"a\":1}")), "texte");
        assertEquals("{\"request\":{\"base_url\":\"\",\"signals\":{\"a\":1}},"
                + "\"response\":{\"headers\":{},\"body\":\"corps\"},\"flags\":{}}", payload.toString());
        // "[]" is not a JSON object, so building the payload throws JSONException straight out of
        // apply rather than through the future.
        assertThrows(JSONException.class, () -> new TaskFunction((EventData) null, new SignalResponse("corps", "[]")).apply("texte"));
    }

    @Test
    public void kindNineHandsTheAdsOnAndReturnsTheSession() throws Exception {
        JSONObject[] sent = new JSONObject[1];
        JSONObject processed = new JSONObject("{\"success\":true,\"json\":{\"ads\":[{\"id\":1}]}}");
        JsSession session = (name, args) -> {
            sent[0] = args;
            return Futures.immediateFuture(processed);
        };
        // The step sends the response under "response" with sdk_params.isNonagon set to true, and
        // resolves to the json.ads array of the processed reply. The head of the pool's queue then
        // yields the same session.
        Object ads = run(new TaskFunction(processor, new AdResponse(new JSONObject("{\"ad\":1}"))), session);
        assertEquals("[{\"id\":1}]", ads.toString());
        assertEquals(1, sent[0].getJSONObject("response").getInt("ad"));
        assertTrue(sent[0].getJSONObject("sdk_params").getBoolean("isNonagon"));
        assertSame(session, pool.queue.peekFirst().get());

        // Built with the session, the step takes processed JSON as input. Success false or missing
        // throws ProcessingException, and success true without ads throws JSONException.
        TaskFunction step = new TaskFunction(processor, session);
        assertThrows(ProcessingException.class, () -> step.apply(new JSONObject("{\"success\":false}")));
        assertThrows(ProcessingException.class, () -> step.apply(new JSONObject()));
        assertThrows(JSONException.class, () -> step.apply(new JSONObject("{\"success\":true,\"json\":{}}")));
        // Four queued entries match one per apply above, the three failing ones included.
        assertEquals(4, pool.queue.size());
    }

    @Test
    public void prefetchHandsTheResponseOnOrFailsWhenEmpty() throws Exception {
        // The stub prefetcher completes with the response it is handed.
        t1_2 prefetcher = (request, response, options) -> Futures.immediateFuture(response);
        TaskFunction prefetch = new TaskFunction(prefetcher, new AdRequestOptions());
        // A null entry, or an entry with no prefetched ad, fails synchronously with "Empty
        // prefetch" and INTERNAL_ERROR.
        AdLoadException error = assertThrows(AdLoadException.class, () -> prefetch.apply(null));
        assertEquals("Empty prefetch", error.getMessage());
        assertEquals(w1_2.INTERNAL_ERROR, error.code);
        assertThrows(AdLoadException.class, () -> prefetch.apply(new PrefetchEntry(new AdRequestInfo(), null)));

        AdRequestInfo request = new AdRequestInfo();
        request.params = new z1_2();
        List<EventReport> events = new ArrayList<>();
        request.params.eventListener = events::add;
        AdResponse response = new AdResponse(new JSONObject());
        // With a prefetched ad present, the step returns the ad's response and reports one event
        // through the request's listener, with the source IN_MEMORY.
        assertSame(response, run(prefetch, new PrefetchEntry(request, new PrefetchedAd(response))));
        assertEquals(ab_2.b_2.IN_MEMORY, events.get(0).report.entry.source);
    }
}
