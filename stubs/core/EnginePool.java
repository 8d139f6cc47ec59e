// Stand-in for the Google Mobile Ads SDK's internal pool of JavaScript sessions ready for use.
package core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.Deque;

public final class EnginePool {
    public final Deque<ListenableFuture<?>> queue = new ArrayDeque<>();
}
