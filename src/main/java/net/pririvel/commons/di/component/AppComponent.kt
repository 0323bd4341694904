/*
 * Dagger builds the application graph from four modules: ApplicationModule supplies the
 * Application, resources, Gson and SharedPreUtils; NetModule builds the cache, OkHttpClient and
 * Retrofit; ApiModule turns that Retrofit into three REST service interfaces; and UserModule
 * combines SharedPreUtils and Gson into a UserManager.
 */
package net.pririvel.commons.di.component

import android.app.Application
import android.content.res.Resources

import com.google.gson.Gson

import dagger.Component

import javax.inject.Singleton

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.GoogleApiRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.module.ApiModule
import net.pririvel.commons.di.module.ApplicationModule
import net.pririvel.commons.di.module.NetModule
import net.pririvel.commons.di.module.UserModule
import net.pririvel.commons.util.SharedPreUtils
import net.pririvel.commons.util.UserManager

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Dagger 2 application component
 */
@Component(modules = arrayOf(
        (ApplicationModule::class),
        (NetModule::class),
        (ApiModule::class),
        (UserModule::class)))
@Singleton
interface AppComponent
{
    // exposed to sub-graphs.
    fun cache():Cache
    fun gson():Gson
    fun application():Application
    fun client():OkHttpClient
    fun retrofit():Retrofit
    fun resources(): Resources
    fun userRestService(): UserRestService
    fun googleApiRestService(): GoogleApiRestService
    fun driverRestService(): DriverRestService
    fun sharedPreUtils(): SharedPreUtils
    fun userManager(): UserManager
}
