package app.di;

import android.app.Application;

import java.util.Map;

import app.core.Config;
import app.data.Client;
import app.data.Dispatcher;
import app.data.Factory;
import app.data.Preferences;
import app.data.Repository;
import app.data.Settings;

/**
 * Keeps the nine providers and resolves none of them until get(), so each call builds a fresh
 * AppModule from current provider values.
 */
public final class AppModuleFactory implements fb.a_2 {
  public final fb.a_2<Config> configProvider;

  public final fb.a_2<Map<String, fb.a_2<Factory>>> factoriesProvider;

  public final fb.a_2<Repository> repositoryProvider;

  public final fb.a_2<Dispatcher> mainDispatcherProvider;

  public final fb.a_2<Dispatcher> ioDispatcherProvider;

  public final fb.a_2<Preferences> prefsProvider;

  public final fb.a_2<Application> applicationProvider;

  public final fb.a_2<Settings> settingsProvider;

  public final fb.a_2<Client> clientProvider;

  public AppModuleFactory(fb.a_2<Config> configProvider,
      fb.a_2<Map<String, fb.a_2<Factory>>> factoriesProvider,
      fb.a_2<Repository> repositoryProvider, fb.a_2<Dispatcher> mainDispatcherProvider,
      fb.a_2<Dispatcher> ioDispatcherProvider, fb.a_2<Preferences> prefsProvider,
      fb.a_2<Application> applicationProvider, fb.a_2<Settings> settingsProvider,
      fb.a_2<Client> clientProvider) {
    this.configProvider = configProvider;
    this.factoriesProvider = factoriesProvider;
    this.repositoryProvider = repositoryProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.prefsProvider = prefsProvider;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    // Arguments must follow AppModule's constructor order; both dispatcher providers have the same
    // type, so swapping main and io would still compile.
    return new AppModule(configProvider.get(), factoriesProvider.get(), repositoryProvider.get(), mainDispatcherProvider.get(), ioDispatcherProvider.get(), prefsProvider.get(), applicationProvider.get(), settingsProvider.get(), clientProvider.get());
  }
}
