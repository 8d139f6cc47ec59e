/*
 * Runs one of eleven async pipeline steps, chosen by kind, for use with Guava's
 * Futures.transformAsync. Each constructor fixes kind and the two bound values, and apply casts
 * those values and the previous step's output to the types that kind expects. Kinds 2, 4 and 5
 * return futures handed to a callback or listener; others return immediate futures or delegate to
 * another component's future. Kind 8 chains into a kind 9 instance built from its own processor
 * and session.
 */
package ads.net;

import android.content.Context;
import android.net.Uri;

import core.AdLoadException;
import core.AdRequestInfo;
import core.AdRequestOptions;
import core.AdResponse;
import core.AdSize;
import core.AdWebView;
import core.ArgsSerializer;
import core.EnginePool;
import core.EventReport;
import core.JsCallbacks;
import core.JsEngine;
import core.JsFunction;
import core.JsInvoker;
import core.JsResultCallback;
import core.JsSession;
import core.LazyProvider;
import core.LoadResultListener;
import core.MessageHandler;
import core.NativeJsonProcessor;
import core.OmidWebViewLoader;
import core.PipelineCallback;
import core.PrefetchEntry;
import core.PrefetchResult;
import core.PrefetchedAd;
import core.ProcessingException;
import core.RequestCallback;
import core.RequestHandler;
import core.RequestLoader;
import core.RequestPipeline;
import core.SignalResponse;
import core.StageHandler;
import core.StageTask;
import core.VideoAdRenderer;
import core.VideoLoadListener;
import core.WebViewFactory;
import core.WebViewResult;

import com.google.android.gms.internal.ads.ab_2;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.android.gms.internal.ads.t1_2;
import com.google.android.gms.internal.ads.w1_2;
import com.google.android.gms.internal.ads.z1_2;

import events.EventData;

import runtime.AdServices;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands for many different async steps. kind selects the branch in apply, input and argument are
 * bound by the constructor, and previousResult is the result of the previous step. Each kind expects fixed
 * types, so mixing them causes a ClassCastException.
 */
public final class TaskFunction implements AsyncFunction {
    // Selects which step apply() runs; set by the constructor.
    public final int kind;
    /**
     * First bound value, set by the constructor; for example the handler name in kind 1 or the
     * processor in kinds 8 and 9.
     */
    public final Object input;
    /**
     * Second bound value; kind 0 reads only this field.
     */
    public final Object argument;

    /**
     * Kind 0 resolves the bound Uri and ignores previousResult.
     */
    public TaskFunction(AdUtil util, Uri uri) {
        this.kind = 0;
        this.input = util;
        this.argument = uri;
    }

    @Override
    public final ListenableFuture apply(Object previousResult) throws ProcessingException, AdLoadException, JSONException, IOException {
        // Any kind outside 0 to 9 falls to default, which is how the kind 10 constructor is
        // handled.
        switch (this.kind) {
            case 0:
                return Futures.immediateFuture(AdUtil.resolveUri((Uri) this.argument));
            case 1:
                // Kind 1 registers the bound handler under the name on the engine from the
                // previous step, then passes the same engine on so later steps keep using it.
                String name = (String) this.input;
                MessageHandler handler = (MessageHandler) this.argument;
                JsEngine engine = (JsEngine) previousResult;
                engine.registerHandler(name, handler);
                return Futures.immediateFuture(engine);
            case 2:
                // Kind 2 registers a callback under a fresh request id, sends the call to the
                // named function, and returns the SettableFuture given to that callback, which is
                // still unset at return.
                JsFunction function = (JsFunction) this.input;
                Object functionArgs = this.argument;
                JsInvoker invoker = (JsEngine) previousResult;
                Objects.requireNonNull(function);
                SettableFuture result = SettableFuture.create();
                AdUtil util = AdServices.instance.util;
                String requestId = AdUtil.newRequestId();
                // The callback is registered before invoke, so a reply that arrives at once can
                // still be matched by its id.
                JsCallbacks.registry.register(requestId, new JsResultCallback(function, result));
                JSONObject call = new JSONObject();
                call.put("id", requestId);
                ArgsSerializer serializer = function.serializer;
                // The function's own serializer converts the bound args, so the call becomes
                // {"id": requestId, "args": serialized args}.
                call.put("args", serializer.serialize(functionArgs));
                invoker.invoke(function.functionName, call);
                return result;
            case 3:
                // Kind 3 attaches the bound params to the request info from the previous step and
                // runs it through the handler's pipeline; a null stage makes requireNonNull throw
                // first.
                RequestHandler requestHandler = (RequestHandler) this.input;
                z1_2 params = (z1_2) this.argument;
                AdRequestInfo requestInfo = (AdRequestInfo) previousResult;
                Objects.requireNonNull(requestHandler);
                // This changes the incoming AdRequestInfo itself, so the previous step's object
                // carries sourceParams from here on.
                requestInfo.sourceParams = params;
                RequestPipeline pipeline = requestHandler.pipeline;
                RequestCallback callback = new RequestCallback(requestInfo, 0);
                StageHandler stage = pipeline.stage;
                Objects.requireNonNull(stage);
                return pipeline.execute(requestInfo, new StageTask(stage), new PipelineCallback(pipeline, 0), callback);
            case 4:
                // Kind 4 creates a new web view with the default size and the loader's context and
                // managers, loads the bound HTML, and returns a result future tied to that view.
                OmidWebViewLoader loader = (OmidWebViewLoader) this.input;
                String html = (String) this.argument;
                Objects.requireNonNull(loader);
                WebViewFactory factory = AdServices.instance.webViewFactory;
                Context context = loader.context;
                AdSize size = AdSize.defaultSize();
                AdWebView webView = WebViewFactory.create(context, size, "native-omid", false, false, loader.signalSource, null, loader.versionInfo, null, loader.overlayManager, loader.adManager, null, false, null, null);
                WebViewResult webViewResult = new WebViewResult<>(webView);
                // The listener is attached before loadData, so load events that follow reach
                // webViewResult.
                webView.getClient().setLoadListener(new LoadResultListener(webViewResult, 1));
                webView.loadData(html, "text/html", "UTF-8");
                return webViewResult;
            case 5:
                // Kind 5 reuses the previous step's web view: it sizes the view according to
                // whether the renderer has a video asset, attaches a listener, then sends the
                // render event with the bound JSON.
                VideoAdRenderer renderer = (VideoAdRenderer) this.input;
                JSONObject videoJson = (JSONObject) this.argument;
                AdWebView videoView = (AdWebView) previousResult;
                Objects.requireNonNull(renderer);
                WebViewResult videoResult = new WebViewResult<>(videoView);
                videoView.setAdSize(renderer.adAssets.video != null ? new AdSize(5, 0, 0, 0) : new AdSize(4, 0, 0, 0));
                videoView.getClient().setLoadListener(new VideoLoadListener(renderer, videoView, videoResult, 0));
                videoView.sendEvent("google.afma.nativeAds.renderVideo", videoJson);
                return videoResult;
            case 6:
                // Kind 6 builds its output from signalResponse alone; e.g. body "b" and signals
                // "{}" give request {base_url "", signals {}}, response {headers {}, body "b"} and
                // empty flags.
                SignalResponse signalResponse = (SignalResponse) this.argument;
                String responseText = (String) previousResult;
                String body = signalResponse.body;
                String signals = signalResponse.signals;
                JSONObject payload = new JSONObject();
                JSONObject requestJson = new JSONObject();
                JSONObject responseJson = new JSONObject();
                responseJson.put("headers", new JSONObject());
                responseJson.put("body", body);
                requestJson.put("base_url", "");
                // The signals string is parsed here, so text that is not a JSON object throws
                // JSONException out of apply.
                requestJson.put("signals", new JSONObject(signals));
                payload.put("request", requestJson);
                payload.put("response", responseJson);
                payload.put("flags", new JSONObject());
                return Futures.immediateFuture(payload);
            case 7:
                // Kind 7 loads the bound request again through the RequestLoader the provider
                // returns; the previous result must be an AdLoadException or null, otherwise the
                // cast throws.
                LazyProvider provider = (LazyProvider) this.input;
                AdRequestInfo loadRequest = (AdRequestInfo) this.argument;
                AdLoadException error = (AdLoadException) previousResult;
                return ((RequestLoader) provider.get()).load(loadRequest);
            case 8:
                NativeJsonProcessor processor = (NativeJsonProcessor) this.input;
                AdResponse adResponse = (AdResponse) this.argument;
                JsSession session = (JsSession) previousResult;
                Objects.requireNonNull(processor);
                // Kind 8 sends the server response JSON with sdk_params {"isNonagon": true} to the
                // session's preProcessJson function, then continues with kind 9 on the processor's
                // executor.
                Boolean nonagon = Boolean.TRUE;
                JSONObject sdkParams = new JSONObject();
                sdkParams.put("isNonagon", nonagon);
                JSONObject processRequest = new JSONObject();
                processRequest.put("response", adResponse.serverResponse.json);
                processRequest.put("sdk_params", sdkParams);
                // The session is bound to the kind 9 step so that step can return it to the engine
                // pool.
                return Futures.transformAsync(session.callFunction("google.afma.nativeAds.preProcessJson", processRequest), new TaskFunction(processor, session), processor.executor);
            case 9:
                NativeJsonProcessor jsonProcessor = (NativeJsonProcessor) this.input;
                JsSession usedSession = (JsSession) this.argument;
                JSONObject processed = (JSONObject) previousResult;
                // Kind 9 puts the session back at the front of the pool queue as a completed
                // future, under the pool's lock and before checking the result, so the session
                // goes back whether processing succeeded or failed.
                EnginePool pool = jsonProcessor.enginePool;
                ListenableFuture sessionResult = Futures.immediateFuture(usedSession);
                synchronized (pool) {
                    pool.queue.addFirst(sessionResult);
                }
                // optBoolean gives false when "success" is absent. On success the result is
                // json.ads, and getJSONObject or getJSONArray throws JSONException if either key
                // is missing.
                if (processed.optBoolean("success")) {
                    return Futures.immediateFuture(processed.getJSONObject("json").getJSONArray("ads"));
                } else {
                    throw new ProcessingException("process json failed");
                }
            default:
                // Default serves kind 10 and needs an entry with both a request and a result; a
                // null entry or a missing part throws AdLoadException with INTERNAL_ERROR.
                t1_2 prefetcher = (t1_2) this.input;
                AdRequestOptions options = (AdRequestOptions) this.argument;
                PrefetchEntry entry = (PrefetchEntry) previousResult;
                Objects.requireNonNull(prefetcher);
                if (entry != null && entry.request != null) {
                    PrefetchResult prefetchResult = entry.result;
                    if (prefetchResult != null) {
                        // Any PrefetchResult that is not a PrefetchedAd throws ClassCastException
                        // here.
                        PrefetchedAd prefetchedAd = (PrefetchedAd) prefetchResult;
                        ab_2.c_2 builder = ab_2.z();
                        ab_2.a_2.a_3 entryBuilder = ab_2.a_2.B();
                        entryBuilder.q(ab_2.b_2.IN_MEMORY);
                        entryBuilder.r(ab_2.d_2.A());
                        builder.q(entryBuilder);
                        ab_2 report = (ab_2) builder.k();
                        // The report goes to the request's event listener before the prefetched
                        // response and options are handed to the prefetcher.
                        entry.request.params.eventListener.onEvent(new EventReport(report, 1));
                        return prefetcher.c(entry.request, prefetchedAd.response, options);
                    }
                }
                throw new AdLoadException(w1_2.INTERNAL_ERROR, "Empty prefetch");
        }
    }

    public TaskFunction(EventData eventData, SignalResponse signalResponse) {
        this.kind = 6;
        this.input = eventData;
        this.argument = signalResponse;
    }

    /**
     * Kind 8 creates this kind 9 instance with the session it has just called.
     */
    public TaskFunction(NativeJsonProcessor processor, JsSession session) {
        this.kind = 9;
        this.input = processor;
        this.argument = session;
    }

    /**
     * Kind 10 has no case label of its own and is handled by default.
     */
    public TaskFunction(t1_2 prefetcher, AdRequestOptions options) {
        this.kind = 10;
        this.input = prefetcher;
        this.argument = options;
    }

    public TaskFunction(RequestHandler requestHandler, z1_2 params) {
        this.kind = 3;
        this.input = requestHandler;
        this.argument = params;
    }

    public TaskFunction(NativeJsonProcessor processor, AdResponse adResponse) {
        this.kind = 8;
        this.input = processor;
        this.argument = adResponse;
    }

    public TaskFunction(String name, MessageHandler handler) {
        this.kind = 1;
        this.input = name;
        this.argument = handler;
    }

    public TaskFunction(OmidWebViewLoader loader, String html) {
        this.kind = 4;
        this.input = loader;
        this.argument = html;
    }

    public TaskFunction(VideoAdRenderer renderer, JSONObject videoJson) {
        this.kind = 5;
        this.input = renderer;
        this.argument = videoJson;
    }

    public TaskFunction(LazyProvider provider, AdRequestInfo requestInfo) {
        this.kind = 7;
        this.input = provider;
        this.argument = requestInfo;
    }

    public TaskFunction(JsFunction function, Object args) {
        this.kind = 2;
        this.input = function;
        this.argument = args;
    }
}
