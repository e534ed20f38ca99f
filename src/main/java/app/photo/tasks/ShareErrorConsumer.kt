package app.photo.tasks

import io.reactivex.functions.Consumer

object ShareErrorConsumer : Consumer<Throwable> {

    /**
     * Rethrows wrapped; share pipeline errors reach RxJava's global handler.
     */
    override fun accept(error: Throwable) {
        throw IllegalArgumentException(error)
    }
}
