/*
 * Contract for handing an event and its context off for delivery, with the outcome reported
 * through the callback instead of a return value.
 */
package app.events;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface EventSender {

   void send(TransportContext event, EventInternal payload, TransportScheduleCallback callback);
}
