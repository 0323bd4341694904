/*
 * Supplies a NotificationDetailPresenter by calling the module's provides method with a
 * UserRestService fetched from a provider. Each get makes a fresh call into the module; any
 * caching is left to whoever wraps this factory.
 */
package net.pririvel.user.view.notificationdetail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.UserRestService;
import net.pririvel.user.view.notificationdetail.NotificationDetailPresenter;

public final class NotificationDetailModule_ProvidesNotificationDetailPresenter$driverapp_releaseFactory implements Factory<NotificationDetailPresenter> {
  private final NotificationDetailModule module;
  private final Provider<UserRestService> userRestServiceProvider;

  public NotificationDetailModule_ProvidesNotificationDetailPresenter$driverapp_releaseFactory(
      NotificationDetailModule module,
      Provider<UserRestService> userRestServiceProvider) {  
    assert module != null;
    this.module = module;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
  }

  @Override
  public NotificationDetailPresenter get() {
    // The provider is read first and its value passed straight to the module. A null return from
    // the module is rejected with a NullPointerException instead of reaching a caller that expects
    // a presenter.
    return Preconditions.checkNotNull(
        module.providesNotificationDetailPresenter$driverapp_release(userRestServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationDetailPresenter> create(
      NotificationDetailModule module,
      Provider<UserRestService> userRestServiceProvider) {  
    return new NotificationDetailModule_ProvidesNotificationDetailPresenter$driverapp_releaseFactory(module, userRestServiceProvider);
  }
}
