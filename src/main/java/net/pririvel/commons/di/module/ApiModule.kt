/*
 * Creates the three REST service implementations from the single Retrofit instance, so all of them
 * share its base URL, HTTP client and converters.
 */
package net.pririvel.commons.di.module

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.GoogleApiRestService
import net.pririvel.commons.api.UserRestService

import retrofit2.Retrofit

/**
 * API interface module
 */
@Module
class ApiModule
{

    //apis retrofit instances
    @Singleton
    @Provides
    fun providesUserRestService( retrofit: Retrofit): UserRestService =

            retrofit.create(UserRestService::class.java)
    // Scoped @Singleton, so the generated proxy is built once per component and then reused.
    @Singleton
    @Provides
    fun providesDriverRestService( retrofit: Retrofit): DriverRestService =

            retrofit.create(DriverRestService::class.java)

    @Singleton
    @Provides
    fun providesGoogleApiRestService( retrofit: Retrofit): GoogleApiRestService =

            retrofit.create(GoogleApiRestService::class.java)
}
