/*
 * Builds AddInfoPresenter instances for Dagger in two steps: the constructor receives a
 * DriverRestService taken from its provider, then the stored members injector fills any injected
 * fields on the new object. The factory keeps only providers, so each get call fetches its
 * dependencies from them again.
 */
package net.pririvel.driver.view.captureimage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;

public final class AddInfoPresenter_Factory implements Factory<AddInfoPresenter> {
  private final MembersInjector<AddInfoPresenter> addInfoPresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;

  public AddInfoPresenter_Factory(
      MembersInjector<AddInfoPresenter> addInfoPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider) {  
    // Assert statements run only with JVM assertions enabled; otherwise a null argument is stored
    // and fails later in get.
    assert addInfoPresenterMembersInjector != null;
    this.addInfoPresenterMembersInjector = addInfoPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
  }

  @Override
  public AddInfoPresenter get() {
    return MembersInjectors.injectMembers(
        addInfoPresenterMembersInjector, new AddInfoPresenter(driverRestServiceProvider.get()));
  }

  public static Factory<AddInfoPresenter> create(
      MembersInjector<AddInfoPresenter> addInfoPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider) {
    return new AddInfoPresenter_Factory(addInfoPresenterMembersInjector, driverRestServiceProvider);
  }
}
