/*
 * Wires the edit-node screen. The builder collects an EditNodeModule and an AppComponent.
 * initialize links providers for the rest service and user manager to that AppComponent, feeds
 * them with the module into the presenter factory, and wraps the result in DoubleCheck. inject
 * hands a fragment to the members injector, which sets its presenter field. Because of the
 * DoubleCheck wrapper, all fragments injected through one component instance get the same
 * presenter.
 */
package net.pririvel.driver.view.editnodedialog.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.editnodedialog.EditNodeFragment;
import net.pririvel.driver.view.editnodedialog.EditNodeFragment_MembersInjector;
import net.pririvel.driver.view.editnodedialog.EditNodePresenter;

public final class DaggerEditNodeComponent implements EditNodeComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<EditNodePresenter> providesEditNodePresenter$driverapp_releaseProvider;

  private MembersInjector<EditNodeFragment> editNodeFragmentMembersInjector;

  private DaggerEditNodeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // These providers hold the AppComponent and query it on each get, so the service and user
    // manager are read when requested rather than when the component is built.
    this.driverRestServiceProvider =
        new AppComponentDriverRestServiceProvider(builder.appComponent);

    this.userManagerProvider = new AppComponentUserManagerProvider(builder.appComponent);

    // DoubleCheck builds the presenter on the first get and returns that same object on every
    // later call.
    this.providesEditNodePresenter$driverapp_releaseProvider =
        DoubleCheck.provider(
            EditNodeModule_ProvidesEditNodePresenter$driverapp_releaseFactory.create(
                builder.editNodeModule,
                driverRestServiceProvider,
                userManagerProvider));

    // This must follow the presenter provider assignment, because create captures that field's
    // current value.
    this.editNodeFragmentMembersInjector =
        EditNodeFragment_MembersInjector.create(
            providesEditNodePresenter$driverapp_releaseProvider);
  }

  @Override
  public void inject(EditNodeFragment editNodeFragment) {
    editNodeFragmentMembersInjector.injectMembers(editNodeFragment);
  }

  public static final class Builder {
    private EditNodeModule editNodeModule;

    private AppComponent appComponent;

    private Builder() {}

    public EditNodeComponent build() {
      // The module is optional and defaults to a new instance, while a missing AppComponent aborts
      // with an IllegalStateException that names its class.
      if (editNodeModule == null) {
        this.editNodeModule = new EditNodeModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditNodeComponent(this);
    }

    public Builder editNodeModule(EditNodeModule editNodeModule) {
      // Passing null here throws NullPointerException at once rather than being treated as unset.
      this.editNodeModule = Preconditions.checkNotNull(editNodeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class AppComponentDriverRestServiceProvider
      implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    AppComponentDriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      // A null returned by the AppComponent is rejected with NullPointerException on each lookup.
      return Preconditions.checkNotNull(
          appComponent.driverRestService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentUserManagerProvider implements Provider<UserManager> {
    private final AppComponent appComponent;

    AppComponentUserManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {
      return Preconditions.checkNotNull(
          appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
