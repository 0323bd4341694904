/*
 * Sets the presenter field of an existing AddInfoFragment from a Dagger provider; the constructor
 * only stores the provider, and injectMembers pulls a presenter on each call.
 */
package net.pririvel.driver.view.captureimage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddInfoFragment_MembersInjector implements MembersInjector<AddInfoFragment> {
  private final Provider<AddInfoPresenter> presenterProvider;

  public AddInfoFragment_MembersInjector(Provider<AddInfoPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddInfoFragment> create(Provider<AddInfoPresenter> presenterProvider) {
    return new AddInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddInfoFragment instance) {
    // A null fragment fails here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
