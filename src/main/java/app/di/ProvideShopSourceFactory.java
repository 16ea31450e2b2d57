/*
 * Delivers a ShopSource on each get() from ServiceModule.provideShopSource, feeding it the
 * ApiRepository that its provider returns.
 */
package app.di;

import app.data.ShopSource;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideShopSourceFactory implements Factory<ShopSource> {
  private final ServiceModule module;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public ProvideShopSourceFactory(ServiceModule module, Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public ShopSource get() {
    // checkNotNull returns its argument unchanged when it is non-null and otherwise throws
    // NullPointerException with this message, so callers never receive null.
    return Preconditions.checkNotNull(module.provideShopSource(apiRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopSource> create(ServiceModule module,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new ProvideShopSourceFactory(module, apiRepositoryProvider);
  }
}
