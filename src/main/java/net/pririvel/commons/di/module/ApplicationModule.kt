/*
 * Supplies the Application and objects derived from it: a context, resources, a configured Gson
 * and a SharedPreUtils wrapper over a private preferences file. The module is constructed with the
 * Application, so that Application must exist before the graph is built.
 */
package net.pririvel.commons.di.module

import android.app.Application
import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.pririvel.commons.util.SharedPreUtils

/**
 * Application modules
 */
@Module
class ApplicationModule(private val app: Application){

    private val SHARED_PREFERENCES = "preferences"

    @Provides
    @Singleton
    fun provideApplication(): Application = app

    @Provides
    @Singleton
    fun provideContext(application: Application): Context = application.applicationContext

    @Provides
    @Singleton
    fun providesResources() = app.resources

    /**
     * Field names map to snake case, so a property named userName reads and writes the JSON key
     * user_name; lenient parsing also accepts malformed JSON, such as unquoted names.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
            .setLenient()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

    @Provides
    @Singleton
    fun providesSharedPref():SharedPreUtils = SharedPreUtils(app.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE))

}
