/*
 * Three wallpaper targets: the home screen, the lock screen, or both.
 */
package app.common.core.util

enum class WallpaperType {
    HOME, LOCK, BOTH
}
