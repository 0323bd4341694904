/*
 * Builds the object graph that gives a register fragment its register presenter, taking the user
 * REST service from an app component passed to the builder. The builder checks its inputs and
 * defaults the module. The private constructor then links three providers in a fixed chain: the
 * service lookup feeds the presenter factory, which is wrapped so each component keeps one
 * presenter, and that wrapper feeds the fragment injector. Each inject call only runs the
 * injector, so every fragment injected through one component instance gets the same presenter.
 */
package net.pririvel.commons.ui.login.register.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.ui.login.register.RegisterFragment;
import net.pririvel.commons.ui.login.register.RegisterFragment_MembersInjector;
import net.pririvel.commons.ui.login.register.RegisterPresenter;

public final class DaggerRegisterComponent implements RegisterComponent {
  private Provider<UserRestService> userRestServiceProvider;

  private Provider<RegisterPresenter> providesRegisterPresenter$commons_releaseProvider;

  private MembersInjector<RegisterFragment> registerFragmentMembersInjector;

  private DaggerRegisterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This must be assigned first, because the presenter factory below captures this provider and
    // asserts that it is non-null.
    this.userRestServiceProvider = new UserRestServiceProvider(builder.appComponent);

    // DoubleCheck keeps the first presenter it creates and returns it on every later call, so two
    // inject calls on this component share one presenter, while a second component builds its own.
    this.providesRegisterPresenter$commons_releaseProvider =
        DoubleCheck.provider(
            RegisterModule_ProvidesRegisterPresenter$commons_releaseFactory.create(
                builder.registerModule, userRestServiceProvider));

    this.registerFragmentMembersInjector =
        RegisterFragment_MembersInjector.create(providesRegisterPresenter$commons_releaseProvider);
  }

  @Override
  public void inject(RegisterFragment registerFragment) {
    registerFragmentMembersInjector.injectMembers(registerFragment);
  }

  public static final class Builder {
    private RegisterModule registerModule;

    private AppComponent appComponent;

    private Builder() {}

    public RegisterComponent build() {
      if (registerModule == null) {
        this.registerModule = new RegisterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    public Builder registerModule(RegisterModule registerModule) {
      this.registerModule = Preconditions.checkNotNull(registerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class UserRestServiceProvider implements Provider<UserRestService> {
    private final AppComponent appComponent;

    UserRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserRestService get() {
      // The app component is asked again on every call and nothing is cached here; a null reply
      // fails with a NullPointerException instead of reaching the presenter factory.
      return Preconditions.checkNotNull(
          appComponent.userRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
