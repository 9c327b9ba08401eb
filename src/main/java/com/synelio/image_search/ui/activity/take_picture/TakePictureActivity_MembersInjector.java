/*
 * Sets TakePictureActivity's api field to the ISApi that its provider returns, through a Dagger
 * members injector.
 */
package com.synelio.image_search.ui.activity.take_picture;

import com.synelio.image_search.api.ISApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakePictureActivity_MembersInjector
    implements MembersInjector<TakePictureActivity> {
  private final Provider<ISApi> apiProvider;

  public TakePictureActivity_MembersInjector(Provider<ISApi> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<TakePictureActivity> create(Provider<ISApi> apiProvider) {
    return new TakePictureActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(TakePictureActivity instance) {
    // A null target is rejected with a clear message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider again and stores whatever ISApi it returns at that point.
    instance.api = apiProvider.get();
  }
}
