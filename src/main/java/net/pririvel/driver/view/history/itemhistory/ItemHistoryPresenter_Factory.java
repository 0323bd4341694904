/*
 * Produces an ItemHistoryPresenter in two steps: the constructor gets a rest service and a user
 * manager from their providers, then the members injector fills any injectable fields of that new
 * object, which is then returned. No instance is cached here, so every get call builds a fresh
 * presenter.
 */
package net.pririvel.driver.view.history.itemhistory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class ItemHistoryPresenter_Factory implements Factory<ItemHistoryPresenter> {
  private final MembersInjector<ItemHistoryPresenter> itemHistoryPresenterMembersInjector;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public ItemHistoryPresenter_Factory(
      MembersInjector<ItemHistoryPresenter> itemHistoryPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // These asserts only run with JVM assertions enabled; otherwise a null provider is stored and
    // fails with a NullPointerException on the first get.
    assert itemHistoryPresenterMembersInjector != null;
    this.itemHistoryPresenterMembersInjector = itemHistoryPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ItemHistoryPresenter get() {
    // Constructor arguments are fetched first and field injection runs after the constructor, so
    // the constructor can't rely on injected fields, and a failing provider means no presenter is
    // made at all.
    return MembersInjectors.injectMembers(
        itemHistoryPresenterMembersInjector,
        new ItemHistoryPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<ItemHistoryPresenter> create(
      MembersInjector<ItemHistoryPresenter> itemHistoryPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new ItemHistoryPresenter_Factory(
        itemHistoryPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
