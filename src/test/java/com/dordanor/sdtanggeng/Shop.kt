/*
 * Lets Robolectric tests reach a local shop server and wait for its answers. start reuses a server
 * already listening on port 18089 or launches the Python server script. waitFor keeps the main
 * looper running while answers are posted to it.
 */
package com.dordanor.sdtanggeng

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.Socket
import java.time.Duration

/** Test helpers: the shop server stand-in from stubs/, started once; waiting on the main looper; screen texts. */
object Shop {
    fun start() {
        if (open()) return
        val server = ProcessBuilder("python3", File("../stubs/shopserver/server.py").absolutePath).inheritIO().start()
        // Only a server started here is stopped with the test JVM; one already running is left
        // alone.
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        val end = System.currentTimeMillis() + 10000
        while (!open()) check(System.currentTimeMillis() < end) { "shop server did not start" }.also { Thread.sleep(50) }
    }

    private fun open() = try { Socket("127.0.0.1", 18089).close(); true } catch (e: Exception) { false }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            // Idling the looper before checking lets posted callbacks run; the sleep gives network
            // threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The shown views below [v], itself first. */
    fun views(v: View): List<View> = if (!v.isShown) listOf() else
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf()

    /** The texts of the shown text views below [v]. */
    fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }
}
