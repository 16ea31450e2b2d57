/*
 * Holds one shared instance whose init takes the Application and runs no statements.
 */
package app.resources2;

import android.app.Application;

public final class AppInitializer {
    public static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {}

    public final void init(Application app) {}
}
