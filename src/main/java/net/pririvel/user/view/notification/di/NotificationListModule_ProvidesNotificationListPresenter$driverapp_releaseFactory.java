/*
 * Produces a NotificationListPresenter by calling the module's provides method with the
 * UserRestService from its provider, and rejects a null result. The factory caches nothing itself.
 * The notification component wraps it in DoubleCheck, so there the module method runs once per
 * component.
 */
package net.pririvel.user.view.notification.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.UserRestService;
import net.pririvel.user.view.notification.NotificationListPresenter;

public final class NotificationListModule_ProvidesNotificationListPresenter$driverapp_releaseFactory implements Factory<NotificationListPresenter> {
    private final NotificationListModule module;

    private final Provider<UserRestService> userRestServiceProvider;

    public NotificationListModule_ProvidesNotificationListPresenter$driverapp_releaseFactory(NotificationListModule module, Provider<UserRestService> userRestServiceProvider)
    {
        assert module != null;
        this.module = module;
        assert userRestServiceProvider != null;
        this.userRestServiceProvider = userRestServiceProvider;
    }

    @Override
    public NotificationListPresenter get()
    {
        // The service is fetched on every get, and a null return from the module method fails here
        // with this message instead of reaching the fragment.
        return Preconditions.checkNotNull(module.providesNotificationListPresenter$driverapp_release(userRestServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NotificationListPresenter> create(NotificationListModule module, Provider<UserRestService> userRestServiceProvider)
    {
        return new NotificationListModule_ProvidesNotificationListPresenter$driverapp_releaseFactory(module, userRestServiceProvider);
    }
}
