/*
 * Retrofit callback that can also be cancelled and carry a string tag.
 */
package com.welmelio.guudjob.android.restV1;

import retrofit.Callback;

public interface CancelableCallback<T> extends Callback<T> {
    void cancel();

    String getTag();

    boolean isCancelled();

    void setTag(String tag);
}
