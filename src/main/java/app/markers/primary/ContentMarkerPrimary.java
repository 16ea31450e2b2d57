/*
 * An empty interface that extends BaseMarker and adds no members.
 */
package app.markers.primary;

import common.BaseMarker;

public interface ContentMarkerPrimary extends BaseMarker {
}
