/*
 * Wraps ServiceModule.provideStatsSource in a Factory of StatsSource, with the repository
 * dependency supplied by an injected provider.
 */
package app.di;

import app.data.StatsSource;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideStatsSourceFactory implements Factory<StatsSource> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideStatsSourceFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public StatsSource get() {
    // Fetches an ApiRepository, builds a new StatsSource around it through the module and guards
    // against null with NullPointerException; no result is kept between calls.
    return Preconditions.checkNotNull(module.provideStatsSource(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatsSource> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideStatsSourceFactory(module, apiRepositoryProvider);
  }
}
