// Stand-in for the event-upload analytics SDK that the code names sh.AnalyticsHost and
// sh.AnalyticsCallback (an outside service: events are added to a database table, then uploaded).
// The outcome of adding or uploading events.
package sh;

public interface AnalyticsCallback {

    void onSuccess();

    void onFailure(String errorCode, Exception e);
}
