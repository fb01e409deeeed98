/*
 * Application subclass that starts the app's third-party SDKs when the process is created.
 * onCreate calls the base class first, records the first instance in a static field for
 * getInstance, and then runs initSdks. initSdks starts Firebase, Twitter, analytics and AppsFlyer
 * in that order, runs the version migration only for one app id, and initializes Paper storage
 * last. getAppId returns a fixed id string, and every isX flag and the migration check compare
 * against it.
 */
package com.welmelio.guudjob;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.guudjob.qpeople.R;
import com.twitter.sdk.android.core.Twitter;

import base.BaseApplication;

import io.paperdb.Paper;

import java.util.Map;

import net.mediavrog.irr.DefaultRuleEngine;

import preferences.AppPreferences;

import analytics.AnalyticsSdk;

/**
 * Clase "raíz" de la aplicación que hereda de {@link android.app.Application} para poder
 * utilizar el contexto de la misma en lugares fuera de las activities. Ejecuta y lanza la app.
 */
public class Guudjob extends BaseApplication {

    /**
     * Set in onCreate; until then getInstance returns null, so static callers that run before
     * onCreate must not rely on it.
     */
    private static Guudjob instance;

    public static Guudjob getInstance() {
        return instance;
    }

    /**
     * Runs DefaultRuleEngine.reset only when the stored version is below 665, then always runs
     * DefaultRuleEngine.trackAppStart and stores 665. A stored value of 665 or more skips
     * DefaultRuleEngine.reset on later launches.
     */
    private void migrateVersionData() {

        if (665 > AppPreferences.from(this).getVersion()) {

            DefaultRuleEngine.reset(this);
        }

        DefaultRuleEngine.trackAppStart(this);

        AppPreferences.from(this).setVersion(665);
    }

    private void initAppsFlyer() {

        // All four callbacks have empty bodies, so conversion and attribution results from
        // AppsFlyer are received and then dropped.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> map) {}

            @Override
            public void onAttributionFailure(String s) {}

            @Override
            public void onConversionDataFail(String s) {}

            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {}
        };

        // The API key is read from a string resource, and init registers it with the listener on
        // the singleton before start is called on that same singleton.
        AppsFlyerLib.getInstance().init(getString(R.string.apps_flyer_api_key), conversionDataListener, this);
        AppsFlyerLib.getInstance().start(this);
    }

    private void initFirebase() {

        FirebaseApp.initializeApp(this);
    }

    private void initSdks() {

        initFirebase();
        initTwitter();
        initAnalytics();
        initAppsFlyer();

        // The version migration runs only when getAppId returns exactly the main app id string.
        if (getAppId().equals("com.example.mainapp")) {

            migrateVersionData();
        }

        // Paper is set up after every other step, so nothing earlier in this method can use Paper
        // storage.
        Paper.init(this);
    }

    private void initAnalytics() {

        AnalyticsSdk.init(this);
    }

    private void initTwitter() {

        Twitter.initialize(this);
    }

    /**
     * Returns a constant and does not read the package name from the context, so each isX method
     * below depends only on this value.
     */
    public static String getAppId() {

        return "com.example.crew";
    }

    public static boolean isOrchid(){

        return getAppId().equals("com.example.orchid");
    }

    public static boolean isGranite(){

        return getAppId().equals("com.example.granite");
    }

    public static boolean isHarbor(){

        return getAppId().equals("com.example.harbor");
    }

    public static boolean isMaple(){

        return getAppId().equals("com.example.maple");
    }

    public static boolean isMainApp(){

        return getAppId().equals("com.example.mainapp");
    }

    public static boolean isSummit(){

        return getAppId().equals("com.example.summit");
    }

    public static boolean isLumen(){

        return getAppId().equals("com.example.lumen");
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Keeps the first instance; a later onCreate on another object does not replace it.
        if (instance == null) {

            instance = this;
        }

        initSdks();
    }
}
