package app.config

/**
 * Mutable at runtime; keywords needs one entry per tab position, since TabConfigurator indexes it
 * directly.
 */
object AppConfig {

    var repoPath = "example-user/stb"

    // Tab titles
    var keywords = listOf("Jimin")

    var pageLimit = 500

    // Remote ads JSON URL
    var adsJsonUrl = "https://config.example/ads/ads_new_jimin_wallpaper.json"

    var adsEnabled = true

    // Photo host base URL; album pages are <base><repoPath>/<album>.json
    var photoBaseUrl = "https://photos.example/"
}
