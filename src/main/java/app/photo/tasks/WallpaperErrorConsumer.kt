package app.photo.tasks

import io.reactivex.functions.Consumer

object WallpaperErrorConsumer : Consumer<Throwable> {

    /**
     * Rethrows wrapped; a wallpaper pipeline error goes to RxJava's global handler.
     */
    override fun accept(error: Throwable) {
        throw IllegalArgumentException(error)
    }
}
