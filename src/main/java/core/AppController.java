/*
 * Static access to the Analytics singleton; the private constructor stops instances.
 */
package core;

import app.analytics.Analytics;

/**
 * The app-wide services that presenters reach without a context.
 */
public final class AppController {

    private AppController() {
    }

    public static Analytics analytics() {
        return Analytics.getInstance();
    }
}
