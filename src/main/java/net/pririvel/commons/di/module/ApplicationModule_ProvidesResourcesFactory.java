/*
 * Supplies Resources by calling ApplicationModule.providesResources on each get(), with no other
 * dependency, and turns a null result into a NullPointerException with a fixed message; caching is
 * left to the DoubleCheck wrapper in the component.
 */
package net.pririvel.commons.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesResourcesFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Resources get() {
    return Preconditions.checkNotNull(
        module.providesResources(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesResourcesFactory(module);
  }
}
