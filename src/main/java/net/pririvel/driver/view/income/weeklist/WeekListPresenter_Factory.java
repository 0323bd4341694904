/*
 * Creates WeekListPresenter instances by calling its constructor with a DriverRestService and a
 * UserManager from the two providers, then running the members injector on the new object before
 * returning it. Nothing is cached, so each get() yields a distinct presenter.
 */
package net.pririvel.driver.view.income.weeklist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class WeekListPresenter_Factory implements Factory<WeekListPresenter> {
  private final MembersInjector<WeekListPresenter> weekListPresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  /**
   * The asserts guard against null providers only when the JVM has assertions enabled.
   */
  public WeekListPresenter_Factory(MembersInjector<WeekListPresenter> weekListPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    assert weekListPresenterMembersInjector != null;
    this.weekListPresenterMembersInjector = weekListPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Field injection happens after construction, so fields set by the members injector are not
   * available inside the WeekListPresenter constructor.
   */
  @Override
  public WeekListPresenter get() {  
    return MembersInjectors.injectMembers(weekListPresenterMembersInjector, new WeekListPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<WeekListPresenter> create(MembersInjector<WeekListPresenter> weekListPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    return new WeekListPresenter_Factory(weekListPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
