/*
 * Assembles CaptureImageFragment's dependencies. The Builder requires an AppComponent and creates
 * a CaptureImageModule if none is given. initialize() builds adapters that fetch DriverRestService
 * and UserManager from the AppComponent, passes both to the module's presenter factory, caches its
 * result with DoubleCheck, and gives that presenter provider and the UserManager provider to the
 * fragment's members injector. inject() then applies that injector to a fragment, so the presenter
 * is shared across fragments injected by one component instance.
 */
package net.pririvel.commons.ui.captureimage.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.captureimage.CaptureImageFragment;
import net.pririvel.driver.view.captureimage.CaptureImageFragment_MembersInjector;
import net.pririvel.driver.view.captureimage.CaptureImagePresenter;

public final class DaggerCaptureImageComponent implements CaptureImageComponent {
    /**
     * Assigned once in initialize() and never replaced, so a component keeps the same
     * AppComponent-backed providers for its whole life.
     */
    private Provider<DriverRestService> driverRestServiceProvider;

    private Provider<UserManager> userManagerProvider;

    /**
     * Cached by DoubleCheck: the first get() runs the module's factory, and later calls return
     * that stored presenter.
     */
    private Provider<CaptureImagePresenter> providesCaptureImagePresenter$commons_releaseProvider;

    private MembersInjector<CaptureImageFragment> captureImageFragmentMembersInjector;

    private DaggerCaptureImageComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.driverRestServiceProvider = new DriverRestServiceProvider(builder.appComponent);

        this.userManagerProvider = new UserManagerProvider(builder.appComponent);

        // Depends on the two providers assigned just above; building it earlier would pass null
        // providers into the factory.
        this.providesCaptureImagePresenter$commons_releaseProvider =

                DoubleCheck.provider(
                        CaptureImageModule_ProvidesCaptureImagePresenter$commons_releaseFactory.create(builder
                                .captureImageModule, driverRestServiceProvider, userManagerProvider));

        // The UserManager provider is passed uncached, so the fragment and the presenter each
        // trigger their own AppComponent lookup.
        this.captureImageFragmentMembersInjector =
                CaptureImageFragment_MembersInjector.create(
                        providesCaptureImagePresenter$commons_releaseProvider, userManagerProvider);
    }

    @Override
    public void inject(CaptureImageFragment arg0) {
        captureImageFragmentMembersInjector.injectMembers(arg0);
    }

    public static final class Builder {
        private CaptureImageModule captureImageModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Missing module gets a default instance; a missing AppComponent causes an
         * IllegalStateException, because both services are read only from it.
         */
        public CaptureImageComponent build() {
            if (captureImageModule == null) {
                this.captureImageModule = new CaptureImageModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerCaptureImageComponent(this);
        }

        /**
         * A null argument throws NullPointerException immediately instead of being stored.
         */
        public Builder captureImageModule(CaptureImageModule captureImageModule) {
            this.captureImageModule = Preconditions.checkNotNull(captureImageModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Bridges the AppComponent's driverRestService() to Provider; each get() calls it again and a
     * null result raises NullPointerException.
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
     * Bridges the AppComponent's userManager() to Provider, with the same per-call lookup and null
     * check as the REST service adapter.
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
