/*
 * Injects a map fragment's presenter, Gson and UserManager fields from three providers it keeps
 * after construction. Each injectMembers call asks every provider again, so those providers decide
 * whether fragments share instances.
 */
package net.pririvel.driver.view.map;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class MapViewFragment_MembersInjector implements MembersInjector<MapViewFragment> {
  private final Provider<MapViewPresent> presenterProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<UserManager> userManagerProvider;

  public MapViewFragment_MembersInjector(
      Provider<MapViewPresent> presenterProvider,
      Provider<Gson> gsonProvider,
      Provider<UserManager> userManagerProvider) { 
    // These asserts only run when the JVM has assertions enabled. With them off, a null provider
    // is stored and fails at the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<MapViewFragment> create(
      Provider<MapViewPresent> presenterProvider,
      Provider<Gson> gsonProvider,
      Provider<UserManager> userManagerProvider) { 
    return new MapViewFragment_MembersInjector(presenterProvider, gsonProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(MapViewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned only after the fragment has been constructed, so they are still
    // unset while its constructor runs.
    instance.presenter = presenterProvider.get();
    instance.gson = gsonProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
