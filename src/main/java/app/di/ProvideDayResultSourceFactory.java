/*
 * Bridges ServiceModule.provideDayResultSource into a Factory of DayResultSource whose only inputs
 * are the module and an ApiRepository provider.
 */
package app.di;

import app.data.DayResultSource;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDayResultSourceFactory implements Factory<DayResultSource> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideDayResultSourceFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public DayResultSource get() {
    // Every call produces a new DayResultSource because the module constructs one each time, so
    // repeated get() calls never return the same object; a null result would raise
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideDayResultSource(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DayResultSource> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideDayResultSourceFactory(module, apiRepositoryProvider);
  }
}
