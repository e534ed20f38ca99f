// Stand-in for the ad library activity holder (not served).
package ads.lib.core.util

import android.app.Activity

class ActivityHolder(val activity: Activity)
