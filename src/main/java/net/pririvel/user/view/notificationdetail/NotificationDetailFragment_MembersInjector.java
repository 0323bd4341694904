/*
 * Fills the presenter field of a NotificationDetailFragment from a supplied provider: create wraps
 * the provider, and injectMembers assigns a value pulled from it on every call.
 */
package net.pririvel.user.view.notificationdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationDetailFragment_MembersInjector
    implements MembersInjector<NotificationDetailFragment> {
  private final Provider<NotificationDetailPresenter> presenterProvider;

  public NotificationDetailFragment_MembersInjector(
      Provider<NotificationDetailPresenter> presenterProvider) {
    // The assert runs only when the JVM enables assertions. Otherwise a null provider is stored
    // and fails with a NullPointerException at injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationDetailFragment> create(
      Provider<NotificationDetailPresenter> presenterProvider) {
    return new NotificationDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
