/*
 * Makes ServiceModule.providePlayerSource available as a Factory of PlayerSource, holding the
 * module and the ApiRepository provider it needs.
 */
package app.di;

import app.data.PlayerSource;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePlayerSourceFactory implements Factory<PlayerSource> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvidePlayerSourceFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public PlayerSource get() {
    // Looks up the repository anew on each call and passes it to the module, which wraps it in a
    // fresh PlayerSource; a null result would raise NullPointerException.
    return Preconditions.checkNotNull(module.providePlayerSource(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerSource> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvidePlayerSourceFactory(module, apiRepositoryProvider);
  }
}
