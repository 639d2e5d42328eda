package cz.dalnodex.strix

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.Menu
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StrixServer
import java.nio.file.Paths
import java.time.Duration
import java.util.logging.Level
import java.util.logging.Logger

/** The stand-in server from stubs/, started once per test JVM, with the app pointed at it. */
object Backend {
    private val httpLog = Logger.getLogger("okhttp3.OkHttpClient").apply { level = Level.WARNING }

    var network: NetworkInfo? = null

    val server: StrixServer by lazy {
        // Retrofit and OkHttp then deliver callbacks on the main looper, as on a phone.
        System.setProperty("java.vm.name", "Dalvik")
        StrixServer(Paths.get("stubs/server"), 0).also { System.setProperty("strix.api.url", it.url()) }
    }
}

/** Runs the main looper until the condition holds, for at most ten seconds. */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Gives a request that changes nothing on screen time to come back, and runs its callback. */
fun settle() {
    Thread.sleep(1000)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Takes the device's network away, or gives back the one it had. */
fun setOnline(online: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Backend.network == null) Backend.network = connectivity.activeNetworkInfo
    shadowOf(connectivity).setActiveNetworkInfo(if (online) Backend.network else null)
}

/** Logs in on the login screen as a user does; returns that screen. */
fun logIn(email: String = "technik@strix.cz", heslo: String = "strix123"): LoginActivity {
    Backend.server
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.etEmail).setText(email)
    login.findViewById<EditText>(R.id.etPassword).setText(heslo)
    login.findViewById<Button>(R.id.btnLogin).performClick()
    return login
}

/** The activity's action bar menu, once the framework has filled it. */
fun actionBarMenu(activity: Activity): Menu {
    val toolbar = { activity.findViewById<Toolbar>(R.id.action_bar) }
    await { toolbar().menu.size() > 0 }
    return toolbar().menu
}

/** Logs in, then opens the map screen. */
fun openMain(email: String = "technik@strix.cz", heslo: String = "strix123"): MainActivity {
    val login = logIn(email, heslo)
    await { login.isFinishing }
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}
