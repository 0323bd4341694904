/*
 * Assembles the node detail screen's dependencies. Two adapters forward DriverRestService and
 * UserManager requests to an AppComponent, the NodeDetailModule builds a presenter from them that
 * is cached for the component's lifetime, and a fragment injector receives only that presenter.
 * Use goes builder(), appComponent, build, then inject for each NodeDetailFragment.
 */
package net.pririvel.driver.view.nodedetail.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.nodedetail.NodeDetailFragment;
import net.pririvel.driver.view.nodedetail.NodeDetailFragment_MembersInjector;
import net.pririvel.driver.view.nodedetail.NodeDetailPresenter;

public final class DaggerNodeDetailComponent implements NodeDetailComponent {
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  private Provider<NodeDetailPresenter> providesNodeDetailPresenter$driverapp_releaseProvider;
  private MembersInjector<NodeDetailFragment> nodeDetailFragmentMembersInjector;

  private DaggerNodeDetailComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Both adapters capture builder.appComponent when created, query it on every get, and reject a
   * null result with NullPointerException. They are assigned before the presenter line because
   * create reads these fields immediately.
   */
  private void initialize(final Builder builder) {
    this.driverRestServiceProvider = new Provider<DriverRestService>(){
        private final AppComponent appComponent = builder.appComponent;
        @Override
        public DriverRestService get() {
          return Preconditions.checkNotNull(
              appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.userManagerProvider = new Provider<UserManager>(){
        private final AppComponent appComponent = builder.appComponent;
        @Override
        public UserManager get() {
          return Preconditions.checkNotNull(
              appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // Wrapped in DoubleCheck, so every fragment injected through one component instance shares one
    // presenter, built lazily on the first request.
    this.providesNodeDetailPresenter$driverapp_releaseProvider = DoubleCheck.provider(NodeDetailModule_ProvidesNodeDetailPresenter$driverapp_releaseFactory.create(builder.nodeDetailModule, driverRestServiceProvider, userManagerProvider));

    // Only the presenter provider is passed, so the fragment injector receives nothing else from
    // this component.
    this.nodeDetailFragmentMembersInjector = NodeDetailFragment_MembersInjector.create(providesNodeDetailPresenter$driverapp_releaseProvider);
  }

  @Override
  public void inject(NodeDetailFragment fragment) {  
    nodeDetailFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private NodeDetailModule nodeDetailModule;
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    public NodeDetailComponent build() {  
      // Without an explicit module a default one is made. An unset AppComponent stops the build
      // with an IllegalStateException naming the AppComponent class.
      if (nodeDetailModule == null) {
      this.nodeDetailModule = new NodeDetailModule();
    }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNodeDetailComponent(this);
    }
  
    /**
     * checkNotNull rejects null here, so the default module in build applies only when this setter
     * is never called.
     */
    public Builder nodeDetailModule(NodeDetailModule nodeDetailModule) {  
      this.nodeDetailModule = Preconditions.checkNotNull(nodeDetailModule);
      return this;
    }
  
    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
