package app.events;

import runtime.Event;
import runtime.EventPayload;

import transport.Callback;

public interface EventSender {

   /**
    * Implementations report the outcome through callback rather than a return value.
    */
   void send(Event event, EventPayload payload, Callback callback);
}
