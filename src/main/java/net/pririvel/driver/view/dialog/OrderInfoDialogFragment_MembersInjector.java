/*
 * Sets an OrderInfoDialogFragment's presenter and userManager fields, pulling a value from each
 * provider on every injection.
 */
package net.pririvel.driver.view.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class OrderInfoDialogFragment_MembersInjector
    implements MembersInjector<OrderInfoDialogFragment> {
  private final Provider<OrderInfoDialogPresenter> presenterProvider;

  private final Provider<UserManager> userManagerProvider;

  public OrderInfoDialogFragment_MembersInjector(
      Provider<OrderInfoDialogPresenter> presenterProvider,
      Provider<UserManager> userManagerProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<OrderInfoDialogFragment> create(
      Provider<OrderInfoDialogPresenter> presenterProvider,
      Provider<UserManager> userManagerProvider) {
    return new OrderInfoDialogFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(OrderInfoDialogFragment instance) {
    // A null target fails before either provider is consulted, so no provider work happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned first; if its provider throws, userManager is left unset.
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
