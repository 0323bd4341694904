/*
 * Supplies a CaptureImagePresenter by calling the module's
 * providesCaptureImagePresenter$driverapp_release with a DriverRestService and a UserManager. Both
 * are taken from their providers each time get() is called. The module and both providers are
 * fixed at construction.
 */
package net.pririvel.commons.ui.captureimage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.captureimage.CaptureImagePresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class CaptureImageModule_ProvidesCaptureImagePresenter$commons_releaseFactory implements Factory<CaptureImagePresenter> {
    /**
     * Module whose provides method builds the presenter.
     */
    private final CaptureImageModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public CaptureImageModule_ProvidesCaptureImagePresenter$commons_releaseFactory(CaptureImageModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        // Java asserts only run with assertions enabled; otherwise a null provider is stored and
        // fails with a NullPointerException in get().
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public CaptureImagePresenter get()
    {
        // The DriverRestService is fetched before the UserManager, as Java evaluates arguments
        // left to right; a null presenter makes checkNotNull throw a NullPointerException with
        // this message.
        return Preconditions.checkNotNull(module.providesCaptureImagePresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CaptureImagePresenter> create(CaptureImageModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Each call returns a new factory holding the given module and providers.
        return new CaptureImageModule_ProvidesCaptureImagePresenter$commons_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
