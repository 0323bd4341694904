/*
 * Sends each refreshed Firebase instance ID token to an injected presenter. onCreate builds the
 * Dagger component from the application's app component and injects the presenter, so it must run
 * before onTokenRefresh reads the lateinit field.
 */
package net.pririvel.driver.firebase

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

import javax.inject.Inject

import net.pririvel.driver.DriverApplication
import net.pririvel.driver.firebase.di.DaggerDriverFirebaseInstanceIDComponent
import net.pririvel.driver.firebase.di.DriverFirebaseInstanceIDModule
import net.pririvel.driver.firebase.di.DriverFirebaseInstanceIDPresenter

import timber.log.Timber

class DriverFirebaseInstanceIDService : FirebaseInstanceIdService() {

    @Inject
    lateinit var presenter: DriverFirebaseInstanceIDPresenter


    override fun onCreate() {
        super.onCreate()
        DaggerDriverFirebaseInstanceIDComponent.builder().appComponent(DriverApplication.instance.getAppComponent())
                .driverFirebaseInstanceIDModule(DriverFirebaseInstanceIDModule()).build().inject(this)
    }

    override fun onTokenRefresh() {
        super.onTokenRefresh()
        // The token may be null here; it is logged and passed on unchanged.
        val tokenRefresh = FirebaseInstanceId.getInstance().token

        Timber.e("Token: $tokenRefresh")

        presenter.updateToken(tokenRefresh)

    }
}
