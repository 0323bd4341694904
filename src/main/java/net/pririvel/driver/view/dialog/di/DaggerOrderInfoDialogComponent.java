/*
 * Injects an OrderInfoDialogFragment with a presenter and a UserManager, using a DriverRestService
 * and a UserManager that the AppComponent supplies. The Builder requires an AppComponent and falls
 * back to a new OrderInfoDialogModule when none is given. initialize, which runs once from the
 * constructor, creates the service providers before the presenter factory that captures them, and
 * that factory before the fragment injector. Fragments injected through one component instance
 * share a single presenter, while the UserManager is requested from the AppComponent again on each
 * injection.
 */
package net.pririvel.driver.view.dialog.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.dialog.OrderInfoDialogFragment;
import net.pririvel.driver.view.dialog.OrderInfoDialogFragment_MembersInjector;
import net.pririvel.driver.view.dialog.OrderInfoDialogPresenter;

public final class DaggerOrderInfoDialogComponent implements OrderInfoDialogComponent {
  private Provider<OrderInfoDialogPresenter> providesOrderInfoDialogPresenterProvider;

  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  private MembersInjector<OrderInfoDialogFragment> orderInfoDialogFragmentMembersInjector;

  private DaggerOrderInfoDialogComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // These providers only wrap the AppComponent; its methods are not called until get.
    this.driverRestServiceProvider = new DriverRestServiceProvider(builder.appComponent);

    this.userManagerProvider = new UserManagerProvider(builder.appComponent);

    // DoubleCheck caches the first presenter this module factory produces, so later injections
    // through this component reuse that same presenter.
    this.providesOrderInfoDialogPresenterProvider =
        DoubleCheck.provider(
            OrderInfoDialogModule_ProvidesOrderInfoDialogPresenter$driverapp_releaseFactory.create(
                builder.orderInfoDialogModule, driverRestServiceProvider, userManagerProvider));

    // The fragment injector receives the cached presenter provider, not the raw factory, which is
    // what lets fragments share one presenter.
    this.orderInfoDialogFragmentMembersInjector =
        OrderInfoDialogFragment_MembersInjector.create(
            providesOrderInfoDialogPresenterProvider, userManagerProvider);
  }

  @Override
  public void inject(OrderInfoDialogFragment fragment) {
    orderInfoDialogFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private OrderInfoDialogModule orderInfoDialogModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * For example, builder().appComponent(app).build() succeeds with a default module, while
     * omitting appComponent throws IllegalStateException.
     */
    public OrderInfoDialogComponent build() {
      if (orderInfoDialogModule == null) {
        this.orderInfoDialogModule = new OrderInfoDialogModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderInfoDialogComponent(this);
    }

    /**
     * Rejects null right away rather than deferring to the default module created in build.
     */
    public Builder orderInfoDialogModule(OrderInfoDialogModule orderInfoDialogModule) {
      this.orderInfoDialogModule = Preconditions.checkNotNull(orderInfoDialogModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Throws NullPointerException with the message below if the AppComponent returns null, so a
   * missing service fails at injection time.
   */
  private static class DriverRestServiceProvider implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    DriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      return Preconditions.checkNotNull(
          appComponent.driverRestService(),
          "Cannot return null from a non-@Nullable component method");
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
