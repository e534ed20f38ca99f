package app.photo.tasks

import io.reactivex.functions.Consumer

object SaveErrorConsumer : Consumer<Throwable> {

    /**
     * Rethrows wrapped; a failed gallery save reaches RxJava's global handler.
     */
    override fun accept(error: Throwable) {
        throw IllegalArgumentException(error)
    }
}
