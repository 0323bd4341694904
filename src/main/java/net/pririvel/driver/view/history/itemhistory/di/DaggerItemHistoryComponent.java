/*
 * Wires an ItemHistoryFragment to its presenter. The Builder gathers an ItemHistoryModule and an
 * AppComponent, build creates the component, and initialize turns them into providers: two that
 * read the rest service and user manager from AppComponent, a cached presenter provider built by
 * the module's factory over those two, and the fragment injector over the presenter provider.
 * inject then writes the presenter into a fragment.
 */
package net.pririvel.driver.view.history.itemhistory.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.history.itemhistory.ItemHistoryFragment;
import net.pririvel.driver.view.history.itemhistory.ItemHistoryFragment_MembersInjector;
import net.pririvel.driver.view.history.itemhistory.ItemHistoryPresenter;

public final class DaggerItemHistoryComponent implements ItemHistoryComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<ItemHistoryPresenter> provideItemHistoryPresenterProvider;

  private MembersInjector<ItemHistoryFragment> itemHistoryFragmentMembersInjector;

  private DaggerItemHistoryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.driverRestServiceProvider =
        new Provider<DriverRestService>() {
          // The AppComponent is read from the builder once, when this provider object is made, so
          // later changes to the builder don't reach it.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DriverRestService get() {
            // Each get asks AppComponent anew, and a null result becomes a NullPointerException
            // carrying this message rather than a null dependency.
            return Preconditions.checkNotNull(
                appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userManagerProvider =
        new Provider<UserManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserManager get() {
            return Preconditions.checkNotNull(
                appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first presenter made, so every fragment injected through this
    // component shares one presenter; the two provider fields above must already be assigned,
    // since their current values are passed here and captured.
    this.provideItemHistoryPresenterProvider =
        DoubleCheck.provider(
            ItemHistoryModule_ProvidesHistoryPresenter$driverapp_releaseFactory.create(
                builder.itemHistoryModule, driverRestServiceProvider, userManagerProvider));

    this.itemHistoryFragmentMembersInjector =
        ItemHistoryFragment_MembersInjector.create(provideItemHistoryPresenterProvider);
  }

  @Override
  public void inject(ItemHistoryFragment fragment) {
    itemHistoryFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ItemHistoryModule itemHistoryModule;

    private AppComponent appComponent;

    private Builder() {}

    public ItemHistoryComponent build() {
      // A missing module is replaced by a new default one, but a missing AppComponent can't be, so
      // build throws IllegalStateException naming that type instead.
      if (itemHistoryModule == null) {
        this.itemHistoryModule = new ItemHistoryModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerItemHistoryComponent(this);
    }

    public Builder itemHistoryModule(ItemHistoryModule itemHistoryModule) {
      this.itemHistoryModule = Preconditions.checkNotNull(itemHistoryModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
