/*
 * Creates a NotificationListPresenter by passing the UserRestService from its provider to the
 * constructor. It then applies the members injector to the new object before returning it, and
 * each get yields a new presenter.
 */
package net.pririvel.user.view.notification;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.UserRestService;

public final class NotificationListPresenter_Factory implements Factory<NotificationListPresenter> {
    private final MembersInjector<NotificationListPresenter> notificationListPresenterMembersInjector;

    private final Provider<UserRestService> userRestServiceProvider;

    public NotificationListPresenter_Factory(MembersInjector<NotificationListPresenter> notificationListPresenterMembersInjector, Provider<UserRestService> userRestServiceProvider)
    {
        // These asserts run only with assertions enabled; without them null arguments are kept and
        // fail at their first use in get.
        assert notificationListPresenterMembersInjector != null;
        this.notificationListPresenterMembersInjector = notificationListPresenterMembersInjector;
        assert userRestServiceProvider != null;
        this.userRestServiceProvider = userRestServiceProvider;
    }

    @Override
    public NotificationListPresenter get()
    {
        // The service is fetched before construction and member injection happens after it, so
        // injected members are still unset inside the constructor.
        return MembersInjectors.injectMembers(notificationListPresenterMembersInjector, new NotificationListPresenter(userRestServiceProvider.get()));
    }

    public static Factory<NotificationListPresenter> create(MembersInjector<NotificationListPresenter> notificationListPresenterMembersInjector, Provider<UserRestService> userRestServiceProvider)
    {
        return new NotificationListPresenter_Factory(notificationListPresenterMembersInjector, userRestServiceProvider);
    }
}
