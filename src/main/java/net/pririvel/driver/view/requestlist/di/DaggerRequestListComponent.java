/*
 * Assembles the request list screen's dependencies. The builder gathers an optional
 * RequestListModule and a required AppComponent, initialize derives providers from them, and
 * inject forwards a RequestListFragment to a members injector fed by the presenter and Gson
 * providers. DriverRestService, UserManager and Gson are fetched from the AppComponent on each
 * request. The presenter is produced by the module's factory and cached with DoubleCheck, so all
 * fragments injected through one component instance receive the same presenter.
 */
package net.pririvel.driver.view.requestlist.di;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.requestlist.RequestListFragment;
import net.pririvel.driver.view.requestlist.RequestListFragment_MembersInjector;
import net.pririvel.driver.view.requestlist.RequestListPresenter;

public final class DaggerRequestListComponent implements RequestListComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<RequestListPresenter> requestListPresenterProvider;

  private Provider<Gson> gsonProvider;

  private MembersInjector<RequestListFragment> requestListFragmentMembersInjector;

  private DaggerRequestListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Captures builder.appComponent when this provider object is built, so later builder edits do
    // not affect the component. A null from driverRestService() raises NullPointerException with
    // the given message.
    this.driverRestServiceProvider =
        new Provider<DriverRestService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DriverRestService get() {
            return Preconditions.checkNotNull(
                appComponent.driverRestService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userManagerProvider =
        new Provider<UserManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserManager get() {
            return Preconditions.checkNotNull(
                appComponent.userManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Both providers above must be assigned first, since they are passed in here. DoubleCheck
    // creates the presenter on the first get and returns that same object afterwards.
    this.requestListPresenterProvider =
        DoubleCheck.provider(
            RequestListModule_ProvidesRequestListPresenter$driverapp_releaseFactory.create(
                builder.requestListModule, driverRestServiceProvider, userManagerProvider));

    this.gsonProvider =
        new Provider<Gson>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Gson get() {
            return Preconditions.checkNotNull(
                appComponent.gson(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Runs last because it depends on both the cached presenter provider and gsonProvider already
    // being set.
    this.requestListFragmentMembersInjector =
        RequestListFragment_MembersInjector.create(requestListPresenterProvider, gsonProvider);
  }

  @Override
  public void inject(RequestListFragment fragment) {
    requestListFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private RequestListModule requestListModule;

    private AppComponent appComponent;

    private Builder() {}

    public RequestListComponent build() {
      // A missing module is replaced by a default instance, but a missing AppComponent makes build
      // throw IllegalStateException.
      if (requestListModule == null) {
        this.requestListModule = new RequestListModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRequestListComponent(this);
    }

    public Builder requestListModule(RequestListModule requestListModule) {
      this.requestListModule = Preconditions.checkNotNull(requestListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
