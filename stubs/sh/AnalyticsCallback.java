// Stand-in for the event-upload analytics SDK that the code names sh.AnalyticsHost and
// sh.AnalyticsCallback (an outside service: events are added to a database table, then uploaded).
// The obfuscated names hide which library it is: the calls addEventWithCallback and
// uploadEventsWithCallback are those of Treasure Data's Android SDK, but initialize, getInstance
// and onFailure are not its names, and that SDK is not served here to compare; so it stands where
// the callers look.
// The outcome of adding or uploading events.
package sh;

public interface AnalyticsCallback {

    void onSuccess();

    void onFailure(String errorCode, Exception e);
}
