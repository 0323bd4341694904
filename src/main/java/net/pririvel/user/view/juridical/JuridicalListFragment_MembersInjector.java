/*
 * Fills a JuridicalListFragment's presenter field from a supplied provider. create is a static
 * shortcut for the constructor, and injectMembers needs a non-null fragment, which then gets
 * whatever presenterProvider.get returns at that moment.
 */
package net.pririvel.user.view.juridical;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JuridicalListFragment_MembersInjector implements MembersInjector<JuridicalListFragment> {
  private final Provider<JuridicalListPresenter> presenterProvider;

  public JuridicalListFragment_MembersInjector(Provider<JuridicalListPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<JuridicalListFragment> create(Provider<JuridicalListPresenter> presenterProvider) {  
      return new JuridicalListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(JuridicalListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so whether several fragments share one presenter
    // depends on the provider passed in.
    instance.presenter = presenterProvider.get();
  }

  
}
