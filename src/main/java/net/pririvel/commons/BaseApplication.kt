/*
 * Holds the process-wide application object and the Dagger component, both set in onCreate;
 * reading either one before onCreate has run throws an uninitialized-property exception.
 */
package net.pririvel.commons

import android.app.Application
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.component.DaggerAppComponent
import net.pririvel.commons.di.module.ApplicationModule
import net.pririvel.commons.di.module.NetModule
import timber.log.Timber

open class BaseApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var appComponent: AppComponent

        private lateinit var application: BaseApplication

        @JvmStatic
        fun getInstance(): BaseApplication = application
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        Timber.plant(Timber.DebugTree())
        // getBaseUrl is called here, inside onCreate, so a subclass override must not rely on
        // fields that the subclass sets only after calling super.onCreate.
        appComponent = DaggerAppComponent.builder()
                .applicationModule(ApplicationModule(this))
                .netModule(NetModule(getBaseUrl()))
                .build()
    }

    /**
     * Server address from the base_url setting; Retrofit needs it to end with a slash.
     */
    open fun getBaseUrl(): String = getString(R.string.base_url)
}
