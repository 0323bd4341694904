/*
 * Stores a provider of SelectRoutePresenter and, on each injectMembers call, writes one presenter
 * from it into the given fragment's presenter field. A null fragment throws NullPointerException.
 */
package net.pririvel.user.view.selectroute;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectRouteFragment_MembersInjector implements MembersInjector<SelectRouteFragment> {
    private final Provider<SelectRoutePresenter> presenterProvider;

    public SelectRouteFragment_MembersInjector(Provider<SelectRoutePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SelectRouteFragment> create(Provider<SelectRoutePresenter> presenterProvider) {
        return new SelectRouteFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SelectRouteFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the provider again, so whether fragments share one presenter depends
            // only on the provider passed in.
            instance.presenter = this.presenterProvider.get();
        }
    }
}
