/*
 * Assembles the dependencies for the juridical list screen. The Builder collects a
 * JuridicalListModule and a required AppComponent, the private constructor runs initialize once to
 * wire the providers, and inject hands a JuridicalListFragment its presenter. DriverRestService
 * and UserManager are read from the AppComponent on each request, while the presenter provider is
 * wrapped in DoubleCheck so one component instance yields one presenter. Callers go through
 * builder(), set appComponent, call build, and only then call inject.
 */
package net.pririvel.user.view.juridical.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.user.view.juridical.JuridicalListFragment;
import net.pririvel.user.view.juridical.JuridicalListFragment_MembersInjector;
import net.pririvel.user.view.juridical.JuridicalListPresenter;

public final class DaggerJuridicalListComponent implements JuridicalListComponent {
    private Provider<DriverRestService> driverRestServiceProvider;

    private Provider<UserManager> userManagerProvider;

    /**
     * Holds the DoubleCheck-wrapped presenter provider; the fragment injector created in
     * initialize shares this exact instance.
     */
    private Provider<JuridicalListPresenter> providesJuridicalListPresenter$driverapp_releaseProvider;

    private MembersInjector<JuridicalListFragment> juridicalListFragmentMembersInjector;

    private DaggerJuridicalListComponent(Builder builder)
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
     * Wiring order matters here. The two AppComponent adapters must exist before the module
     * factory that consumes them, and the cached presenter provider must exist before the fragment
     * injector that reads it.
     */
    private void initialize(final Builder builder)
    {
        this.driverRestServiceProvider = new AppComponentDriverRestServiceProvider(builder.appComponent);
        this.userManagerProvider = new AppComponentUserManagerProvider(builder.appComponent);
        // DoubleCheck.provider keeps the first result, so two fragments injected through the same
        // component receive the same JuridicalListPresenter, while a new component builds a new
        // one.
        this.providesJuridicalListPresenter$driverapp_releaseProvider = DoubleCheck.provider(JuridicalListModule_ProvidesJuridicalListPresenter$driverapp_releaseFactory.create(builder.juridicalListModule, driverRestServiceProvider, userManagerProvider));
        this.juridicalListFragmentMembersInjector = JuridicalListFragment_MembersInjector.create(providesJuridicalListPresenter$driverapp_releaseProvider);
    }

    @Override
    public void inject(JuridicalListFragment fragment)
    {
        // Delegates to the members injector, which throws NullPointerException for a null
        // fragment.
        juridicalListFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private JuridicalListModule juridicalListModule;

        private AppComponent appComponent;

        private Builder()
        {
            super();
        }
        /**
         * Fills a missing module with a default instance but refuses to build without an
         * AppComponent, since both adapter providers read from it.
         */
        public JuridicalListComponent build()
        {
            if (juridicalListModule == null) {
                this.juridicalListModule = new JuridicalListModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerJuridicalListComponent(this);
        }

        public Builder juridicalListModule(JuridicalListModule juridicalListModule)
        {
            // Rejects null at once, so a null can never reach build through these setters.
            this.juridicalListModule = Preconditions.checkNotNull(juridicalListModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent)
        {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts AppComponent.driverRestService to a Provider, calling through on every get without
     * caching.
     */
    private static class AppComponentDriverRestServiceProvider implements Provider<DriverRestService> {
        private final AppComponent appComponent;

        AppComponentDriverRestServiceProvider(AppComponent appComponent)
        {
            this.appComponent = appComponent;
        }

        @Override
        public DriverRestService get()
        {
            // A null from the parent component fails here with this message instead of reaching
            // the presenter constructor.
            return Preconditions.checkNotNull(appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppComponentUserManagerProvider implements Provider<UserManager> {
        private final AppComponent appComponent;

        AppComponentUserManagerProvider(AppComponent appComponent)
        {
            this.appComponent = appComponent;
        }

        @Override
        public UserManager get()
        {
            // Same null guard as the DriverRestService adapter, here for UserManager.
            return Preconditions.checkNotNull(appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
