/*
 * Builds an OrderInfoDialogPresenter by passing a DriverRestService and a UserManager to its
 * constructor, then runs member injection on the new object before returning it. Every get creates
 * a new presenter, so any sharing of instances has to come from whatever wraps this factory.
 */
package net.pririvel.driver.view.dialog;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class OrderInfoDialogPresenter_Factory implements Factory<OrderInfoDialogPresenter> {
  private final MembersInjector<OrderInfoDialogPresenter> orderInfoDialogPresenterMembersInjector;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public OrderInfoDialogPresenter_Factory(
      MembersInjector<OrderInfoDialogPresenter> orderInfoDialogPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // These asserts only reject null arguments when Java assertions are enabled; otherwise a null
    // would surface later, as an exception in get.
    assert orderInfoDialogPresenterMembersInjector != null;
    this.orderInfoDialogPresenterMembersInjector = orderInfoDialogPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public OrderInfoDialogPresenter get() {
    // Constructor dependencies are fetched first, in argument order, and only then are the
    // remaining members filled in. MembersInjectors.injectMembers returns the same instance it
    // receives.
    return MembersInjectors.injectMembers(
        orderInfoDialogPresenterMembersInjector,
        new OrderInfoDialogPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<OrderInfoDialogPresenter> create(
      MembersInjector<OrderInfoDialogPresenter> orderInfoDialogPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new OrderInfoDialogPresenter_Factory(
        orderInfoDialogPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
