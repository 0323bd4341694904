/*
 * An application class that publishes itself as a static instance and starts Crashlytics through
 * Fabric. The base URL and the app component come from BaseApplication unchanged.
 */
package net.pririvel.driver

import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import net.pririvel.commons.BaseApplication
import net.pririvel.commons.di.component.AppComponent

class DriverApplication : BaseApplication() {


    companion object {
        @JvmStatic
        lateinit var instance: DriverApplication
    }

    override fun onCreate() {
        super.onCreate()
        // Because instance is lateinit, reading it before this assignment throws
        // UninitializedPropertyAccessException.
        instance = this
        Fabric.with(this, Crashlytics())
    }

    override fun getBaseUrl(): String {
        return super.getBaseUrl()
    }

    fun getAppComponent(): AppComponent = BaseApplication.appComponent
}
