/*
 * Wires the notification detail screen. A Builder collects an AppComponent and a
 * NotificationDetailModule, the private constructor builds a chain of providers once, and inject
 * hands a fragment to the resulting members injector. The UserRestService comes from the
 * AppComponent and feeds the module's presenter factory. That factory is wrapped so one presenter
 * is shared by every fragment injected through the same component instance. The AppComponent must
 * be set before build, and build must come before inject.
 */
package net.pririvel.user.view.notificationdetail.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.user.view.notificationdetail.NotificationDetailFragment;
import net.pririvel.user.view.notificationdetail.NotificationDetailFragment_MembersInjector;
import net.pririvel.user.view.notificationdetail.NotificationDetailPresenter;

public final class DaggerNotificationDetailComponent implements NotificationDetailComponent {
  private Provider<UserRestService> userRestServiceProvider;
  private Provider<NotificationDetailPresenter>
      providesNotificationDetailPresenter$driverapp_releaseProvider;
  private MembersInjector<NotificationDetailFragment> notificationDetailFragmentMembersInjector;

  private DaggerNotificationDetailComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here because each provider is passed into the next one's create. Building the
   * presenter provider before userRestServiceProvider, or the injector before the presenter
   * provider, would capture a null.
   */
  private void initialize(final Builder builder) {  
    this.userRestServiceProvider = new UserRestServiceProvider(builder.appComponent);
    // DoubleCheck.provider memoizes the factory, so the first get calls the module method and
    // later gets return that same presenter.
    this.providesNotificationDetailPresenter$driverapp_releaseProvider = DoubleCheck.provider(NotificationDetailModule_ProvidesNotificationDetailPresenter$driverapp_releaseFactory.create(builder.notificationDetailModule, userRestServiceProvider));
    this.notificationDetailFragmentMembersInjector = NotificationDetailFragment_MembersInjector.create(providesNotificationDetailPresenter$driverapp_releaseProvider);
  }

  @Override
  public void inject(NotificationDetailFragment fragment) {
    notificationDetailFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private NotificationDetailModule notificationDetailModule;
    private AppComponent appComponent;
  
    private Builder() {}
  
    /**
     * A missing module is replaced by a new default one. A missing AppComponent has no default and
     * aborts with IllegalStateException.
     */
    public NotificationDetailComponent build() {
      if (notificationDetailModule == null) {
        this.notificationDetailModule = new NotificationDetailModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNotificationDetailComponent(this);
    }
  
    public Builder notificationDetailModule(NotificationDetailModule notificationDetailModule) {
      this.notificationDetailModule = Preconditions.checkNotNull(notificationDetailModule);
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

    /**
     * Asks the AppComponent on every call with no caching, and turns a null result into a
     * NullPointerException carrying the message below.
     */
    @Override
    public UserRestService get() {
      return Preconditions.checkNotNull(appComponent.userRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
