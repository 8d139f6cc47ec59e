/*
 * Builds an AppModule from nine injected providers. Each provider is held in a field until get()
 * runs, then queried once, and its value is passed to the AppModule constructor in the same order
 * as the fields. Every get() call makes a new AppModule and pulls fresh values. Nothing here
 * caches an instance.
 */
package app.di;

import android.app.Application;

import java.util.Map;

import javax.inject.Provider;

import app.core.Config;
import app.data.Client;
import app.data.Dispatcher;
import app.data.Factory;
import app.data.Preferences;
import app.data.Repository;
import app.data.Settings;

public final class AppModuleFactory implements Provider {
  public final Provider<Config> configProvider;

  public final Provider<Map<String, Provider<Factory>>> factoriesProvider;

  public final Provider<Repository> repositoryProvider;

  /**
   * This and ioDispatcherProvider share the Dispatcher type, so only their position in the
   * constructor tells them apart.
   */
  public final Provider<Dispatcher> mainDispatcherProvider;

  public final Provider<Dispatcher> ioDispatcherProvider;

  public final Provider<Preferences> prefsProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<Settings> settingsProvider;

  public final Provider<Client> clientProvider;

  public AppModuleFactory(Provider<Config> configProvider,
      Provider<Map<String, Provider<Factory>>> factoriesProvider,
      Provider<Repository> repositoryProvider, Provider<Dispatcher> mainDispatcherProvider,
      Provider<Dispatcher> ioDispatcherProvider, Provider<Preferences> prefsProvider,
      Provider<Application> applicationProvider, Provider<Settings> settingsProvider,
      Provider<Client> clientProvider) {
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
    // Argument order must match the AppModule constructor. Swapping the two dispatcher providers
    // would still compile.
    return new AppModule(configProvider.get(), factoriesProvider.get(), repositoryProvider.get(), mainDispatcherProvider.get(), ioDispatcherProvider.get(), prefsProvider.get(), applicationProvider.get(), settingsProvider.get(), clientProvider.get());
  }
}
