/*
 * Builds an ApiRepository from the Context its provider yields, through
 * ServiceModule.provideStorage.
 */
package app.di;

import android.content.Context;

import app.storage.ApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideStorageFactory implements Factory<ApiRepository> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ProvideStorageFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiRepository get() {
    // The module makes a new ApiRepository per call, so each get() returns a separate repository
    // built from the current Context; a null result raises NullPointerException.
    return Preconditions.checkNotNull(module.provideStorage(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiRepository> create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ProvideStorageFactory(module, contextProvider);
  }
}
