/*
 * Supplies DayRecordSource instances from ServiceModule, each wrapping the ApiRepository that the
 * provider yields at that get() call.
 */
package app.di;

import app.data.DayRecordSource;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDayRecordSourceFactory implements Factory<DayRecordSource> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideDayRecordSourceFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public DayRecordSource get() {
    // The repository is fetched before the module is called, so a failure inside the repository
    // provider surfaces here before any DayRecordSource is built; a null from the module becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideDayRecordSource(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DayRecordSource> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideDayRecordSourceFactory(module, apiRepositoryProvider);
  }
}
