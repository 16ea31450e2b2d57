/*
 * Like the primary marker, it extends BaseMarker and declares no members.
 */
package app.markers.secondary;

import common.BaseMarker;

public interface ContentMarkerSecondary extends BaseMarker {
}
