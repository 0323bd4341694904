/*
 * Supplies a CaptureAvatarPresenter by passing a DriverRestService and a UserManager to the
 * module's providesCaptureAvatarPresenter$driverapp_release. Both are taken from their providers
 * each time get() is called. The three references are fixed at construction.
 */
package net.pririvel.commons.ui.captureimage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.captureimage.CaptureAvatarPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class CaptureAvatarModule_ProvidesCaptureAvatarPresenter$driverapp_releaseFactory implements Factory<CaptureAvatarPresenter> {
    /**
     * Module whose provides method builds the presenter.
     */
    private final CaptureAvatarModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public CaptureAvatarModule_ProvidesCaptureAvatarPresenter$driverapp_releaseFactory(CaptureAvatarModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        // Java asserts only run with assertions enabled; otherwise a null provider is stored and
        // fails with a NullPointerException at the first get().
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public CaptureAvatarPresenter get()
    {
        // The DriverRestService provider is asked before the UserManager provider, since Java
        // evaluates arguments left to right; a null presenter from the module makes checkNotNull
        // throw a NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesCaptureAvatarPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CaptureAvatarPresenter> create(CaptureAvatarModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Each call returns a new factory holding the given module and providers.
        return new CaptureAvatarModule_ProvidesCaptureAvatarPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
