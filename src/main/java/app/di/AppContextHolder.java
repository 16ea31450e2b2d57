/*
 * Keeps the Application passed in and hands it out as a plain Context.
 */
package app.di;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {

    Application application;

    public AppContextHolder(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }
}
