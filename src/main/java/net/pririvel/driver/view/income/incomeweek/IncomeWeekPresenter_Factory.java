/*
 * Creates IncomeWeekPresenter instances: get() builds one through its constructor from a
 * DriverRestService and a UserManager, then hands it to the members injector for field injection
 * before returning it. Nothing is cached here, so every get() yields a new presenter and pulls
 * fresh values from both providers.
 */
package net.pririvel.driver.view.income.incomeweek;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class IncomeWeekPresenter_Factory implements Factory<IncomeWeekPresenter> {
  private final MembersInjector<IncomeWeekPresenter> incomeWeekPresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public IncomeWeekPresenter_Factory(MembersInjector<IncomeWeekPresenter> incomeWeekPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider is stored and get() fails when it calls it.
    assert incomeWeekPresenterMembersInjector != null;
    this.incomeWeekPresenterMembersInjector = incomeWeekPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Constructor arguments are resolved first and member injection runs only on the finished
   * object, so injected fields are not yet set while the constructor runs.
   */
  @Override
  public IncomeWeekPresenter get() {  
    return MembersInjectors.injectMembers(incomeWeekPresenterMembersInjector, new IncomeWeekPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<IncomeWeekPresenter> create(MembersInjector<IncomeWeekPresenter> incomeWeekPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    return new IncomeWeekPresenter_Factory(incomeWeekPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
