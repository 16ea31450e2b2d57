/*
 * Turns CacheModule.provideCache into a Factory, so a ZenreMexCallbacks can be obtained from the
 * module instance and three dependency providers.
 */
package app.di;

import zenremex.ZenreMexCallbacks;
import zenremex.Clock;
import zenremex.ItemChecker;
import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new ZenreMexCallbacks per get(), pulling a clock, a repository and an item checker from
 * their providers each time.
 */
public final class ProvideCacheFactory implements Factory<ZenreMexCallbacks> {
  private final CacheModule module;

  /**
   * Each provider is consulted on every get(); whether that yields a shared or a fresh object
   * depends on how the provider was built.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<ItemChecker> itemCheckerProvider;

  public ProvideCacheFactory(CacheModule module, Provider<Clock> clockProvider,
      Provider<ApiRepository> apiRepositoryProvider, Provider<ItemChecker> itemCheckerProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.itemCheckerProvider = itemCheckerProvider;
  }

  @Override
  public ZenreMexCallbacks get() {
    // Evaluates the providers left to right as clock, repository, item checker, then lets
    // CacheModule reorder them for the constructor; a null from the module raises
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(module.provideCache(clockProvider.get(), apiRepositoryProvider.get(), itemCheckerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZenreMexCallbacks> create(CacheModule module,
      Provider<Clock> clockProvider, Provider<ApiRepository> apiRepositoryProvider,
      Provider<ItemChecker> itemCheckerProvider) {
    return new ProvideCacheFactory(module, clockProvider, apiRepositoryProvider, itemCheckerProvider);
  }
}
