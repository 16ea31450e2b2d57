/*
 * Supplies the Context held by an AppContextHolder on each get(), failing through
 * Preconditions.checkNotNull with a NullPointerException when the holder returns null.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private final AppContextHolder module;

  public ContextProvider(AppContextHolder module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppContextHolder module) {
    return new ContextProvider(module);
  }
}
