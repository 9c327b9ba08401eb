/*
 * Dagger component that fills the dependency fields of the app's activities with objects built
 * from NetModule. Each activity calls the inject method for its own class on one built instance of
 * this interface, normally during its own setup. That call fills the activity's @Inject fields in
 * place, and the activity can use them only after it returns. Because the component carries
 * @Singleton, every @Singleton binding in NetModule is created once per component instance and
 * then shared by every activity injected through it.
 */
package com.synelio.app.di;

import com.synelio.app.ui.activity.MainActivity;
import com.synelio.app.ui.activity.MainActivity2;
import com.synelio.app.ui.activity.PayActivity;
import com.synelio.app.ui.activity.StartActivity;
import com.synelio.app.ui.activity.WebViewActivity;
import com.synelio.app.ui.activity.WebViewActivity2;
import com.synelio.app.ui.activity.address.AddressEditActivity;
import com.synelio.app.ui.activity.address.AddressManagementActivity;
import com.synelio.app.ui.activity.car.ShoppingCarActivity;
import com.synelio.app.ui.activity.car.ShoppingCarActivity2;
import com.synelio.app.ui.activity.goods.CollectGoodsActivity;
import com.synelio.app.ui.activity.goods.CommentListActivity;
import com.synelio.app.ui.activity.goods.FindPagerActivity;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.app.ui.activity.goods.GoodsListActivity;
import com.synelio.app.ui.activity.goods.HotListActivity;
import com.synelio.app.ui.activity.goods.NewGoodsActivity;
import com.synelio.app.ui.activity.goods.RecommendGoodsActivity;
import com.synelio.app.ui.activity.goods.SimpleActivity;
import com.synelio.app.ui.activity.goods.SimpleListActivity;
import com.synelio.app.ui.activity.invoice.InvoiceApplyActivity;
import com.synelio.app.ui.activity.invoice.InvoiceDetailActivity;
import com.synelio.app.ui.activity.invoice.InvoiceEditActivity;
import com.synelio.app.ui.activity.invoice.InvoiceManagementActivity;
import com.synelio.app.ui.activity.login.ForgotPasswordActivity;
import com.synelio.app.ui.activity.login.LoginActivity;
import com.synelio.app.ui.activity.login.SetPasswordRegisterActivity;
import com.synelio.app.ui.activity.login.WXBindActivity;
import com.synelio.app.ui.activity.message.MessageListActivity;
import com.synelio.app.ui.activity.message.PersonalMessageActivity;
import com.synelio.app.ui.activity.news.AfficheActivity;
import com.synelio.app.ui.activity.news.AfficheInfoActivity;
import com.synelio.app.ui.activity.news.NewsActivity;
import com.synelio.app.ui.activity.news.NewsInfoActivity;
import com.synelio.app.ui.activity.order.AfterSaleActivity;
import com.synelio.app.ui.activity.order.CommentPublishActivity;
import com.synelio.app.ui.activity.order.NegotiateHistoryActivity;
import com.synelio.app.ui.activity.order.OrderDetailActivity;
import com.synelio.app.ui.activity.order.OrderListActivity;
import com.synelio.app.ui.activity.order.OrderRefundDetailActivity;
import com.synelio.app.ui.activity.order.PlatformInActivity;
import com.synelio.app.ui.activity.order.SureOrderActivity;
import com.synelio.app.ui.activity.set.AccountSecurityActivity;
import com.synelio.app.ui.activity.set.CertificationActivity;
import com.synelio.app.ui.activity.set.ChangePasswordActivity;
import com.synelio.app.ui.activity.set.ModifyPhoneActivity;
import com.synelio.app.ui.activity.set.PersonalActivity;
import com.synelio.app.ui.activity.set.RealNameActivity;
import com.synelio.app.ui.activity.set.SettingActivity;
import com.synelio.app.ui.activity.shop.RecommendShopListActivity;
import com.synelio.app.ui.activity.shop.ShopDetailActivity2;
import com.synelio.app.ui.activity.shop.ShopListActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = NetModule.class)
public interface NetComponent {
  /**
   * Dagger picks the fields to fill from the declared parameter type, not the runtime class.
   * Passing a subclass instance fills only fields declared in MainActivity and its superclasses.
   */
  void inject(MainActivity activity);
  void inject(MainActivity2 activity);
  void inject(StartActivity activity);
  void inject(WebViewActivity activity);
  void inject(WebViewActivity2 activity);
  void inject(LoginActivity activity);
  void inject(WXBindActivity activity);
  void inject(GoodsListActivity activity);
  void inject(GoodsDetailActivity activity);
  void inject(FindPagerActivity activity);
  void inject(HotListActivity activity);
  void inject(NewGoodsActivity activity);
  void inject(RecommendGoodsActivity activity);
  /**
   * Each shopping-cart activity has its own method, and each injection fills only the fields
   * declared on that class.
   */
  void inject(ShoppingCarActivity activity);
  void inject(ShoppingCarActivity2 activity);
  void inject(SureOrderActivity activity);
  void inject(OrderListActivity activity);
  void inject(OrderDetailActivity activity);
  void inject(RealNameActivity activity);
  void inject(SettingActivity activity);
  void inject(CollectGoodsActivity activity);
  void inject(SimpleActivity activity);
  void inject(CommentListActivity activity);
  void inject(AddressManagementActivity activity);
  void inject(AddressEditActivity activity);
  void inject(ModifyPhoneActivity activity);
  void inject(ChangePasswordActivity activity);
  void inject(CertificationActivity activity);
  void inject(AfterSaleActivity activity);
  void inject(OrderRefundDetailActivity activity);
  void inject(ForgotPasswordActivity activity);
  void inject(ShopListActivity activity);
  void inject(ShopDetailActivity2 activity);
  void inject(RecommendShopListActivity activity);
  void inject(PlatformInActivity activity);
  void inject(CommentPublishActivity activity);
  void inject(NewsActivity activity);
  void inject(NewsInfoActivity activity);
  void inject(AfficheInfoActivity activity);
  void inject(AfficheActivity activity);
  void inject(NegotiateHistoryActivity activity);
  void inject(AccountSecurityActivity activity);
  void inject(InvoiceApplyActivity activity);
  void inject(InvoiceEditActivity activity);
  void inject(InvoiceDetailActivity activity);
  void inject(InvoiceManagementActivity activity);
  /**
   * PayActivity receives any singleton-scoped objects from the same component instance that the
   * order screens used, so state kept in them is shared across those screens.
   */
  void inject(PayActivity activity);
  void inject(PersonalActivity activity);
  void inject(SetPasswordRegisterActivity activity);
  void inject(SimpleListActivity activity);
  void inject(PersonalMessageActivity activity);
  /**
   * Methods return void and the order of declaration does not matter; Dagger generates one
   * members-injection path for each listed type.
   */
  void inject(MessageListActivity activity);
}
