/*
 * Creates HelpListPresenter objects. get pulls a DriverRestService and a UserManager from their
 * providers, constructs the presenter with them, then applies the members injector to it and
 * returns the result. Nothing is cached, so repeated get calls give distinct presenters.
 */
package net.pririvel.driver.view.gethelp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class HelpListPresenter_Factory
    implements Factory<HelpListPresenter> {
  private final MembersInjector<HelpListPresenter>
      helpListPresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public HelpListPresenter_Factory(
      MembersInjector<HelpListPresenter> helpListPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // With assertions disabled these checks are skipped, and a null provider is only noticed when
    // get dereferences it.
    assert helpListPresenterMembersInjector != null;
    this.helpListPresenterMembersInjector = helpListPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public HelpListPresenter get() {
    // The constructor runs before field injection, so injected fields are not yet set while the
    // constructor executes.
    return MembersInjectors.injectMembers(
        helpListPresenterMembersInjector,
        new HelpListPresenter(
            driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<HelpListPresenter> create(
      MembersInjector<HelpListPresenter> helpListPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new HelpListPresenter_Factory(
        helpListPresenterMembersInjector,
        driverRestServiceProvider,
        userManagerProvider);
  }
}
