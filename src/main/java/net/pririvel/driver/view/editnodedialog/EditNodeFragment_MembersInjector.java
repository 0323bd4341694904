/*
 * Fills the presenter field of an EditNodeFragment from the provider passed at construction. Each
 * injectMembers call asks that provider again, so whether fragments share a presenter depends on
 * the provider.
 */
package net.pririvel.driver.view.editnodedialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditNodeFragment_MembersInjector
    implements MembersInjector<EditNodeFragment> {
  private final Provider<EditNodePresenter> presenterProvider;

  public EditNodeFragment_MembersInjector(
      Provider<EditNodePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditNodeFragment> create(
      Provider<EditNodePresenter> presenterProvider) {
    return new EditNodeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditNodeFragment instance) {
    // A null fragment fails at once with NullPointerException, before the field write is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

}
