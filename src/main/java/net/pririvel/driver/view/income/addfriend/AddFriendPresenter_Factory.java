/*
 * Builds AddFriendPresenter instances. Each get call pulls a DriverRestService and a UserManager
 * from their providers and passes them to the constructor. It then runs the members injector on
 * the new object and returns it. Constructor arguments are therefore in place before any field or
 * method injection runs.
 */
package net.pririvel.driver.view.income.addfriend;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class AddFriendPresenter_Factory implements Factory<AddFriendPresenter> {
  private final MembersInjector<AddFriendPresenter> addFriendPresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public AddFriendPresenter_Factory(
      MembersInjector<AddFriendPresenter> addFriendPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // As in the fragment injector, these null checks take effect only with assertions enabled.
    assert addFriendPresenterMembersInjector != null;
    this.addFriendPresenterMembersInjector = addFriendPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AddFriendPresenter get() {
    // MembersInjectors.injectMembers returns the same instance it was given, so the caller gets
    // the constructed presenter with its members set. Nothing is cached here, so every get makes a
    // new presenter.
    return MembersInjectors.injectMembers(
        addFriendPresenterMembersInjector,
        new AddFriendPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<AddFriendPresenter> create(
      MembersInjector<AddFriendPresenter> addFriendPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new AddFriendPresenter_Factory(
        addFriendPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
