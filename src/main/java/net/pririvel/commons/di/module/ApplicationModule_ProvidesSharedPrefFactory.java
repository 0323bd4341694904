/*
 * Supplies a SharedPreUtils from ApplicationModule.providesSharedPref on each get(), throwing
 * NullPointerException if the module returns null. The component wraps it in DoubleCheck and feeds
 * that single instance to the user manager.
 */
package net.pririvel.commons.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.pririvel.commons.util.SharedPreUtils;

public final class ApplicationModule_ProvidesSharedPrefFactory
    implements Factory<SharedPreUtils> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSharedPrefFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreUtils get() {
    return Preconditions.checkNotNull(
        module.providesSharedPref(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreUtils> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSharedPrefFactory(module);
  }
}
