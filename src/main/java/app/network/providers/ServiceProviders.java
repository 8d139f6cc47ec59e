package app.network.providers;

import java.util.concurrent.Callable;

import locator.ServiceLocator;

import scheduling.TaskScheduler;

import schedulers.CodecScheduler;
import schedulers.DirectScheduler;
import schedulers.LoggingScheduler;
import schedulers.PlatformScheduler;
import schedulers.ResponseAdapterScheduler;

/**
 * Service providers for ServiceLocator registration
 */
public final class ServiceProviders {

    /**
     * These hold the results of ServiceLocator.provide for JsonAdapterProvider and ClockProvider.
     * The results for the other two providers are discarded.
     */
    public static final TaskScheduler first;
    public static final TaskScheduler second;

    static {
        // Register all providers
        ServiceLocator.provide(new NetworkConfigProvider());
        first = ServiceLocator.provide(new JsonAdapterProvider());
        second = ServiceLocator.provide(new ClockProvider());
        DirectScheduler direct1 = DirectScheduler.INSTANCE;
        DirectScheduler direct2 = DirectScheduler.INSTANCE;
        ServiceLocator.provide(new ThreadPoolProvider());
    }

    /**
     * Supplies the PlatformScheduler singleton.
     */
    public static final class NetworkConfigProvider implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() {
            return PlatformHolder.INSTANCE;
        }
    }

    /**
     * Supplies the CodecScheduler singleton.
     */
    public static final class JsonAdapterProvider implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() {
            return CodecHolder.INSTANCE;
        }
    }

    /**
     * Supplies the LoggingScheduler singleton.
     */
    public static final class ClockProvider implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() {
            return LoggingHolder.INSTANCE;
        }
    }

    /**
     * Supplies the ResponseAdapterScheduler singleton.
     */
    public static final class ThreadPoolProvider implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() {
            return ResponseAdapterHolder.INSTANCE;
        }
    }

    // Initialization-on-demand holder idiom for lazy singletons
    public static final class PlatformHolder {
        /**
         * Each scheduler is created only when its holder is first used. Every call() then returns
         * that same instance.
         */
        public static final TaskScheduler INSTANCE = new PlatformScheduler();
    }

    public static final class CodecHolder {
        public static final TaskScheduler INSTANCE = new CodecScheduler();
    }

    public static final class LoggingHolder {
        public static final TaskScheduler INSTANCE = new LoggingScheduler();
    }

    public static final class ResponseAdapterHolder {
        public static final TaskScheduler INSTANCE = new ResponseAdapterScheduler();
    }
}
