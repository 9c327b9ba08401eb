/*
 * Wires one shared Api object into each screen class that NetComponent declares an inject overload
 * for. A Builder must be given a NetModule before build() runs the private constructor, which
 * calls initialize. initialize chains three caching providers from that module: an OkHttpClient,
 * then a Retrofit built on that client, then an Api built on that Retrofit. It then hands the Api
 * provider to one members injector per activity type. Each inject overload forwards its activity
 * to the matching injector, so the network objects are created no earlier than the first read of
 * the Api provider and are reused afterwards. ShoppingCarActivity is the only overload given a
 * no-op injector.
 */
package com.synelio.app.di;

import com.synelio.app.api.Api;
import com.synelio.app.ui.activity.MainActivity;
import com.synelio.app.ui.activity.MainActivity2;
import com.synelio.app.ui.activity.MainActivity2_MembersInjector;
import com.synelio.app.ui.activity.MainActivity_MembersInjector;
import com.synelio.app.ui.activity.PayActivity;
import com.synelio.app.ui.activity.PayActivity_MembersInjector;
import com.synelio.app.ui.activity.StartActivity;
import com.synelio.app.ui.activity.StartActivity_MembersInjector;
import com.synelio.app.ui.activity.WebViewActivity;
import com.synelio.app.ui.activity.WebViewActivity2;
import com.synelio.app.ui.activity.WebViewActivity2_MembersInjector;
import com.synelio.app.ui.activity.WebViewActivity_MembersInjector;
import com.synelio.app.ui.activity.address.AddressEditActivity;
import com.synelio.app.ui.activity.address.AddressEditActivity_MembersInjector;
import com.synelio.app.ui.activity.address.AddressManagementActivity;
import com.synelio.app.ui.activity.address.AddressManagementActivity_MembersInjector;
import com.synelio.app.ui.activity.car.ShoppingCarActivity;
import com.synelio.app.ui.activity.car.ShoppingCarActivity2;
import com.synelio.app.ui.activity.car.ShoppingCarActivity2_MembersInjector;
import com.synelio.app.ui.activity.goods.CollectGoodsActivity;
import com.synelio.app.ui.activity.goods.CollectGoodsActivity_MembersInjector;
import com.synelio.app.ui.activity.goods.CommentListActivity;
import com.synelio.app.ui.activity.goods.CommentListActivity_MembersInjector;
import com.synelio.app.ui.activity.goods.FindPagerActivity;
import com.synelio.app.ui.activity.goods.FindPagerActivity_MembersInjector;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity_MembersInjector;
import com.synelio.app.ui.activity.goods.GoodsListActivity;
import com.synelio.app.ui.activity.goods.GoodsListActivity_MembersInjector;
import com.synelio.app.ui.activity.goods.HotListActivity;
import com.synelio.app.ui.activity.goods.HotListActivity_MembersInjector;
import com.synelio.app.ui.activity.goods.NewGoodsActivity;
import com.synelio.app.ui.activity.goods.NewGoodsActivity_MembersInjector;
import com.synelio.app.ui.activity.goods.RecommendGoodsActivity;
import com.synelio.app.ui.activity.goods.RecommendGoodsActivity_MembersInjector;
import com.synelio.app.ui.activity.goods.SimpleActivity;
import com.synelio.app.ui.activity.goods.SimpleActivity_MembersInjector;
import com.synelio.app.ui.activity.goods.SimpleListActivity;
import com.synelio.app.ui.activity.goods.SimpleListActivity_MembersInjector;
import com.synelio.app.ui.activity.invoice.InvoiceApplyActivity;
import com.synelio.app.ui.activity.invoice.InvoiceApplyActivity_MembersInjector;
import com.synelio.app.ui.activity.invoice.InvoiceDetailActivity;
import com.synelio.app.ui.activity.invoice.InvoiceDetailActivity_MembersInjector;
import com.synelio.app.ui.activity.invoice.InvoiceEditActivity;
import com.synelio.app.ui.activity.invoice.InvoiceEditActivity_MembersInjector;
import com.synelio.app.ui.activity.invoice.InvoiceManagementActivity;
import com.synelio.app.ui.activity.invoice.InvoiceManagementActivity_MembersInjector;
import com.synelio.app.ui.activity.login.ForgotPasswordActivity;
import com.synelio.app.ui.activity.login.ForgotPasswordActivity_MembersInjector;
import com.synelio.app.ui.activity.login.LoginActivity;
import com.synelio.app.ui.activity.login.LoginActivity_MembersInjector;
import com.synelio.app.ui.activity.login.SetPasswordRegisterActivity;
import com.synelio.app.ui.activity.login.SetPasswordRegisterActivity_MembersInjector;
import com.synelio.app.ui.activity.login.WXBindActivity;
import com.synelio.app.ui.activity.login.WXBindActivity_MembersInjector;
import com.synelio.app.ui.activity.message.MessageListActivity;
import com.synelio.app.ui.activity.message.MessageListActivity_MembersInjector;
import com.synelio.app.ui.activity.message.PersonalMessageActivity;
import com.synelio.app.ui.activity.message.PersonalMessageActivity_MembersInjector;
import com.synelio.app.ui.activity.news.AfficheActivity;
import com.synelio.app.ui.activity.news.AfficheActivity_MembersInjector;
import com.synelio.app.ui.activity.news.AfficheInfoActivity;
import com.synelio.app.ui.activity.news.AfficheInfoActivity_MembersInjector;
import com.synelio.app.ui.activity.news.NewsActivity;
import com.synelio.app.ui.activity.news.NewsActivity_MembersInjector;
import com.synelio.app.ui.activity.news.NewsInfoActivity;
import com.synelio.app.ui.activity.news.NewsInfoActivity_MembersInjector;
import com.synelio.app.ui.activity.order.AfterSaleActivity;
import com.synelio.app.ui.activity.order.AfterSaleActivity_MembersInjector;
import com.synelio.app.ui.activity.order.CommentPublishActivity;
import com.synelio.app.ui.activity.order.CommentPublishActivity_MembersInjector;
import com.synelio.app.ui.activity.order.NegotiateHistoryActivity;
import com.synelio.app.ui.activity.order.NegotiateHistoryActivity_MembersInjector;
import com.synelio.app.ui.activity.order.OrderDetailActivity;
import com.synelio.app.ui.activity.order.OrderDetailActivity_MembersInjector;
import com.synelio.app.ui.activity.order.OrderListActivity;
import com.synelio.app.ui.activity.order.OrderListActivity_MembersInjector;
import com.synelio.app.ui.activity.order.OrderRefundDetailActivity;
import com.synelio.app.ui.activity.order.OrderRefundDetailActivity_MembersInjector;
import com.synelio.app.ui.activity.order.PlatformInActivity;
import com.synelio.app.ui.activity.order.PlatformInActivity_MembersInjector;
import com.synelio.app.ui.activity.order.SureOrderActivity;
import com.synelio.app.ui.activity.order.SureOrderActivity_MembersInjector;
import com.synelio.app.ui.activity.set.AccountSecurityActivity;
import com.synelio.app.ui.activity.set.AccountSecurityActivity_MembersInjector;
import com.synelio.app.ui.activity.set.CertificationActivity;
import com.synelio.app.ui.activity.set.CertificationActivity_MembersInjector;
import com.synelio.app.ui.activity.set.ChangePasswordActivity;
import com.synelio.app.ui.activity.set.ChangePasswordActivity_MembersInjector;
import com.synelio.app.ui.activity.set.ModifyPhoneActivity;
import com.synelio.app.ui.activity.set.ModifyPhoneActivity_MembersInjector;
import com.synelio.app.ui.activity.set.PersonalActivity;
import com.synelio.app.ui.activity.set.PersonalActivity_MembersInjector;
import com.synelio.app.ui.activity.set.RealNameActivity;
import com.synelio.app.ui.activity.set.RealNameActivity_MembersInjector;
import com.synelio.app.ui.activity.set.SettingActivity;
import com.synelio.app.ui.activity.set.SettingActivity_MembersInjector;
import com.synelio.app.ui.activity.shop.RecommendShopListActivity;
import com.synelio.app.ui.activity.shop.RecommendShopListActivity_MembersInjector;
import com.synelio.app.ui.activity.shop.ShopDetailActivity2;
import com.synelio.app.ui.activity.shop.ShopDetailActivity2_MembersInjector;
import com.synelio.app.ui.activity.shop.ShopListActivity;
import com.synelio.app.ui.activity.shop.ShopListActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements NetComponent. Instances come only from builder().build(), because the constructor is
 * private. Each instance owns its own provider chain, so two components yield two separate
 * OkHttpClient, Retrofit and Api graphs that share nothing.
 */
@SuppressWarnings("all")
public final class DaggerNetComponent implements NetComponent {
  /**
   * Wrapped in DoubleCheck, so the client from NetModule is created at most once per component and
   * every later get() returns that same object. The Retrofit provider below reads from this one.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Also cached by DoubleCheck. Its factory is handed provideOkHttpClientProvider, so building
   * Retrofit reuses the component's single client instead of making a fresh one.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * The only dependency passed to the activity injectors. Because it is cached, every activity
   * injected by this component works against the same Api instance.
   */
  private Provider<Api> provideApiProvider;

  /**
   * One injector field per activity type. Each is assigned exactly once in initialize and
   * afterwards only read by the matching inject overload.
   */
  private MembersInjector<StartActivity> startActivityMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<MainActivity2> mainActivity2MembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<OrderListActivity> orderListActivityMembersInjector;

  private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;

  private MembersInjector<OrderRefundDetailActivity> orderRefundDetailActivityMembersInjector;

  private MembersInjector<PlatformInActivity> platformInActivityMembersInjector;

  private MembersInjector<NegotiateHistoryActivity> negotiateHistoryActivityMembersInjector;

  private MembersInjector<AfterSaleActivity> afterSaleActivityMembersInjector;

  /**
   * Same pattern as the fields above. These are not final, but nothing outside initialize writes
   * them, so after construction they never change.
   */
  private MembersInjector<PersonalActivity> personalActivityMembersInjector;

  private MembersInjector<AccountSecurityActivity> accountSecurityActivityMembersInjector;

  private MembersInjector<RealNameActivity> realNameActivityMembersInjector;

  private MembersInjector<CertificationActivity> certificationActivityMembersInjector;

  private MembersInjector<ModifyPhoneActivity> modifyPhoneActivityMembersInjector;

  private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;

  private MembersInjector<CollectGoodsActivity> collectGoodsActivityMembersInjector;

  private MembersInjector<InvoiceManagementActivity> invoiceManagementActivityMembersInjector;

  private MembersInjector<InvoiceEditActivity> invoiceEditActivityMembersInjector;

  private MembersInjector<InvoiceDetailActivity> invoiceDetailActivityMembersInjector;

  private MembersInjector<AddressManagementActivity> addressManagementActivityMembersInjector;

  private MembersInjector<AddressEditActivity> addressEditActivityMembersInjector;

  private MembersInjector<SureOrderActivity> sureOrderActivityMembersInjector;

  private MembersInjector<GoodsDetailActivity> goodsDetailActivityMembersInjector;

  private MembersInjector<NewsActivity> newsActivityMembersInjector;

  private MembersInjector<NewsInfoActivity> newsInfoActivityMembersInjector;

  private MembersInjector<GoodsListActivity> goodsListActivityMembersInjector;

  private MembersInjector<ShopListActivity> shopListActivityMembersInjector;

  private MembersInjector<NewGoodsActivity> newGoodsActivityMembersInjector;

  private MembersInjector<RecommendGoodsActivity> recommendGoodsActivityMembersInjector;

  private MembersInjector<RecommendShopListActivity> recommendShopListActivityMembersInjector;

  private MembersInjector<ShopDetailActivity2> shopDetailActivity2MembersInjector;

  private MembersInjector<CommentListActivity> commentListActivityMembersInjector;

  private MembersInjector<SimpleActivity> simpleActivityMembersInjector;

  private MembersInjector<ForgotPasswordActivity> forgotPasswordActivityMembersInjector;

  private MembersInjector<CommentPublishActivity> commentPublishActivityMembersInjector;

  private MembersInjector<HotListActivity> hotListActivityMembersInjector;

  private MembersInjector<AfficheActivity> afficheActivityMembersInjector;

  private MembersInjector<AfficheInfoActivity> afficheInfoActivityMembersInjector;

  private MembersInjector<WebViewActivity> webViewActivityMembersInjector;

  private MembersInjector<WebViewActivity2> webViewActivity2MembersInjector;

  private MembersInjector<PayActivity> payActivityMembersInjector;

  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private MembersInjector<WXBindActivity> wXBindActivityMembersInjector;

  /**
   * There is no injector field for ShoppingCarActivity. Its overload builds a no-op injector on
   * each call, so only ShoppingCarActivity2 goes through an injector bound to the Api provider.
   */
  private MembersInjector<ShoppingCarActivity2> shoppingCarActivity2MembersInjector;

  private MembersInjector<InvoiceApplyActivity> invoiceApplyActivityMembersInjector;

  private MembersInjector<FindPagerActivity> findPagerActivityMembersInjector;

  private MembersInjector<SetPasswordRegisterActivity> setPasswordRegisterActivityMembersInjector;

  private MembersInjector<SimpleListActivity> simpleListActivityMembersInjector;

  private MembersInjector<PersonalMessageActivity> personalMessageActivityMembersInjector;

  private MembersInjector<MessageListActivity> messageListActivityMembersInjector;

  /**
   * Reachable only from Builder.build(), which has already checked netModule. The assert fires
   * only when the JVM runs with assertions enabled. In a normal run a null builder would instead
   * fail inside initialize when builder.netModule is read.
   */
  private DaggerNetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for callers. It returns an empty Builder whose netModule must be set before
   * build() is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the whole provider graph at construction time but creates no network objects. Each
   * DoubleCheck only records its factory, and the real OkHttpClient, Retrofit and Api are made
   * when get() is first called. Statement order matters because each factory captures the current
   * value of the previous provider field.
   */
  private void initialize(final Builder builder) {

    // Must run first: the Retrofit factory below is passed this field's value. If the Retrofit
    // line ran earlier, it would capture null and fail only later, at first use.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.netModule));

    // Example chain: the first get() on this provider calls provideOkHttpClientProvider.get() once
    // to build Retrofit. A second get() returns the cached Retrofit without touching the client
    // factory again.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(builder.netModule, provideOkHttpClientProvider));

    // Last of the three because it reads provideRetrofitProvider. Every injector created below
    // receives this exact provider object.
    this.provideApiProvider =
        DoubleCheck.provider(
            NetModule_ProvideApiFactory.create(builder.netModule, provideRetrofitProvider));

    // From here on, each injector is given the same provideApiProvider. The first get() on it,
    // from whichever activity is injected first, creates the Api that all the others then share.
    this.startActivityMembersInjector = StartActivity_MembersInjector.create(provideApiProvider);

    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(provideApiProvider);

    this.mainActivity2MembersInjector = MainActivity2_MembersInjector.create(provideApiProvider);

    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(provideApiProvider);

    this.orderListActivityMembersInjector =
        OrderListActivity_MembersInjector.create(provideApiProvider);

    this.orderDetailActivityMembersInjector =
        OrderDetailActivity_MembersInjector.create(provideApiProvider);

    this.orderRefundDetailActivityMembersInjector =
        OrderRefundDetailActivity_MembersInjector.create(provideApiProvider);

    this.platformInActivityMembersInjector =
        PlatformInActivity_MembersInjector.create(provideApiProvider);

    this.negotiateHistoryActivityMembersInjector =
        NegotiateHistoryActivity_MembersInjector.create(provideApiProvider);

    this.afterSaleActivityMembersInjector =
        AfterSaleActivity_MembersInjector.create(provideApiProvider);

    this.personalActivityMembersInjector =
        PersonalActivity_MembersInjector.create(provideApiProvider);

    this.accountSecurityActivityMembersInjector =
        AccountSecurityActivity_MembersInjector.create(provideApiProvider);

    this.realNameActivityMembersInjector =
        RealNameActivity_MembersInjector.create(provideApiProvider);

    this.certificationActivityMembersInjector =
        CertificationActivity_MembersInjector.create(provideApiProvider);

    this.modifyPhoneActivityMembersInjector =
        ModifyPhoneActivity_MembersInjector.create(provideApiProvider);

    this.changePasswordActivityMembersInjector =
        ChangePasswordActivity_MembersInjector.create(provideApiProvider);

    this.collectGoodsActivityMembersInjector =
        CollectGoodsActivity_MembersInjector.create(provideApiProvider);

    this.invoiceManagementActivityMembersInjector =
        InvoiceManagementActivity_MembersInjector.create(provideApiProvider);

    this.invoiceEditActivityMembersInjector =
        InvoiceEditActivity_MembersInjector.create(provideApiProvider);

    this.invoiceDetailActivityMembersInjector =
        InvoiceDetailActivity_MembersInjector.create(provideApiProvider);

    this.addressManagementActivityMembersInjector =
        AddressManagementActivity_MembersInjector.create(provideApiProvider);

    this.addressEditActivityMembersInjector =
        AddressEditActivity_MembersInjector.create(provideApiProvider);

    this.sureOrderActivityMembersInjector =
        SureOrderActivity_MembersInjector.create(provideApiProvider);

    this.goodsDetailActivityMembersInjector =
        GoodsDetailActivity_MembersInjector.create(provideApiProvider);

    // The relative order of these injector assignments does not matter, since none depends on
    // another. Only the three provider assignments above must precede them.
    this.newsActivityMembersInjector = NewsActivity_MembersInjector.create(provideApiProvider);

    this.newsInfoActivityMembersInjector =
        NewsInfoActivity_MembersInjector.create(provideApiProvider);

    this.goodsListActivityMembersInjector =
        GoodsListActivity_MembersInjector.create(provideApiProvider);

    this.shopListActivityMembersInjector =
        ShopListActivity_MembersInjector.create(provideApiProvider);

    this.newGoodsActivityMembersInjector =
        NewGoodsActivity_MembersInjector.create(provideApiProvider);

    this.recommendGoodsActivityMembersInjector =
        RecommendGoodsActivity_MembersInjector.create(provideApiProvider);

    this.recommendShopListActivityMembersInjector =
        RecommendShopListActivity_MembersInjector.create(provideApiProvider);

    this.shopDetailActivity2MembersInjector =
        ShopDetailActivity2_MembersInjector.create(provideApiProvider);

    this.commentListActivityMembersInjector =
        CommentListActivity_MembersInjector.create(provideApiProvider);

    this.simpleActivityMembersInjector = SimpleActivity_MembersInjector.create(provideApiProvider);

    this.forgotPasswordActivityMembersInjector =
        ForgotPasswordActivity_MembersInjector.create(provideApiProvider);

    this.commentPublishActivityMembersInjector =
        CommentPublishActivity_MembersInjector.create(provideApiProvider);

    this.hotListActivityMembersInjector = HotListActivity_MembersInjector.create(provideApiProvider);

    this.afficheActivityMembersInjector = AfficheActivity_MembersInjector.create(provideApiProvider);

    this.afficheInfoActivityMembersInjector =
        AfficheInfoActivity_MembersInjector.create(provideApiProvider);

    this.webViewActivityMembersInjector =
        WebViewActivity_MembersInjector.create(provideApiProvider);

    this.webViewActivity2MembersInjector =
        WebViewActivity2_MembersInjector.create(provideApiProvider);

    this.payActivityMembersInjector = PayActivity_MembersInjector.create(provideApiProvider);

    this.settingActivityMembersInjector = SettingActivity_MembersInjector.create(provideApiProvider);

    this.wXBindActivityMembersInjector = WXBindActivity_MembersInjector.create(provideApiProvider);

    this.shoppingCarActivity2MembersInjector =
        ShoppingCarActivity2_MembersInjector.create(provideApiProvider);

    this.invoiceApplyActivityMembersInjector =
        InvoiceApplyActivity_MembersInjector.create(provideApiProvider);

    this.findPagerActivityMembersInjector =
        FindPagerActivity_MembersInjector.create(provideApiProvider);
    // Adding a new activity follows the same pattern: declare a field, assign it here after
    // provideApiProvider is set, and add an inject overload for the matching NetComponent method.
    this.setPasswordRegisterActivityMembersInjector =
        SetPasswordRegisterActivity_MembersInjector.create(provideApiProvider);
    this.simpleListActivityMembersInjector =
        SimpleListActivity_MembersInjector.create(provideApiProvider);
    this.personalMessageActivityMembersInjector =
        PersonalMessageActivity_MembersInjector.create(provideApiProvider);
    this.messageListActivityMembersInjector =
        MessageListActivity_MembersInjector.create(provideApiProvider);
  }

  /**
   * Delegates to the injector built in initialize. Construction always runs initialize, so the
   * field is already non-null whenever this overload can be called.
   */
  @Override
  public void inject(StartActivity activity) {
    startActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Injecting the same activity object twice repeats the delegation. Any Api it receives is the
   * same cached instance both times, because the provider underneath is a DoubleCheck.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity2 activity) {
    mainActivity2MembersInjector.injectMembers(activity);
  }

  /**
   * Injection runs synchronously on the caller's thread. DoubleCheck guarantees that concurrent
   * first calls from different threads still end up with a single Api.
   */
  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OrderListActivity activity) {
    orderListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OrderDetailActivity activity) {
    orderDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OrderRefundDetailActivity activity) {
    orderRefundDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PlatformInActivity activity) {
    platformInActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NegotiateHistoryActivity activity) {
    negotiateHistoryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AfterSaleActivity activity) {
    afterSaleActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Like every overload here, it relies on the activity type matching the parameter exactly. Java
   * picks the overload from the static type at the call site, not from the runtime subclass.
   */
  @Override
  public void inject(PersonalActivity activity) {
    personalActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AccountSecurityActivity activity) {
    accountSecurityActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RealNameActivity activity) {
    realNameActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CertificationActivity activity) {
    certificationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ModifyPhoneActivity activity) {
    modifyPhoneActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    changePasswordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CollectGoodsActivity activity) {
    collectGoodsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InvoiceManagementActivity activity) {
    invoiceManagementActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InvoiceEditActivity activity) {
    invoiceEditActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InvoiceDetailActivity activity) {
    invoiceDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddressManagementActivity activity) {
    addressManagementActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddressEditActivity activity) {
    addressEditActivityMembersInjector.injectMembers(activity);
  }

  /**
   * A null activity is passed straight through to the injector, with no check in this class.
   * Whatever happens then is decided by the injector.
   */
  @Override
  public void inject(SureOrderActivity activity) {
    sureOrderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GoodsDetailActivity activity) {
    goodsDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewsActivity activity) {
    newsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewsInfoActivity activity) {
    newsInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GoodsListActivity activity) {
    goodsListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopListActivity activity) {
    shopListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewGoodsActivity activity) {
    newGoodsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RecommendGoodsActivity activity) {
    recommendGoodsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RecommendShopListActivity activity) {
    recommendShopListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopDetailActivity2 activity) {
    shopDetailActivity2MembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CommentListActivity activity) {
    commentListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SimpleActivity activity) {
    simpleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ForgotPasswordActivity activity) {
    forgotPasswordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CommentPublishActivity activity) {
    commentPublishActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HotListActivity activity) {
    hotListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AfficheActivity activity) {
    afficheActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AfficheInfoActivity activity) {
    afficheInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WebViewActivity activity) {
    webViewActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WebViewActivity2 activity) {
    webViewActivity2MembersInjector.injectMembers(activity);
  }

  /**
   * No state is kept per activity. The component retains only the injectors and providers, so the
   * injected activity is not referenced after this call returns.
   */
  @Override
  public void inject(PayActivity activity) {
    payActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    settingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WXBindActivity activity) {
    wXBindActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Uses MembersInjectors.noOp(), which sets nothing on the activity. This call therefore never
   * reads the Api provider and cannot trigger creation of the client, Retrofit or Api.
   */
  @Override
  public void inject(ShoppingCarActivity activity) {
    MembersInjectors.<ShoppingCarActivity>noOp().injectMembers(activity);
  }

  /**
   * Unlike the overload just above, this one goes through an injector bound to provideApiProvider,
   * so it shares the cached Api with the other screens.
   */
  @Override
  public void inject(ShoppingCarActivity2 activity) {
    shoppingCarActivity2MembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InvoiceApplyActivity activity) {
    invoiceApplyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FindPagerActivity activity) {
    findPagerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SetPasswordRegisterActivity activity) {
    setPasswordRegisterActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SimpleListActivity activity) {
    simpleListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PersonalMessageActivity activity) {
    personalMessageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MessageListActivity activity) {
    messageListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the single required module. build() refuses to proceed without it, so a component
   * never exists with a null NetModule.
   */
  public static final class Builder {
    /**
     * Stays null until netModule(...) is called. All three provider factories in initialize read
     * this same module object.
     */
    private NetModule netModule;

    /**
     * Private, so callers can obtain a Builder only through DaggerNetComponent.builder().
     */
    private Builder() {}

    /**
     * Returns the interface type, so callers depend on NetComponent rather than on this class.
     * Example: builder().build() without a module throws IllegalStateException with NetModule's
     * canonical class name followed by " must be set".
     */
    public NetComponent build() {
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetComponent(this);
    }

    /**
     * Rejects null at once via Preconditions.checkNotNull rather than deferring the failure to
     * build(). Calling it twice keeps the last module. It returns this builder so calls can be
     * chained.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
