/*
 * Sets the presenter field of a DriverFirebaseInstanceIDService after construction, reading it
 * from a Provider each time injectMembers runs; the component below hands it a caching provider,
 * so repeated injections reuse one presenter.
 */
package net.pririvel.driver.firebase;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.driver.firebase.di.DriverFirebaseInstanceIDPresenter;

public final class DriverFirebaseInstanceIDService_MembersInjector implements MembersInjector<DriverFirebaseInstanceIDService> {
  private final Provider<DriverFirebaseInstanceIDPresenter> presenterProvider;

  /**
   * The null check is an assert, so it only fires when assertions are enabled; otherwise a null
   * provider fails later inside injectMembers.
   */
  public DriverFirebaseInstanceIDService_MembersInjector(Provider<DriverFirebaseInstanceIDPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DriverFirebaseInstanceIDService> create(Provider<DriverFirebaseInstanceIDPresenter> presenterProvider) {  
      return new DriverFirebaseInstanceIDService_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DriverFirebaseInstanceIDService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
