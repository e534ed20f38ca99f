// Stand-in for the ad mediation listener wrapper (not served): forwards onAdFinished.
package ads.mediation.core

class AdListenerWrapper(private val listener: AdListener) : AdListener {
    override fun onAdFinished() {
        listener.onAdFinished()
    }
}
