package app.network.providers;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Service providers for ServiceLocator registration
 */
public final class ServiceProviders {

    /**
     * These hold the schedulers that RxJavaPlugins returns for ComputationProvider and IoProvider.
     * The results for the other two providers are discarded.
     */
    public static final Scheduler computation;
    public static final Scheduler io;

    static {
        // Register all providers
        RxJavaPlugins.initSingleScheduler(new SingleProvider());
        computation = RxJavaPlugins.initComputationScheduler(new ComputationProvider());
        io = RxJavaPlugins.initIoScheduler(new IoProvider());
        RxJavaPlugins.initNewThreadScheduler(new NewThreadProvider());
    }

    /**
     * Supplies the SingleScheduler singleton.
     */
    public static final class SingleProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleHolder.INSTANCE;
        }
    }

    /**
     * Supplies the ComputationScheduler singleton.
     */
    public static final class ComputationProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationHolder.INSTANCE;
        }
    }

    /**
     * Supplies the IoScheduler singleton.
     */
    public static final class IoProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoHolder.INSTANCE;
        }
    }

    /**
     * Supplies the NewThreadScheduler singleton.
     */
    public static final class NewThreadProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return NewThreadHolder.INSTANCE;
        }
    }

    // Initialization-on-demand holder idiom for lazy singletons
    public static final class SingleHolder {
        /**
         * Each scheduler is created only when its holder is first used. Every call() then returns
         * that same instance.
         */
        public static final Scheduler INSTANCE = new SingleScheduler();
    }

    public static final class ComputationHolder {
        public static final Scheduler INSTANCE = new ComputationScheduler();
    }

    public static final class IoHolder {
        public static final Scheduler INSTANCE = new IoScheduler();
    }

    public static final class NewThreadHolder {
        public static final Scheduler INSTANCE = new NewThreadScheduler();
    }
}
