/*
 * Stores the running Application in onCreate so the static get() can return it afterwards.
 */
package galrevo.slosnsn.skiismma

import android.app.Application

class App : Application() {
    companion object {
        private lateinit var instance: App
        fun get(): App {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
