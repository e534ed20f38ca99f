// Stand-in for the ad library ad types (not served).
package ads.lib.core

enum class AdType { NATIVE }
