// Stand-in for the StartApp SDK (not served): init does nothing but return.
package com.startapp.sdk.adsbase

import android.content.Context

object StartAppSDK {
    /**
     * Does nothing here, whereas the StartApp SDK's init sets up the SDK with the app id.
     */
    fun init(context: Context, appId: String, returnAds: Boolean) {}
}
