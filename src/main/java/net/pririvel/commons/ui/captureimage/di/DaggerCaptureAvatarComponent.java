/*
 * Assembles CaptureAvatarFragment's dependencies from an AppComponent and a CaptureAvatarModule.
 * build() checks the inputs, and then initialize() creates two adapters that read
 * DriverRestService and UserManager from the AppComponent. Both adapters go to the module's
 * presenter factory, whose result is cached, and the cached presenter provider plus the
 * UserManager provider go to the fragment's members injector. inject() runs that injector on a
 * fragment. The same UserManager provider object serves both the presenter factory and the
 * injector.
 */
package net.pririvel.commons.ui.captureimage.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.captureimage.CaptureAvatarFragment;
import net.pririvel.driver.view.captureimage.CaptureAvatarFragment_MembersInjector;
import net.pririvel.driver.view.captureimage.CaptureAvatarPresenter;

public final class DaggerCaptureAvatarComponent implements CaptureAvatarComponent {
    /**
     * These provider fields are set only in initialize(), which the private constructor calls
     * once, so they stay fixed for the component's life.
     */
    private Provider<DriverRestService> driverRestServiceProvider;

    private Provider<UserManager> userManagerProvider;

    /**
     * DoubleCheck wrapping gives one presenter per component instance, built on first demand and
     * reused afterwards.
     */
    private Provider<CaptureAvatarPresenter> providesCaptureAvatarPresenter$driverapp_releaseProvider;

    private MembersInjector<CaptureAvatarFragment> captureAvatarFragmentMembersInjector;

    private DaggerCaptureAvatarComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.driverRestServiceProvider = new DriverRestServiceProvider(builder.appComponent);

        this.userManagerProvider = new UserManagerProvider(builder.appComponent);

        // The presenter factory needs the two AppComponent-backed providers created above, which
        // is why they are assigned first.
        this.providesCaptureAvatarPresenter$driverapp_releaseProvider =

                DoubleCheck.provider(
                        CaptureAvatarModule_ProvidesCaptureAvatarPresenter$driverapp_releaseFactory.create(builder
                                .captureAvatarModule, driverRestServiceProvider, userManagerProvider));

        // The UserManager provider passed here is not cached, so each get() on it goes back to the
        // AppComponent.
        this.captureAvatarFragmentMembersInjector =
                CaptureAvatarFragment_MembersInjector.create(
                        providesCaptureAvatarPresenter$driverapp_releaseProvider, userManagerProvider);
    }

    @Override
    public void inject(CaptureAvatarFragment arg0) {
        captureAvatarFragmentMembersInjector.injectMembers(arg0);
    }

    public static final class Builder {
        private CaptureAvatarModule captureAvatarModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Defaults the module when none was set, but throws IllegalStateException naming
         * AppComponent when none was given, since both services come only from it.
         */
        public CaptureAvatarComponent build() {
            if (captureAvatarModule == null) {
                this.captureAvatarModule = new CaptureAvatarModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerCaptureAvatarComponent(this);
        }

        /**
         * Passing null throws NullPointerException at once, rather than falling back to the
         * default module in build().
         */
        public Builder captureAvatarModule(CaptureAvatarModule captureAvatarModule) {
            this.captureAvatarModule = Preconditions.checkNotNull(captureAvatarModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Reads the REST service from the AppComponent on every get() and turns a null answer into
     * NullPointerException.
     */
    private static class DriverRestServiceProvider implements Provider<DriverRestService> {
        private final AppComponent appComponent;

        DriverRestServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public DriverRestService get() {
            return Preconditions.checkNotNull(
                    appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Works like DriverRestServiceProvider: it keeps the AppComponent and asks it again on every
     * get(), refusing a null UserManager.
     */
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
