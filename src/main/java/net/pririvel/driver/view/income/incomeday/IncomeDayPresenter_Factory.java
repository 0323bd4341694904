/*
 * Builds an IncomeDayPresenter in two steps. It first constructs one from a DriverRestService and
 * a UserManager taken from their providers, then passes that object through the stored
 * MembersInjector for any member injection. Every get call makes a new presenter; this class
 * caches nothing, so any sharing has to come from whatever wraps it. The static create does the
 * same as the constructor.
 */
package net.pririvel.driver.view.income.incomeday;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class IncomeDayPresenter_Factory implements Factory<IncomeDayPresenter> {
  private final MembersInjector<IncomeDayPresenter> incomeDayPresenterMembersInjector;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public IncomeDayPresenter_Factory(
      MembersInjector<IncomeDayPresenter> incomeDayPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    assert incomeDayPresenterMembersInjector != null;
    this.incomeDayPresenterMembersInjector = incomeDayPresenterMembersInjector;
    // Checked only when assertions are enabled. Otherwise a null provider shows up as a
    // NullPointerException inside get.
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public IncomeDayPresenter get() {
    // The driverRestService provider is called before the userManager provider because that is the
    // argument order. The presenter is fully constructed before MembersInjectors.injectMembers
    // runs the members injector on it and returns that same instance.
    return MembersInjectors.injectMembers(
        incomeDayPresenterMembersInjector,
        new IncomeDayPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<IncomeDayPresenter> create(
      MembersInjector<IncomeDayPresenter> incomeDayPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new IncomeDayPresenter_Factory(
        incomeDayPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
