/*
 * Builds a JuridicalListPresenter by fetching a DriverRestService and a UserManager from their
 * providers and passing both to the constructor. It then runs the members injector over the new
 * object before returning it. Each get call makes a fresh presenter; any caching belongs to
 * whoever wraps this factory.
 */
package net.pririvel.user.view.juridical;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class JuridicalListPresenter_Factory implements Factory<JuridicalListPresenter> {
    private final MembersInjector<JuridicalListPresenter> juridicalListPresenterMembersInjector;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public JuridicalListPresenter_Factory(MembersInjector<JuridicalListPresenter> juridicalListPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // These checks run only when the JVM has assertions enabled; without them a null argument
        // is stored and fails only when get dereferences it.
        assert juridicalListPresenterMembersInjector != null;
        this.juridicalListPresenterMembersInjector = juridicalListPresenterMembersInjector;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public JuridicalListPresenter get()
    {
        // Constructor dependencies are resolved first, in argument order, and member injection
        // runs on the finished instance, so injected members are still unset while the constructor
        // runs.
        return MembersInjectors.injectMembers(juridicalListPresenterMembersInjector, new JuridicalListPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
    }

    public static Factory<JuridicalListPresenter> create(MembersInjector<JuridicalListPresenter> juridicalListPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new JuridicalListPresenter_Factory(juridicalListPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
    }
}
