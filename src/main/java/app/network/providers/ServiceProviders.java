package app.network.providers;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Service providers for ServiceLocator registration
 */
public final class ServiceProviders {

    /**
     * These hold the results of ServiceLocator.provide for JsonAdapterProvider and ClockProvider.
     * The results for the other two providers are discarded.
     */
    public static final Scheduler first;
    public static final Scheduler second;

    static {
        // Register all providers
        RxJavaPlugins.initSingleScheduler(new NetworkConfigProvider());
        first = RxJavaPlugins.initComputationScheduler(new JsonAdapterProvider());
        second = RxJavaPlugins.initIoScheduler(new ClockProvider());
        TrampolineScheduler direct1 = TrampolineScheduler.instance();
        TrampolineScheduler direct2 = TrampolineScheduler.instance();
        RxJavaPlugins.initNewThreadScheduler(new ThreadPoolProvider());
    }

    /**
     * Supplies the PlatformScheduler singleton.
     */
    public static final class NetworkConfigProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return PlatformHolder.INSTANCE;
        }
    }

    /**
     * Supplies the CodecScheduler singleton.
     */
    public static final class JsonAdapterProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return CodecHolder.INSTANCE;
        }
    }

    /**
     * Supplies the LoggingScheduler singleton.
     */
    public static final class ClockProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return LoggingHolder.INSTANCE;
        }
    }

    /**
     * Supplies the ResponseAdapterScheduler singleton.
     */
    public static final class ThreadPoolProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ResponseAdapterHolder.INSTANCE;
        }
    }

    // Initialization-on-demand holder idiom for lazy singletons
    public static final class PlatformHolder {
        /**
         * Each scheduler is created only when its holder is first used. Every call() then returns
         * that same instance.
         */
        public static final Scheduler INSTANCE = new SingleScheduler();
    }

    public static final class CodecHolder {
        public static final Scheduler INSTANCE = new ComputationScheduler();
    }

    public static final class LoggingHolder {
        public static final Scheduler INSTANCE = new IoScheduler();
    }

    public static final class ResponseAdapterHolder {
        public static final Scheduler INSTANCE = new NewThreadScheduler();
    }
}
