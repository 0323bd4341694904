/*
 * Provides one UserManager per component, built from the shared SharedPreUtils and Gson
 * singletons.
 */
package net.pririvel.commons.di.module

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.pririvel.commons.util.SharedPreUtils
import net.pririvel.commons.util.UserManager

/**
 * User's logins module
 */
@Module
class UserModule()
{
    @Provides
    @Singleton
    fun providesUserManager(prefsUtil: SharedPreUtils, gson: Gson): UserManager = UserManager(prefsUtil, gson)
}
