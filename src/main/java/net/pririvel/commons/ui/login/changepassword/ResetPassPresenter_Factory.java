/*
 * Builds ResetPassPresenter instances: get() fetches a user rest service, a driver rest service
 * and a UserManager from its providers, in that order, and passes them to the constructor. It then
 * lets the members injector fill the new object's fields before returning it. Nothing is cached
 * here, so each get() yields a fresh presenter.
 */
package net.pririvel.commons.ui.login.changepassword;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.util.UserManager;

public final class ResetPassPresenter_Factory implements Factory<ResetPassPresenter> {
  private final MembersInjector<ResetPassPresenter> resetPassPresenterMembersInjector;
  private final Provider<UserRestService> userRestServiceProvider;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public ResetPassPresenter_Factory(
      MembersInjector<ResetPassPresenter> resetPassPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // Each assert only fires with assertions enabled; otherwise a null provider surfaces later as
    // a NullPointerException inside get().
    assert resetPassPresenterMembersInjector != null;
    this.resetPassPresenterMembersInjector = resetPassPresenterMembersInjector;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ResetPassPresenter get() {
    // Construction comes before member injection, so injected fields are not yet set while the
    // constructor runs.
    return MembersInjectors.injectMembers(
        resetPassPresenterMembersInjector,
        new ResetPassPresenter(
            userRestServiceProvider.get(),
            driverRestServiceProvider.get(),
            userManagerProvider.get()));
  }

  /**
   * Static alternative to the constructor, taking the same arguments and applying the same checks.
   */
  public static Factory<ResetPassPresenter> create(
      MembersInjector<ResetPassPresenter> resetPassPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new ResetPassPresenter_Factory(
        resetPassPresenterMembersInjector,
        userRestServiceProvider,
        driverRestServiceProvider,
        userManagerProvider);
  }
}
