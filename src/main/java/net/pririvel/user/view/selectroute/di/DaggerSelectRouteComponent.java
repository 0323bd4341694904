/*
 * Wires a SelectRouteFragment to its presenter, using services taken from a parent AppComponent. A
 * caller gets a Builder and must supply the AppComponent, while the SelectRouteModule is optional.
 * build then runs initialize once to link the providers: three adapters read services from the
 * AppComponent, a module factory turns them into a presenter, and a members injector writes that
 * presenter into fragments passed to inject. The presenter provider is wrapped in DoubleCheck, so
 * one component instance yields a single presenter shared by every fragment it injects.
 */
package net.pririvel.user.view.selectroute.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.user.view.selectroute.SelectRouteFragment;
import net.pririvel.user.view.selectroute.SelectRouteFragment_MembersInjector;
import net.pririvel.user.view.selectroute.SelectRoutePresenter;

public final class DaggerSelectRouteComponent implements SelectRouteComponent {
    /**
     * Through DoubleCheck the module method runs on the first get only, and later calls return
     * that same presenter.
     */
    private Provider<SelectRoutePresenter> providesSelectRoute$driverapp_releaseProvider;
    private MembersInjector<SelectRouteFragment> selectRouteFragmentMembersInjector;
    private Provider<DriverRestService> driverRestServiceProvider;
    private Provider<GoogleApiRestService> googleApiRestServiceProvider;
    private Provider<UserManager> userManagerProvider;

    private DaggerSelectRouteComponent(Builder builder) {
        assert builder != null;
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields are assigned in dependency order. The three AppComponent adapters must exist before
     * the module factory captures them, and the presenter provider before the members injector
     * captures it; otherwise null providers would be stored and fail on first injection.
     */
    private void initialize(final Builder builder) {
        this.driverRestServiceProvider = new net_pririvel_commons_di_component_AppComponent_driverRestService(builder.appComponent);
        this.googleApiRestServiceProvider = new net_pririvel_commons_di_component_AppComponent_googleApiRestService(builder.appComponent);
        this.userManagerProvider = new net_pririvel_commons_di_component_AppComponent_userManager(builder.appComponent);
        this.providesSelectRoute$driverapp_releaseProvider = DoubleCheck.provider(SelectRouteModule_ProvidesSelectRoute$driverapp_releaseFactory.create(builder.selectRouteModule, this.driverRestServiceProvider, this.googleApiRestServiceProvider, this.userManagerProvider));
        this.selectRouteFragmentMembersInjector = SelectRouteFragment_MembersInjector.create(this.providesSelectRoute$driverapp_releaseProvider);
    }

    @Override
    public void inject(SelectRouteFragment selectRouteFragment) {
        // Sets the fragment's presenter. Injecting two fragments from one component gives both the
        // same presenter object.
        this.selectRouteFragmentMembersInjector.injectMembers(selectRouteFragment);
    }

    /**
     * Adapts the parent's userManager method to a Provider. get calls the parent every time
     * without caching, and a null result throws NullPointerException with the given message.
     */
    private static class net_pririvel_commons_di_component_AppComponent_userManager implements Provider<UserManager> {
        private final AppComponent appComponent;

        net_pririvel_commons_di_component_AppComponent_userManager(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserManager get() {
            return Preconditions.checkNotNull(this.appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same uncached delegation as the UserManager adapter, for googleApiRestService.
     */
    private static class net_pririvel_commons_di_component_AppComponent_googleApiRestService implements Provider<GoogleApiRestService> {
        private final AppComponent appComponent;

        net_pririvel_commons_di_component_AppComponent_googleApiRestService(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public GoogleApiRestService get() {
            return Preconditions.checkNotNull(this.appComponent.googleApiRestService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same uncached delegation as the UserManager adapter, for driverRestService.
     */
    private static class net_pririvel_commons_di_component_AppComponent_driverRestService implements Provider<DriverRestService> {
        private final AppComponent appComponent;

        net_pririvel_commons_di_component_AppComponent_driverRestService(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public DriverRestService get() {
            return Preconditions.checkNotNull(this.appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private SelectRouteModule selectRouteModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public SelectRouteComponent build() {
            // Leaving the module unset is allowed; a default instance from the no-argument
            // constructor is made here.
            if (this.selectRouteModule == null) {
                this.selectRouteModule = new SelectRouteModule();
            }

            // The AppComponent has no default, so building without first calling appComponent
            // throws IllegalStateException naming the AppComponent class.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerSelectRouteComponent(this);
            }
        }

        public Builder selectRouteModule(SelectRouteModule selectRouteModule) {
            // Passing null throws NullPointerException at once rather than falling back to the
            // default module in build.
            this.selectRouteModule = Preconditions.checkNotNull(selectRouteModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // Required before build; null is rejected here immediately.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
