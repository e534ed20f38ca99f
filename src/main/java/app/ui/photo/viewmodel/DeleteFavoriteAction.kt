package app.ui.photo.viewmodel

import io.reactivex.functions.Action
import p.a.a_2

class DeleteFavoriteAction (private val callback : (() -> Unit)) : Action{

    override fun run() {
        if(a_2.b() > 0) {
            a_2.d.b(null, "delete fav success")
        }
        // Runs after the optional log line, whether logging happened or not.
        callback()
    }
}
