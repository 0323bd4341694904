/*
 * Builds IncomePresenter instances. Each get call takes a DriverRestService and a UserManager from
 * their providers and hands them to the constructor. It then applies the members injector to the
 * new object before returning it. Constructor dependencies are thus set before any member
 * injection.
 */
package net.pririvel.driver.view.income.icomeone;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class IncomePresenter_Factory implements Factory<IncomePresenter> {
  private final MembersInjector<IncomePresenter> incomePresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public IncomePresenter_Factory(
      MembersInjector<IncomePresenter> incomePresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // These null checks run only with assertions enabled.
    assert incomePresenterMembersInjector != null;
    this.incomePresenterMembersInjector = incomePresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public IncomePresenter get() {
    // injectMembers returns the instance it received, after its members are set. No caching
    // happens here, so every get builds a separate presenter.
    return MembersInjectors.injectMembers(
        incomePresenterMembersInjector,
        new IncomePresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<IncomePresenter> create(
      MembersInjector<IncomePresenter> incomePresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new IncomePresenter_Factory(
        incomePresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
