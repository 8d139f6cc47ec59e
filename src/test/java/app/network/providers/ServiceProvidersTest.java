/*
 * Checks that each scheduler ServiceProviders exposes runs work on the expected RxJava pool,
 * judged by the thread-name prefix RxJava gives that pool's threads.
 */
package app.network.providers;

import static org.junit.Assert.assertTrue;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import org.junit.Test;

public class ServiceProvidersTest {

    private static String threadOf(Scheduler scheduler) {
        // subscribeOn moves the callable onto the scheduler's thread, and blockingGet waits for
        // the thread name.
        return Single.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(scheduler).blockingGet();
    }

    @Test
    public void schedulersRunTasks() {
        assertTrue(threadOf(ServiceProviders.computation).startsWith("RxComputationThreadPool"));
        assertTrue(threadOf(ServiceProviders.io).startsWith("RxCachedThreadScheduler"));
        // These two providers hand out their scheduler through call, not through a static field.
        assertTrue(threadOf(new ServiceProviders.SingleProvider().call()).startsWith("RxSingleScheduler"));
        assertTrue(threadOf(new ServiceProviders.NewThreadProvider().call()).startsWith("RxNewThreadScheduler"));
    }
}
