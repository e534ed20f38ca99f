// Stand-in for uCrop's aspect ratio model (not served).
package com.yalantis.ucrop.model

/**
 * Unlike uCrop's, this AspectRatio is not Parcelable.
 */
class AspectRatio(val aspectRatioTitle: String?, val aspectRatioX: Float, val aspectRatioY: Float)
