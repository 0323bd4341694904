/*
 * Builds the HTTP stack: a disk cache in the app cache directory feeds the OkHttpClient, which
 * together with the shared Gson feeds a Retrofit instance bound to the base URL given when the
 * module is constructed. Each of these is a singleton, so every service shares one client and one
 * cache.
 */
package net.pririvel.commons.di.module

import android.app.Application

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import net.pririvel.commons.util.UserAgentInterceptor

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creating Retrofit, OkHttpClient & Cache and inject dependency to Service Interfaces
 */
@Module
class NetModule(private val baseUrl: String)
{
    /**
     * These values are mutable and are read only when a provider runs, so changing them after the
     * client is created has no effect on that client.
     */
    companion object
    {
        // 20 * 1024 * 1024 = 20,971,520 bytes, a 20 MiB ceiling for cached responses.
        internal var DEFAULT_OK_HTTP_CACHE_SIZE = 20 * 1024 * 1024
        internal var DEFAULT_OK_HTTP_TIMEOUT_SECONDS = 10
        internal var DEFAULT_OK_HTTP_WRITE_SECONDS = 10
        internal var DEFAULT_OK_HTTP_READ_SECONDS = 10
    }


    @Provides
    @Singleton
    fun provideOkHttpCache(application: Application):Cache =
            Cache(application.cacheDir, DEFAULT_OK_HTTP_CACHE_SIZE.toLong())

    @Provides
    @Singleton
    fun provideOkHttp(cache: Cache):OkHttpClient
    {
        val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
        // BASIC level logs only request lines and response codes; headers and bodies carry
        // credentials and tokens, so they stay out of the device log.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)

        // Interceptors run in the order they are added, so the logger wraps UserAgentInterceptor
        // and sees each request before that interceptor handles it.
        return OkHttpClient.Builder()
                .cache(cache)
                .readTimeout(DEFAULT_OK_HTTP_READ_SECONDS.toLong(), TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_OK_HTTP_WRITE_SECONDS.toLong(), TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_OK_HTTP_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(UserAgentInterceptor())
                .build()
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, and
     * RxJava2CallAdapterFactory.create() returns calls that run synchronously on the subscribing
     * thread.
     */
    @Provides
    @Singleton
    fun provideRetrofit( okHttpClient:OkHttpClient, gson: Gson) =
        Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .build()
}
