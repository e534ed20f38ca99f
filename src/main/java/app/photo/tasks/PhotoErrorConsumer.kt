package app.photo.tasks

import io.reactivex.functions.Consumer

object PhotoErrorConsumer : Consumer<Throwable> {

    /**
     * Rethrows wrapped, so the error reaches RxJava's global handler instead of being swallowed.
     */
    override fun accept(error: Throwable) {
        throw IllegalArgumentException(error)
    }
}
