/*
 * Injection factory that yields a MessageHandler from the MessageConfig its provider supplies. The
 * Provider overload of create wraps a provider, while the MessageConfig overload builds the
 * handler directly.
 */
package app.events;

import javax.inject.Provider;

import config.MessageConfig;

import inject.Factory;
import inject.Preconditions;

import scheduling.MessageHandler;

public final class MessageFactory implements Factory {

   private final Provider sourceProvider;

   public MessageFactory(Provider sourceProvider) {
      this.sourceProvider = sourceProvider;
   }

   @Override
   public MessageHandler get() {
      return create((MessageConfig) this.sourceProvider.get());
   }

   public static MessageFactory create(Provider sourceProvider) {
      return new MessageFactory(sourceProvider);
   }

   public static MessageHandler create(MessageConfig source) {
      // A null from provideSource is rejected here instead of being returned.
      return (MessageHandler) Preconditions.checkNotNull(MessageModule.provideSource(source));
   }
}
