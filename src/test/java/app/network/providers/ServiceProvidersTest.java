package app.network.providers;

import static org.junit.Assert.assertTrue;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import org.junit.Test;

public class ServiceProvidersTest {

    private static String threadOf(Scheduler scheduler) {
        return Single.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(scheduler).blockingGet();
    }

    @Test
    public void schedulersRunTasks() {
        assertTrue(threadOf(ServiceProviders.first).startsWith("RxComputationThreadPool"));
        assertTrue(threadOf(ServiceProviders.second).startsWith("RxCachedThreadScheduler"));
        assertTrue(threadOf(new ServiceProviders.NetworkConfigProvider().call()).startsWith("RxSingleScheduler"));
        assertTrue(threadOf(new ServiceProviders.ThreadPoolProvider().call()).startsWith("RxNewThreadScheduler"));
    }
}
