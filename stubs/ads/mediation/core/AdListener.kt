// Stand-in for the ad mediation listener (not served).
package ads.mediation.core

interface AdListener {
    fun onAdFinished()
}
