package com.welmelio.guudjob.android.restV1.interfaces

/**
 * Interface implemented by classes that need to access
 * API V1 get available globalproduct endpoint
 */
interface IGetAvailableGlobalproductsInterface : IRestInterface {
    /**
     * Products are passed as a mutable ArrayList of Int identifiers.
     */
    fun onSuccess(products: ArrayList<Int>)
}
