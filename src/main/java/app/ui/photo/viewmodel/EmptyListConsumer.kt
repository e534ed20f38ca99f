/*
 * Consumer that ignores the photo list it receives.
 */
package app.ui.photo.viewmodel

import id.quadanix.btsjiminhd.domain.Photo
import io.reactivex.functions.Consumer

object EmptyListConsumer : Consumer<List<Photo>> {
    override fun accept(t: List<Photo>) { }
}
