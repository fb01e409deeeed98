// Stand-in for the AppsFlyer SDK (af-android-sdk 6.x; not served by any registry). Plain
// attribution: init keeps the dev key and listener; start reports an organic install to the
// listener (or onConversionDataFail when the dev key is empty); logEvent writes the event to the
// Android log.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
