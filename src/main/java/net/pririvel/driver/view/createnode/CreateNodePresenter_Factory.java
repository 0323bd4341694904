/*
 * Creates CreateNodePresenter objects for Dagger from three constructor dependencies, a
 * DriverRestService, a GoogleApiRestService and a UserManager, each read from its own provider.
 * After construction the stored members injector runs over the new presenter through
 * MembersInjectors, which returns that same instance from get. Only providers are stored, so each
 * get performs three lookups and a new construction.
 */
package net.pririvel.driver.view.createnode;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.util.UserManager;

public final class CreateNodePresenter_Factory implements Factory<CreateNodePresenter> {
  private final MembersInjector<CreateNodePresenter> createNodePresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<GoogleApiRestService> googleApiRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public CreateNodePresenter_Factory(
      MembersInjector<CreateNodePresenter> createNodePresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    // Each assert is skipped when JVM assertions are off, in which case a null is accepted here
    // and surfaces on the first get.
    assert createNodePresenterMembersInjector != null;
    this.createNodePresenterMembersInjector = createNodePresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert googleApiRestServiceProvider != null;
    this.googleApiRestServiceProvider = googleApiRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public CreateNodePresenter get() {
    // Arguments are evaluated left to right, so the driver service is fetched first and the user
    // manager last; if any lookup throws, no presenter is built.
    return MembersInjectors.injectMembers(
        createNodePresenterMembersInjector, new CreateNodePresenter(driverRestServiceProvider.get(), googleApiRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<CreateNodePresenter> create(
      MembersInjector<CreateNodePresenter> createNodePresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider) {
    return new CreateNodePresenter_Factory(createNodePresenterMembersInjector, driverRestServiceProvider, googleApiRestServiceProvider, userManagerProvider);
  }
}
