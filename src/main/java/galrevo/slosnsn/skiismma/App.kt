package galrevo.slosnsn.skiismma

import android.app.Application

class App : Application() {
    companion object {
        private lateinit var appinstance: App
        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has run.
         */
        fun get(): App {
            return appinstance
        }
    }

    override fun onCreate() {
        super.onCreate()
        appinstance = this
    }
}
