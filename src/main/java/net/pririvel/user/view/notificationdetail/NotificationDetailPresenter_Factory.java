/*
 * Builds a NotificationDetailPresenter by constructing it with a UserRestService taken from a
 * provider, then passing the new object through a members injector before returning it. Each get
 * call creates a new presenter; nothing is cached here.
 */
package net.pririvel.user.view.notificationdetail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.UserRestService;

public final class NotificationDetailPresenter_Factory implements Factory<NotificationDetailPresenter> {
  private final MembersInjector<NotificationDetailPresenter> notificationDetailPresenterMembersInjector;
  private final Provider<UserRestService> userRestServiceProvider;

  public NotificationDetailPresenter_Factory(
      MembersInjector<NotificationDetailPresenter> notificationDetailPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider) {  
    assert notificationDetailPresenterMembersInjector != null;
    this.notificationDetailPresenterMembersInjector = notificationDetailPresenterMembersInjector;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
  }

  @Override
  public NotificationDetailPresenter get() {
    // The constructor runs first with the service from the provider.
    // MembersInjectors.injectMembers then applies the injector to that instance and returns it, so
    // any field or method injection sees a fully constructed presenter.
    return MembersInjectors.injectMembers(
        notificationDetailPresenterMembersInjector,
        new NotificationDetailPresenter(userRestServiceProvider.get()));
  }

  public static Factory<NotificationDetailPresenter> create(
      MembersInjector<NotificationDetailPresenter> notificationDetailPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider) {    
    return new NotificationDetailPresenter_Factory(notificationDetailPresenterMembersInjector, userRestServiceProvider);
  }
}
