/*
 * Holds the nine dependencies passed to its constructor as public final fields, assigned one to
 * one with no checks or defaults.
 */
package app.di;

import android.app.Application;

import app.core.Config;
import app.data.Client;
import app.data.Dispatcher;
import app.data.Factory;
import app.data.Preferences;
import app.data.Repository;
import app.data.Settings;

import java.util.Map;

import javax.inject.Provider;

/**
 * The module AppModuleFactory builds: the values of its nine providers, in constructor order.
 */
public final class AppModule {
    public final Config config;
    /**
     * Each Provider yields a Factory when get is called, looked up by its string key.
     */
    public final Map<String, Provider<Factory>> factories;
    public final Repository repository;
    /**
     * The main and io dispatchers share a type, so only argument order keeps them apart, and
     * swapping the two arguments still compiles.
     */
    public final Dispatcher mainDispatcher;
    public final Dispatcher ioDispatcher;
    public final Preferences prefs;
    public final Application application;
    public final Settings settings;
    public final Client client;

    public AppModule(Config config, Map<String, Provider<Factory>> factories, Repository repository,
                     Dispatcher mainDispatcher, Dispatcher ioDispatcher, Preferences prefs,
                     Application application, Settings settings, Client client) {
        this.config = config;
        this.factories = factories;
        this.repository = repository;
        this.mainDispatcher = mainDispatcher;
        this.ioDispatcher = ioDispatcher;
        this.prefs = prefs;
        this.application = application;
        this.settings = settings;
        this.client = client;
    }
}
