package com.welmelio.guudjob.android.restV1.interfaces

/**
 * Interface implemented by classes that need to access
 * API V1 get splash image endpoint
 */
interface IGetSplashImageInterface : IRestInterface {
    /**
     * Delivers an Int image resource id rather than a URL.
     */
    fun onSuccess(imageResId: Int)
}
