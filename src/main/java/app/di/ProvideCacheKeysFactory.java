/*
 * Wraps CacheModule.provideCacheKeys as a Factory of Clock; each get() asks the module again, so
 * every call yields a new Clock, and a null result would raise NullPointerException.
 */
package app.di;

import zenremex.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCacheKeysFactory implements Factory<Clock> {
  private final CacheModule module;

  public ProvideCacheKeysFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return Preconditions.checkNotNull(module.provideCacheKeys(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Clock> create(CacheModule module) {
    return new ProvideCacheKeysFactory(module);
  }
}
