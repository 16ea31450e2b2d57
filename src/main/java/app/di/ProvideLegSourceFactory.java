/*
 * Builds LegSource objects on demand by handing the ApiRepository from its provider to
 * ServiceModule.provideLegSource.
 */
package app.di;

import app.data.LegSource;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLegSourceFactory implements Factory<LegSource> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideLegSourceFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public LegSource get() {
    // Returns the module's result after a null check; a null would trigger NullPointerException
    // with the @Provides message, though provideLegSource always returns a new LegSource.
    return Preconditions.checkNotNull(module.provideLegSource(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LegSource> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideLegSourceFactory(module, apiRepositoryProvider);
  }
}
