/*
 * Exposes ServiceModule.provideCardDataObservable as a Factory: each get() takes an ApiRepository
 * from its provider and passes it to the module, which builds a new CardDataObservable around it.
 */
package app.di;

import app.data.CardDataObservable;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCardDataObservableFactory implements Factory<CardDataObservable> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideCardDataObservableFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public CardDataObservable get() {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null; otherwise the module's result is returned as it is.
    return Preconditions.checkNotNull(module.provideCardDataObservable(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardDataObservable> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideCardDataObservableFactory(module, apiRepositoryProvider);
  }
}
