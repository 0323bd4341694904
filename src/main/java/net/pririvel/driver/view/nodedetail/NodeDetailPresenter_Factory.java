/*
 * Creates a NodeDetailPresenter from a DriverRestService and a UserManager, then applies a members
 * injector to it before handing it out. Every get call builds a new presenter with values freshly
 * taken from both providers, and nothing is stored between calls.
 */
package net.pririvel.driver.view.nodedetail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class NodeDetailPresenter_Factory implements Factory<NodeDetailPresenter> {
  private final MembersInjector<NodeDetailPresenter> nodeDetailPresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public NodeDetailPresenter_Factory(
      MembersInjector<NodeDetailPresenter> nodeDetailPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider, 
      Provider<UserManager> userManagerProvider) { 
    // These asserts check only when JVM assertions are on. With them off, a null provider is kept
    // and fails at the first get.
    assert nodeDetailPresenterMembersInjector != null;
    this.nodeDetailPresenterMembersInjector = nodeDetailPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public NodeDetailPresenter get() {  
    // The constructor runs first, so members injection sees a fully built object, and the injected
    // instance itself is returned.
    return MembersInjectors.injectMembers(
      nodeDetailPresenterMembersInjector, new NodeDetailPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<NodeDetailPresenter> create(
      MembersInjector<NodeDetailPresenter> nodeDetailPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider, 
      Provider<UserManager> userManagerProvider) { 
    return new NodeDetailPresenter_Factory(nodeDetailPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
