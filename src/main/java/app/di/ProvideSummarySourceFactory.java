/*
 * Supplies SummarySource objects through ServiceModule.provideSummarySource, each built from the
 * ApiRepository its provider returns on that call.
 */
package app.di;

import app.data.SummarySource;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSummarySourceFactory implements Factory<SummarySource> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideSummarySourceFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public SummarySource get() {
    return Preconditions.checkNotNull(module.provideSummarySource(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor; storing the module and provider is all it does, so no
   * repository is requested until get().
   */
  public static Factory<SummarySource> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideSummarySourceFactory(module, apiRepositoryProvider);
  }
}
