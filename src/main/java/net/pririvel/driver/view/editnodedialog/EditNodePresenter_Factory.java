/*
 * Builds EditNodePresenter objects on demand. get fetches a DriverRestService and a UserManager
 * from their providers, passes them to the constructor, then runs the members injector over the
 * new object before returning it. No instance is kept, so every get call gives a fresh presenter
 * and fresh provider lookups.
 */
package net.pririvel.driver.view.editnodedialog;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class EditNodePresenter_Factory
    implements Factory<EditNodePresenter> {
  private final MembersInjector<EditNodePresenter>
      editNodePresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public EditNodePresenter_Factory(
      MembersInjector<EditNodePresenter> editNodePresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored and shows up later as a NullPointerException in get.
    assert editNodePresenterMembersInjector != null;
    this.editNodePresenterMembersInjector = editNodePresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public EditNodePresenter get() {
    // Constructor injection comes first and member injection second, so injected fields are only
    // set after the constructor has run.
    return MembersInjectors.injectMembers(
        editNodePresenterMembersInjector,
        new EditNodePresenter(
            driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<EditNodePresenter> create(
      MembersInjector<EditNodePresenter> editNodePresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new EditNodePresenter_Factory(
        editNodePresenterMembersInjector,
        driverRestServiceProvider,
        userManagerProvider);
  }
}
