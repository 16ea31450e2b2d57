/*
 * Accepts an event for delivery without blocking the caller. The work runs on the executor: it
 * looks up a backend by the context's backend name, lets that backend decorate the event, then
 * persists the event and schedules work for its context inside one guarded section. The caller
 * learns the outcome only through the callback, which receives null for success or the exception
 * that stopped the process.
 */
package app.events;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class EventScheduler implements EventSender {

   /**
    * Logs under TransportRuntime's class name, not this class's.
    */
   private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
   /**
    * Maps backend names to backends; a name with no entry makes send fail before the store or the
    * work scheduler is touched.
    */
   private final BackendRegistry backends;
   private final Executor executor;
   private final SynchronizationGuard scheduler;
   private final EventStore store;
   private final WorkScheduler queue;

   public EventScheduler(Executor executor, BackendRegistry backends, WorkScheduler queue, EventStore store, SynchronizationGuard scheduler) {
      this.executor = executor;
      this.backends = backends;
      this.queue = queue;
      this.store = store;
      this.scheduler = scheduler;
   }

   @Override
   public void send(TransportContext event, EventInternal payload, TransportScheduleCallback callback) {
      // Everything below runs on whatever thread the executor chooses, so send can return before
      // the backend lookup, and the callback fires from inside this task rather than from the
      // caller.
      this.executor.execute(() -> {
         try {
            TransportBackend backend = this.backends.get(event.getBackendName());
            if (backend == null) {
               String message = String.format("Transport backend '%s' is not registered", event.getBackendName());
               LOGGER.warning(message);
               callback.onSchedule(new IllegalArgumentException(message));
               return;
            }

            EventInternal encoded = backend.decorate(payload);
            // Persisting and scheduling go through the guard as one unit, and schedule runs only
            // after persist returns normally; an exception from either leaves the critical section
            // and reaches the catch below.
            this.scheduler.runCriticalSection(() -> {
               this.store.persist(event, encoded);
               this.queue.schedule(event, 1);
               return null;
            });
            // Success is signalled only after the transaction returns; any exception, including
            // one from decorate, goes to the callback instead.
            callback.onSchedule(null);
         } catch (Exception e) {
            LOGGER.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
         }

      });
   }
}
