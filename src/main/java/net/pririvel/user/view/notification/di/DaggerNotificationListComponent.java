/*
 * Wires the notification list screen. The Builder takes an optional NotificationListModule and a
 * required AppComponent, the constructor runs initialize once, and inject gives a
 * NotificationListFragment its presenter. The UserRestService is read from the AppComponent on
 * each request. The module's presenter factory is wrapped in DoubleCheck, so one component
 * instance hands the same presenter to every fragment it injects.
 */
package net.pririvel.user.view.notification.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.user.view.notification.NotificationListFragment;
import net.pririvel.user.view.notification.NotificationListFragment_MembersInjector;
import net.pririvel.user.view.notification.NotificationListPresenter;

public final class DaggerNotificationListComponent implements NotificationListComponent {
    private Provider<UserRestService> userRestServiceProvider;

    private Provider<NotificationListPresenter> providesNotificationListPresenter$driverapp_releaseProvider;

    private MembersInjector<NotificationListFragment> notificationListFragmentMembersInjector;

    private DaggerNotificationListComponent(Builder builder)
    {
        super();
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * The service adapter must be created before the module factory that takes it, and the cached
     * presenter provider before the fragment injector that reads it.
     */
    private void initialize(final Builder builder)
    {
        this.userRestServiceProvider = new AppComponentUserRestServiceProvider(builder.appComponent);
        // DoubleCheck.provider keeps the first presenter built and returns it on later calls, so
        // the module method runs at most once per component.
        this.providesNotificationListPresenter$driverapp_releaseProvider = DoubleCheck.provider(NotificationListModule_ProvidesNotificationListPresenter$driverapp_releaseFactory.create(builder.notificationListModule, userRestServiceProvider));
        this.notificationListFragmentMembersInjector = NotificationListFragment_MembersInjector.create(providesNotificationListPresenter$driverapp_releaseProvider);
    }

    @Override
    public void inject(NotificationListFragment inject)
    {
        // A null fragment makes the injector throw NullPointerException.
        notificationListFragmentMembersInjector.injectMembers(inject);
    }

    public static final class Builder {
        private NotificationListModule notificationListModule;

        private AppComponent appComponent;

        private Builder()
        {
            super();
        }
        /**
         * A missing module is replaced with a default instance; a missing AppComponent throws
         * IllegalStateException, because the service adapter depends on it.
         */
        public NotificationListComponent build()
        {
            if (notificationListModule == null) {
                this.notificationListModule = new NotificationListModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerNotificationListComponent(this);
        }

        public Builder notificationListModule(NotificationListModule notificationListModule)
        {
            this.notificationListModule = Preconditions.checkNotNull(notificationListModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent)
        {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static class AppComponentUserRestServiceProvider implements Provider<UserRestService> {
        private final AppComponent appComponent;

        AppComponentUserRestServiceProvider(AppComponent appComponent)
        {
            this.appComponent = appComponent;
        }

        @Override
        public UserRestService get()
        {
            // Turns a null from the parent component into an immediate failure with this message
            // rather than a null service inside the presenter.
            return Preconditions.checkNotNull(appComponent.userRestService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
