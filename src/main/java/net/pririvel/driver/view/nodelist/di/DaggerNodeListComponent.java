/*
 * Wires the node list screen's dependencies. The builder collects a NodeListModule and a required
 * AppComponent, initialize turns them into providers, and inject hands a NodeListFragment to a
 * members injector built from those providers. DriverRestService and UserManager are fetched from
 * the AppComponent on every request. The presenter is made through the module's factory and cached
 * by DoubleCheck, so all fragments injected by one component instance share one presenter.
 */
package net.pririvel.driver.view.nodelist.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.nodelist.NodeListFragment;
import net.pririvel.driver.view.nodelist.NodeListFragment_MembersInjector;
import net.pririvel.driver.view.nodelist.NodeListPresenter;

public final class DaggerNodeListComponent implements NodeListComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<NodeListPresenter> nodeListPresenterProvider;

  private MembersInjector<NodeListFragment> nodeListFragmentMembersInjector;

  private DaggerNodeListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Reads builder.appComponent once, when this provider object is created, so later edits to the
    // builder do not reach a built component. Each get asks the AppComponent again and turns a
    // null result into a NullPointerException with the given message.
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

    // Must follow the two providers above, because they are passed in as arguments here.
    // DoubleCheck creates the presenter on the first get and returns that same object on later
    // calls.
    this.nodeListPresenterProvider =
        DoubleCheck.provider(
            NodeListModule_ProvidesNodeListPresenter$driverapp_releaseFactory.create(
                builder.nodeListModule, driverRestServiceProvider, userManagerProvider));

    this.nodeListFragmentMembersInjector =
        NodeListFragment_MembersInjector.create(nodeListPresenterProvider, userManagerProvider);
  }

  @Override
  public void inject(NodeListFragment fragment) {
    nodeListFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private NodeListModule nodeListModule;

    private AppComponent appComponent;

    private Builder() {}

    public NodeListComponent build() {
      // Omitting the module is allowed and yields a default instance, but a missing AppComponent
      // aborts the build with IllegalStateException naming that type.
      if (nodeListModule == null) {
        this.nodeListModule = new NodeListModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNodeListComponent(this);
    }

    public Builder nodeListModule(NodeListModule nodeListModule) {
      this.nodeListModule = Preconditions.checkNotNull(nodeListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
