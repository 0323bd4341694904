/*
 * Produces a NodeListPresenter on each get call. It takes a DriverRestService and a UserManager
 * from their providers, passes them to the constructor, and runs the supplied members injector on
 * the new instance before returning it. This factory keeps no instance, so two get calls yield two
 * presenters, and sharing one presenter requires wrapping the factory in a caching provider.
 */
package net.pririvel.driver.view.nodelist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class NodeListPresenter_Factory implements Factory<NodeListPresenter> {
  private final MembersInjector<NodeListPresenter> nodeListPresenterMembersInjector;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public NodeListPresenter_Factory(
      MembersInjector<NodeListPresenter> nodeListPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // These checks run only when the JVM has assertions enabled; without them a null argument is
    // stored unchecked.
    assert nodeListPresenterMembersInjector != null;
    this.nodeListPresenterMembersInjector = nodeListPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public NodeListPresenter get() {
    // Construction happens first and member injection second, so anything the members injector
    // sets is not yet present while the constructor runs.
    return MembersInjectors.injectMembers(
        nodeListPresenterMembersInjector,
        new NodeListPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<NodeListPresenter> create(
      MembersInjector<NodeListPresenter> nodeListPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new NodeListPresenter_Factory(
        nodeListPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
