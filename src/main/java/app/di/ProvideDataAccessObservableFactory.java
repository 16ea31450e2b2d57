/*
 * Adapts ServiceModule.provideDataAccessObservable to the Factory interface, fetching the
 * ApiRepository from its provider at each get() rather than at construction, so the repository is
 * resolved only when an object is requested.
 */
package app.di;

import app.data.DataAccessObservable;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDataAccessObservableFactory implements Factory<DataAccessObservable> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideDataAccessObservableFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public DataAccessObservable get() {
    return Preconditions.checkNotNull(module.provideDataAccessObservable(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor; it only stores the module and provider, and nothing is
   * resolved until get() runs.
   */
  public static Factory<DataAccessObservable> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideDataAccessObservableFactory(module, apiRepositoryProvider);
  }
}
