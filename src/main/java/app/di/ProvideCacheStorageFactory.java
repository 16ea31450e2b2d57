/*
 * Wraps CacheModule.provideCacheStorage as a Factory of ItemChecker, reading a Context from its
 * provider on each get() and passing it to the module.
 */
package app.di;

import android.content.Context;

import zenremex.ItemChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCacheStorageFactory implements Factory<ItemChecker> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  public ProvideCacheStorageFactory(CacheModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ItemChecker get() {
    // Each call builds a new ItemChecker because the module creates one per call; a null result
    // raises NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideCacheStorage(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemChecker> create(CacheModule module,
      Provider<Context> contextProvider) {
    return new ProvideCacheStorageFactory(module, contextProvider);
  }
}
