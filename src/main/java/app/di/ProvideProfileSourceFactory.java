/*
 * Produces ProfileSource values by delegating to ServiceModule.provideProfileSource with an
 * ApiRepository taken from its provider.
 */
package app.di;

import app.data.ProfileSource;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideProfileSourceFactory implements Factory<ProfileSource> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideProfileSourceFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ProfileSource get() {
    // Nothing is cached between calls: two get() calls ask the provider twice and yield two
    // distinct ProfileSource objects, each checked for null before it is returned.
    return Preconditions.checkNotNull(module.provideProfileSource(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileSource> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideProfileSourceFactory(module, apiRepositoryProvider);
  }
}
