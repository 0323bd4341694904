/*
 * Wires AddInfoFragment's dependencies. A Builder collects a required AppComponent and an optional
 * AddInfoModule, and build() creates the component. initialize() then chains the providers:
 * DriverRestService comes from the AppComponent and feeds the presenter factory, and the cached
 * presenter provider feeds the fragment's members injector. inject() fills a fragment through that
 * injector, and the presenter provider yields one presenter per component instance.
 */
package net.pririvel.commons.ui.captureimage.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.driver.view.captureimage.AddInfoFragment;
import net.pririvel.driver.view.captureimage.AddInfoFragment_MembersInjector;
import net.pririvel.driver.view.captureimage.AddInfoPresenter;

public final class DaggerAddInfoComponent implements AddInfoComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the presenter and later calls return that
   * same instance.
   */
  private Provider<AddInfoPresenter> providesAddInfoPresenter$commons_releaseProvider;

  private MembersInjector<AddInfoFragment> addInfoFragmentMembersInjector;

  private DaggerAddInfoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these assignments matters: each provider is built from the field assigned just
   * above it, so reordering them would hand a still-null provider downstream.
   */
  private void initialize(final Builder builder) {
    // The REST service is asked of the AppComponent on each get() of this provider, not when it is
    // built.
    this.driverRestServiceProvider =
        new DriverRestServiceProvider(builder.appComponent);

    this.providesAddInfoPresenter$commons_releaseProvider =
        DoubleCheck.provider(
            AddInfoModule_ProvidesAddInfoPresenter$commons_releaseFactory.create(
                builder.addInfoModule, driverRestServiceProvider));

    this.addInfoFragmentMembersInjector =
        AddInfoFragment_MembersInjector.create(providesAddInfoPresenter$commons_releaseProvider);
  }

  @Override
  public void inject(AddInfoFragment arg0) {
    addInfoFragmentMembersInjector.injectMembers(arg0);
  }

  public static final class Builder {
    private AddInfoModule addInfoModule;

    private AppComponent appComponent;

    private Builder() {}

    public AddInfoComponent build() {
      // A missing module is replaced by a new instance, but a missing AppComponent is an error,
      // because the REST service has no other source.
      if (addInfoModule == null) {
        this.addInfoModule = new AddInfoModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddInfoComponent(this);
    }

    public Builder addInfoModule(AddInfoModule addInfoModule) {
      this.addInfoModule = Preconditions.checkNotNull(addInfoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the AppComponent's driverRestService() method to the Provider interface and rejects a
   * null result with NullPointerException.
   */
  private static class DriverRestServiceProvider implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    DriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      return Preconditions.checkNotNull(
          appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
