/*
 * Contract for any component that can supply a Source model.
 */
package source;

import source.model.Source;

public interface DataSource {
    Source getSource();
}
