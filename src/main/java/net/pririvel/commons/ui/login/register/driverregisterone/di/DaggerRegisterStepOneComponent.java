/*
 * Builds the object graph for the first registration step: a builder takes a required app
 * component and an optional step-one module, and the private constructor links a driver REST
 * service lookup, a presenter factory and a fragment injector. The presenter provider is wrapped
 * in DoubleCheck, so one component keeps a single step-one presenter and hands it to every
 * fragment passed to inject. The providers are built in dependency order, since each later object
 * captures the one before it.
 */
package net.pririvel.commons.ui.login.register.driverregisterone.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.ui.login.register.driverregisterone.RegisterStepOneFragment;
import net.pririvel.commons.ui.login.register.driverregisterone.RegisterStepOneFragment_MembersInjector;
import net.pririvel.commons.ui.login.register.driverregisterone.RegisterStepOnePresenter;

public final class DaggerRegisterStepOneComponent implements RegisterStepOneComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<RegisterStepOnePresenter>
      providesRegisterStepOnePresenter$commons_releaseProvider;

  private MembersInjector<RegisterStepOneFragment> registerStepOneFragmentMembersInjector;

  private DaggerRegisterStepOneComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.driverRestServiceProvider = new DriverRestServiceProvider(builder.appComponent);

    // With this wrapper, injecting two fragments through the same component gives both of them the
    // same presenter, while building a second component yields a different one.
    this.providesRegisterStepOnePresenter$commons_releaseProvider =
        DoubleCheck.provider(
            RegisterStepOneModule_ProvidesRegisterStepOnePresenter$commons_releaseFactory.create(
                builder.registerStepOneModule, driverRestServiceProvider));

    this.registerStepOneFragmentMembersInjector =
        RegisterStepOneFragment_MembersInjector.create(
            providesRegisterStepOnePresenter$commons_releaseProvider);
  }

  @Override
  public void inject(RegisterStepOneFragment registerStepOneFragment) {
    registerStepOneFragmentMembersInjector.injectMembers(registerStepOneFragment);
  }

  public static final class Builder {
    private RegisterStepOneModule registerStepOneModule;

    private AppComponent appComponent;

    private Builder() {}

    public RegisterStepOneComponent build() {
      if (registerStepOneModule == null) {
        this.registerStepOneModule = new RegisterStepOneModule();
      }
      // A missing app component fails here at build time with an IllegalStateException that names
      // the type, instead of later as a null inside the service lookup.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterStepOneComponent(this);
    }

    public Builder registerStepOneModule(RegisterStepOneModule registerStepOneModule) {
      this.registerStepOneModule = Preconditions.checkNotNull(registerStepOneModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class DriverRestServiceProvider implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    DriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      // The lookup runs on every call with no caching; a null from the app component raises a
      // NullPointerException before it reaches the presenter factory.
      return Preconditions.checkNotNull(
          appComponent.driverRestService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
