/*
 * Injection factory for an EventQueue. Each get call pulls a context, a store, a handler and a
 * config from the providers and passes them to PlayerStatsRepository.create, whose result is
 * checked for null and cast to EventQueue.
 */
package app.events;

import android.content.Context;

import javax.inject.Provider;

import config.MessageConfig;

import inject.Factory;
import inject.Preconditions;

import persistence.EventStore;

import scheduling.EventQueue;
import scheduling.MessageHandler;

public final class StorageFactory implements Factory {

   private final Provider codecProvider;
   private final Provider configProvider;
   private final Provider contextProvider;
   private final Provider storeProvider;

   public StorageFactory(Provider contextProvider, Provider storeProvider, Provider codecProvider, Provider configProvider) {
      this.contextProvider = contextProvider;
      this.storeProvider = storeProvider;
      this.codecProvider = codecProvider;
      this.configProvider = configProvider;
   }

   @Override
   public EventQueue get() {
      // Values are passed in the order context, store, codec, config, which matches both
      // newInstance and the constructor; a raw provider that supplies another type makes its cast
      // throw ClassCastException.
      return newInstance((Context) this.contextProvider.get(),
            (EventStore) this.storeProvider.get(),
            (MessageHandler) this.codecProvider.get(),
            (MessageConfig) this.configProvider.get());
   }

   public static StorageFactory create(Provider contextProvider, Provider storeProvider, Provider codecProvider,
                                       Provider configProvider) {
      return new StorageFactory(contextProvider, storeProvider, codecProvider, configProvider);
   }

   public static EventQueue newInstance(Context context, EventStore store, MessageHandler codec, MessageConfig config) {
      // The null check runs before the cast, so a null result is rejected here rather than handed
      // back as a null queue.
      return (EventQueue) Preconditions.checkNotNull(PlayerStatsRepository.create(context, store, codec, config));
   }
}
