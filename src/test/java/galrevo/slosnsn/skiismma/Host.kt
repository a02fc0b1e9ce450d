package galrevo.slosnsn.skiismma

import android.app.Activity
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The host's part: starts activities as the system would and runs the main looper. */
object Host {
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Gives the store's threads time to answer, running what they post to the main looper. */
    fun settle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** Starts the activity that the manifest names as launcher. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Lets the splash run out and starts the activity that it opened. */
    fun afterSplash(splash: Activity): Activity {
        waitFor("the splash to open an activity") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            shadowOf(splash).peekNextStartedActivity() != null
        }
        return start(shadowOf(splash).nextStartedActivity)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
}
