// Stand-in for the Google Mobile Ads SDK's internal processor of native ad JSON in a JavaScript session.
package core;

import java.util.concurrent.Executor;

public final class NativeJsonProcessor {
    public final EnginePool enginePool;
    public final Executor executor;

    public NativeJsonProcessor(EnginePool enginePool, Executor executor) {
        this.enginePool = enginePool;
        this.executor = executor;
    }
}
