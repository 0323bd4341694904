/*
 * Builds the UserManager from a SharedPreUtils and a Gson, taken from their providers on every
 * get(). It then returns the module's result, rejecting null.
 */
package net.pririvel.commons.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.gson.Gson;
import net.pririvel.commons.util.SharedPreUtils;
import net.pririvel.commons.util.UserManager;

/**
 * Asks the module for a UserManager on every get(). No caching happens here, only in the component.
 */
public final class UserModule_ProvidesUserManagerFactory implements Factory<UserManager> {
  private final UserModule module;

  /**
   * Source of the SharedPreUtils handed to the module.
   */
  private final Provider<SharedPreUtils> prefsUtilProvider;

  private final Provider<Gson> gsonProvider;

  public UserModule_ProvidesUserManagerFactory(UserModule module, Provider<SharedPreUtils> prefsUtilProvider, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert prefsUtilProvider != null;
    this.prefsUtilProvider = prefsUtilProvider;
    // Java asserts only run with assertions enabled; otherwise a null provider is stored and fails
    // at the first get().
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserManager get() {
    // prefsUtilProvider is asked before gsonProvider because Java evaluates arguments left to
    // right; a null UserManager makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesUserManager(prefsUtilProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserManager> create(UserModule module, Provider<SharedPreUtils> prefsUtilProvider, Provider<Gson> gsonProvider) {
    // Each call returns a new factory, exposed only through the Factory interface.
    return new UserModule_ProvidesUserManagerFactory(module, prefsUtilProvider, gsonProvider);
  }
}
