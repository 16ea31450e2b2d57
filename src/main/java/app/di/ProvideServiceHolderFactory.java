/*
 * Lets a ServiceHolder be obtained by pairing ServiceModule.provideServiceHolder with an
 * ApiRepository provider.
 */
package app.di;

import app.data.ServiceHolder;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideServiceHolderFactory implements Factory<ServiceHolder> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideServiceHolderFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ServiceHolder get() {
    // The repository passed in is whatever the provider gives at this moment, so whether holders
    // share one repository rests on that provider; a null module result becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideServiceHolder(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServiceHolder> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideServiceHolderFactory(module, apiRepositoryProvider);
  }
}
