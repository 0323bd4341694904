/*
 * Creates an IncomeDetailPresenter by passing a DriverRestService and a UserManager from their
 * providers to its constructor, then running the stored MembersInjector on the new object. Each
 * get call produces a new presenter and nothing is cached here, so any sharing must come from a
 * wrapper around this factory. create simply calls the constructor.
 */
package net.pririvel.driver.view.income.incomedetail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class IncomeDetailPresenter_Factory implements Factory<IncomeDetailPresenter> {
  private final MembersInjector<IncomeDetailPresenter> incomeDetailPresenterMembersInjector;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public IncomeDetailPresenter_Factory(
      MembersInjector<IncomeDetailPresenter> incomeDetailPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    assert incomeDetailPresenterMembersInjector != null;
    this.incomeDetailPresenterMembersInjector = incomeDetailPresenterMembersInjector;
    // These asserts matter only when assertions are enabled. Otherwise a null provider surfaces
    // later as a NullPointerException in get.
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public IncomeDetailPresenter get() {
    // Arguments are evaluated left to right, so the rest service is fetched before the user
    // manager. Member injection happens only after construction, and the same presenter instance
    // is returned.
    return MembersInjectors.injectMembers(
        incomeDetailPresenterMembersInjector,
        new IncomeDetailPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<IncomeDetailPresenter> create(
      MembersInjector<IncomeDetailPresenter> incomeDetailPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new IncomeDetailPresenter_Factory(
        incomeDetailPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
