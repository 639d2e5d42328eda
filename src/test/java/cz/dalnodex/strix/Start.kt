/*
 * Follows the chain of screens from the launcher activity. Each screen that is still running after
 * create is taken through the rest of its start-up and has its texts printed. A screen that
 * finishes is followed to the activity it started, and the loop ends at the first screen that
 * stays open or that starts nothing.
 */
package cz.dalnodex.strix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: the stand-in server, then the app in its host (Robolectric) from
 * the manifest's launcher activity, printing each screen that opens and its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    private fun texts(view: View): List<String> = when {
        // A hidden group is skipped along with all of its children.
        view.visibility != View.VISIBLE -> emptyList()
        // Empty text falls back to the hint, and a view with neither is dropped.
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun start() {
        println("Stand-in server: ${Backend.server.url()}")
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).create()
            val activity = controller.get()
            if (!activity.isFinishing) controller.start().postCreate(null).resume().visible()
            await { true }
            println("Screen: ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finished)" else ""}")
            if (!activity.isFinishing) println("Texts: ${texts(activity.window.decorView).joinToString(" | ")}")
            // nextStartedActivity is null when the finished screen started nothing, which ends the
            // loop.
            intent = if (activity.isFinishing) shadowOf(activity).nextStartedActivity else null
        }
    }
}
