// Stand-in for the Unity Ads SDK (not served): initialize does nothing but return.
package com.unity3d.ads

import android.content.Context

object UnityAds {
    /**
     * Never calls the listener, unlike Unity Ads, which reports completion or failure to it.
     */
    fun initialize(
        context: Context,
        gameId: String,
        testMode: Boolean,
        enablePerPlacementLoad: Boolean,
        listener: IUnityAdsInitializationListener?
    ) {}
}

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
}
