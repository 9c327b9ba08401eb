/*
 * Dagger component with singleton scope, built from NetModule, that fills TakePictureActivity's
 * injected fields.
 */
package com.synelio.image_search.di;

import com.synelio.image_search.ui.activity.take_picture.TakePictureActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetModule.class})
public interface NetComponent {
    void inject(TakePictureActivity activity);
}
