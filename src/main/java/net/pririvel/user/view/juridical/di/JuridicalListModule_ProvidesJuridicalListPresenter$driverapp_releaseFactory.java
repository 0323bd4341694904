/*
 * Supplies a JuridicalListPresenter by passing a DriverRestService and a UserManager, both taken
 * from providers, to the module's provides method. The constructor stores the module and the
 * providers, and create wraps that constructor. Every get calls the providers again and refuses a
 * null presenter.
 */
package net.pririvel.user.view.juridical.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.user.view.juridical.JuridicalListPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class JuridicalListModule_ProvidesJuridicalListPresenter$driverapp_releaseFactory implements Factory<JuridicalListPresenter> {
    private final JuridicalListModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public JuridicalListModule_ProvidesJuridicalListPresenter$driverapp_releaseFactory(JuridicalListModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Assertions apply only when the JVM enables them. Otherwise null arguments pass through
        // here and first fail as a NullPointerException inside get.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public JuridicalListPresenter get()
    {
        // The arguments are evaluated left to right: DriverRestService first, then UserManager. If
        // the module returns null, checkNotNull throws a NullPointerException with the given
        // message.
        return Preconditions.checkNotNull(module.providesJuridicalListPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<JuridicalListPresenter> create(JuridicalListModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new JuridicalListModule_ProvidesJuridicalListPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
