package app.events;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import backends.Backend;
import backends.BackendRegistry;

import persistence.EventStore;

import runtime.Event;
import runtime.EventLog;
import runtime.EventPayload;

import scheduling.EventQueue;

import sync.Scheduler;

import transport.Callback;

public class EventScheduler implements EventSender {

   /**
    * Logs under EventLog's class name, not this class's.
    */
   private static final Logger LOGGER = Logger.getLogger(EventLog.class.getName());
   private final BackendRegistry backends;
   private final Executor executor;
   private final Scheduler scheduler;
   private final EventStore store;
   private final EventQueue queue;

   public EventScheduler(Executor executor, BackendRegistry backends, EventQueue queue, EventStore store, Scheduler scheduler) {
      this.executor = executor;
      this.backends = backends;
      this.queue = queue;
      this.store = store;
      this.scheduler = scheduler;
   }

   @Override
   public void send(Event event, EventPayload payload, Callback callback) {
      // All work runs on the executor, so send returns before the event is stored.
      this.executor.execute(() -> {
         try {
            Backend backend = this.backends.get(event.getBackendName());
            // An unregistered backend is reported to the callback, not thrown.
            if (backend == null) {
               String message = String.format("Transport backend '%s' is not registered", event.getBackendName());
               LOGGER.warning(message);
               callback.onResult(new IllegalArgumentException(message));
               return;
            }

            EventPayload encoded = backend.encode(payload);
            // Save and enqueue run in one transaction so they take effect together.
            this.scheduler.runInTransaction(() -> {
               this.store.save(event, encoded);
               this.queue.enqueue(event, 1);
               return null;
            });
            // Success is signalled only after the transaction returns; any exception, including
            // one from encode, goes to the callback instead.
            callback.onResult(null);
         } catch (Exception e) {
            LOGGER.warning("Error scheduling event " + e.getMessage());
            callback.onResult(e);
         }

      });
   }
}
