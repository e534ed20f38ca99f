/*
 * Helpers shared by the tests: a poll that drives Robolectric's main looper, and a reader for
 * fixture files.
 */
package id.quadanix.btsjiminhd

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Runs the main looper until the value is there: Rx io work and Glide finish on other threads.
 */
fun <T> waitFor(timeoutMs: Long = 10000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}

/**
 * The path is relative to the working directory of the test run.
 */
fun hostFile(path: String): String = File("stubs/host/$path").readText()
