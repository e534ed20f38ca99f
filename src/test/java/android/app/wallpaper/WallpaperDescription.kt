// Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its signatures; SDK 35's android-all
// lacks it, so WallpaperManager can't load without this empty one on the test class path.
package android.app.wallpaper

/**
 * Declares nothing; only the name needs to load.
 */
class WallpaperDescription
