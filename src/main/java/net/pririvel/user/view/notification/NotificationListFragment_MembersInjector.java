/*
 * Fills a NotificationListFragment's presenter field from a supplied provider. create is a static
 * shortcut for the constructor, and each injectMembers call needs a non-null fragment.
 */
package net.pririvel.user.view.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListFragment_MembersInjector implements MembersInjector<NotificationListFragment> {
  private final Provider<NotificationListPresenter> presenterProvider;

  public NotificationListFragment_MembersInjector(Provider<NotificationListPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationListFragment> create(Provider<NotificationListPresenter> presenterProvider) {  
      return new NotificationListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so reuse of one presenter across fragments depends on
    // the provider passed in, such as the cached one the notification component supplies.
    instance.presenter = presenterProvider.get();
  }

  
}
