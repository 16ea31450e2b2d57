/*
 * Yields MatchSource instances by combining the held ServiceModule with an ApiRepository drawn
 * from the provider on each call.
 */
package app.di;

import app.data.MatchSource;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideMatchSourceFactory implements Factory<MatchSource> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideMatchSourceFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public MatchSource get() {
    // Order of work: get the repository, call provideMatchSource, then check for null, throwing
    // NullPointerException with the message if the check fails.
    return Preconditions.checkNotNull(module.provideMatchSource(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MatchSource> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideMatchSourceFactory(module, apiRepositoryProvider);
  }
}
