package app.events;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import backends.BackendRegistry;

import inject.Factory;

import persistence.EventStore;

import scheduling.EventQueue;

import sync.Scheduler;

public final class EventSchedulerFactory implements Factory {

   /**
    * Providers are raw; get() casts each result, so a wrong binding fails with ClassCastException
    * only when get() runs.
    */
   private final Provider backendsProvider;
   private final Provider queueProvider;
   private final Provider schedulerProvider;
   private final Provider storeProvider;
   private final Provider executorProvider;

   /**
    * Every parameter is a raw Provider, so swapping two arguments still compiles and fails only at
    * get().
    */
   public EventSchedulerFactory(Provider executorProvider, Provider backendsProvider, Provider queueProvider,
                                Provider storeProvider, Provider schedulerProvider) {
      this.executorProvider = executorProvider;
      this.backendsProvider = backendsProvider;
      this.queueProvider = queueProvider;
      this.storeProvider = storeProvider;
      this.schedulerProvider = schedulerProvider;
   }

   @Override
   public EventScheduler get() {
      return newInstance((Executor) this.executorProvider.get(),
            (BackendRegistry) this.backendsProvider.get(),
            (EventQueue) this.queueProvider.get(),
            (EventStore) this.storeProvider.get(),
            (Scheduler) this.schedulerProvider.get());
   }

   public static EventSchedulerFactory create(Provider executorProvider, Provider backendsProvider,
                                              Provider queueProvider, Provider storeProvider, Provider schedulerProvider) {
      return new EventSchedulerFactory(executorProvider, backendsProvider, queueProvider, storeProvider, schedulerProvider);
   }

   /**
    * Argument order here is executor, backends, queue, store, scheduler, matching the
    * EventScheduler constructor.
    */
   public static EventScheduler newInstance(Executor executor, BackendRegistry backends, EventQueue queue,
                                            EventStore store, Scheduler scheduler) {
      return new EventScheduler(executor, backends, queue, store, scheduler);
   }
}
