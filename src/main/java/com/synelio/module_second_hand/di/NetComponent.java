/*
 * Dagger component interface scoped with @Singleton and built from NetModule; each inject overload
 * fills the injectable members of one activity type.
 */
package com.synelio.module_second_hand.di;

import com.synelio.module_second_hand.ui.activity.CreateSecondHandGoodsActivity;
import com.synelio.module_second_hand.ui.activity.MySecondHandActivity;
import com.synelio.module_second_hand.ui.activity.MySecondHandGoodsDetailActivity;
import com.synelio.module_second_hand.ui.activity.PersonalHomePageActivity;
import com.synelio.module_second_hand.ui.activity.SecondHandActivity;
import com.synelio.module_second_hand.ui.activity.SecondHandDetailActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetModule.class})
public interface NetComponent {
  /**
   * 注入
   * @param mSecondHandActivity
   */
  void inject(SecondHandActivity mSecondHandActivity);
    // The overload is picked by the argument's static type, so a subclass passed as its parent
    // type only gets the parent's members injected.
    void inject(MySecondHandActivity mySecondHandActivity);

  /**
   * 注入
   * @param mSecondHandDetailActivity
   */
  void inject(SecondHandDetailActivity mSecondHandDetailActivity);
    void inject(CreateSecondHandGoodsActivity mCreateSecondHandActivity);
    void inject(MySecondHandGoodsDetailActivity mMySecondHandGoodsDetailActivity);
    void inject(PersonalHomePageActivity personalHomePageActivity);

}
