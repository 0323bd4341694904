/*
 * Wires AddFriendFragment to its dependencies. The Builder collects an AppComponent and an
 * optional AddFriendModule, the constructor builds the provider graph once, and inject hands a
 * fragment to the members injector. DriverRestService and UserManager are fetched from the
 * AppComponent on every request. The presenter provider is wrapped so that one presenter is made
 * per component and shared by every fragment injected through it. An AppComponent must be set on
 * the Builder before build is called.
 */
package net.pririvel.driver.view.income.addfriend.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.addfriend.AddFriendFragment;
import net.pririvel.driver.view.income.addfriend.AddFriendFragment_MembersInjector;
import net.pririvel.driver.view.income.addfriend.AddFriendPresenter;

public final class DaggerAddFriendComponent implements AddFriendComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<AddFriendPresenter> providesAddFriendPresenter$driverapp_releaseProvider;

  private MembersInjector<AddFriendFragment> addFriendFragmentMembersInjector;

  private DaggerAddFriendComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.driverRestServiceProvider = new DriverRestServiceProvider(builder.appComponent);

    this.userManagerProvider = new UserManagerProvider(builder.appComponent);

    // DoubleCheck.provider keeps the first presenter the module factory returns, so repeated
    // inject calls on this component reuse it; a new component instance yields a new presenter.
    this.providesAddFriendPresenter$driverapp_releaseProvider =
        DoubleCheck.provider(
            AddFriendModule_ProvidesAddFriendPresenter$driverapp_releaseFactory.create(
                builder.addFriendModule, driverRestServiceProvider, userManagerProvider));

    // The fragment receives the cached presenter, but its userManager is looked up through the
    // AppComponent again on each injection.
    this.addFriendFragmentMembersInjector =
        AddFriendFragment_MembersInjector.create(
            providesAddFriendPresenter$driverapp_releaseProvider, userManagerProvider);
  }

  @Override
  public void inject(AddFriendFragment fragment) {
    addFriendFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AddFriendModule addFriendModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public AddFriendComponent build() {
      // A missing module is replaced by one made with its no-argument constructor. A missing
      // AppComponent fails instead, because both dependency providers read from it.
      if (addFriendModule == null) {
        this.addFriendModule = new AddFriendModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddFriendComponent(this);
    }

    public Builder addFriendModule(AddFriendModule addFriendModule) {
      this.addFriendModule = Preconditions.checkNotNull(addFriendModule);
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
      // Each get asks the AppComponent again rather than caching. A null result throws
      // NullPointerException with this message instead of passing null into the presenter.
      return Preconditions.checkNotNull(
          appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserManagerProvider implements Provider<UserManager> {
    private final AppComponent appComponent;

    UserManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {
      return Preconditions.checkNotNull(
          appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
