/*
 * Supplies EventScheduler instances for dependency injection. Five providers are held, and each
 * get call pulls one value from each provider and builds a fresh scheduler through newInstance.
 * The static create method wraps providers in a factory, while newInstance builds a scheduler
 * directly from ready values.
 */
package app.events;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class EventSchedulerFactory implements Factory<EventScheduler> {

   /**
    * The providers are raw types, so their values are checked only by the casts in get; a provider
    * that yields the wrong type fails there with ClassCastException.
    */
   private final Provider backendsProvider;
   private final Provider queueProvider;
   private final Provider schedulerProvider;
   private final Provider storeProvider;
   private final Provider executorProvider;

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
      // Arguments go in the order executor, backends, queue, store, scheduler, which matches
      // newInstance and the EventScheduler constructor but not the order the fields are declared
      // in.
      return newInstance((Executor) this.executorProvider.get(),
            (BackendRegistry) this.backendsProvider.get(),
            (WorkScheduler) this.queueProvider.get(),
            (EventStore) this.storeProvider.get(),
            (SynchronizationGuard) this.schedulerProvider.get());
   }

   public static EventSchedulerFactory create(Provider executorProvider, Provider backendsProvider,
                                              Provider queueProvider, Provider storeProvider, Provider schedulerProvider) {
      return new EventSchedulerFactory(executorProvider, backendsProvider, queueProvider, storeProvider, schedulerProvider);
   }

   public static EventScheduler newInstance(Executor executor, BackendRegistry backends, WorkScheduler queue,
                                            EventStore store, SynchronizationGuard scheduler) {
      return new EventScheduler(executor, backends, queue, store, scheduler);
   }
}
