/*
 * Holds the order-related request parameters, response models and event wrappers as static nested
 * classes of one container type. Request objects (list filter, checkout, action, survey and refund
 * parameters) are filled through constructors and setters and carry only data. Response objects
 * nest inside each other: a page envelope holds order rows, and each row holds its address and
 * goods lines. A separate stock-order type holds its own goods lines. Several classes add boolean
 * helpers that turn numeric status codes into yes/no answers by comparing against fixed values; no
 * method here performs I/O or validation, so callers must set every field they need before use.
 */
package com.synelio.app.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Declares no fields or methods of its own; every nested type is static, so each can be created
 * without an Order instance, e.g. new Order.OrderActionParam(5).
 */
public class Order {

    /**
     * List-query filter whose only field beyond the paging base is state. The sole constructor
     * demands it, so no instance exists without a state value, though null is accepted and stored
     * as is. The implicit super() call runs BasePage's no-argument constructor before state is
     * stored.
     */
    public static class OrderListParam extends BasePage {
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public OrderListParam(String state){
            this.state = state;
        }
    }

    public static class OrderExecuteParam {

        private String addressId;
        /**
         * The list may be null or empty and nothing here tells the two apart or removes duplicate
         * ids.
         */
        private List<Integer> cartIds;//编号集合
        private String customMade;//是否定制,0 否 1 是
        private String customVar;//定制规格
        private String goodsItemId;//商品Item id
        private String num;//个数
        /**
         * Typed as Remark entries, not RemarkObject entries, so the size list that RemarkObject
         * carries cannot be placed in this field.
         */
        private List<Remark> remark;//备注
        private String orderMethod;
        /**
         * Both are primitives, so a request whose setters were never called carries 0 for each
         * rather than an absent value.
         */
        private int source;
        private int transportType;

        /**
         * Initialized at construction, so every new instance already carries "2" here until
         * setOrderSource replaces it; a caller that never calls the setter keeps that value.
         */
        private String orderSource= "2";//订单来源
        /**
         * Defaults to 0 on every new instance; only setOrderType changes it, and no check rejects
         * values other than 0 and 1.
         */
        private int orderType = 0;//1-集采 0-普通
        private String shopId;

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public List<Integer> getCartIds() {
            return cartIds;
        }

        public void setCartIds(List<Integer> cartIds) {
            this.cartIds = cartIds;
        }

        public String getCustomMade() {
            return customMade;
        }

        public void setCustomMade(String customMade) {
            this.customMade = customMade;
        }

        public String getCustomVar() {
            return customVar;
        }

        public void setCustomVar(String customVar) {
            this.customVar = customVar;
        }

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public List<Remark> getRemark() {
            return remark;
        }

        public void setRemark(List<Remark> remark) {
            this.remark = remark;
        }

        public String getOrderMethod() {
            return orderMethod;
        }

        public void setOrderMethod(String orderMethod) {
            this.orderMethod = orderMethod;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getTransportType() {
            return transportType;
        }

        public void setTransportType(int transportType) {
            this.transportType = transportType;
        }

        public String getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(String orderSource) {
            this.orderSource = orderSource;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        /**
         * Per-item note for a checkout, keyed by itemId; sellerConfirm is an int that stays 0 when
         * never set.
         */
        public static class Remark {
            private String itemId;
            private String remarks;
            private int sellerConfirm;

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getSellerConfirm() {
                return sellerConfirm;
            }

            public void setSellerConfirm(int sellerConfirm) {
                this.sellerConfirm = sellerConfirm;
            }
        }

        /**
         * Same three fields as Remark plus a size list of OrderShopGoods, reusing the stock-order
         * goods line type for sizing details. The two classes share no supertype, so one cannot be
         * passed where the other is expected.
         */
        public static class RemarkObject {
            private String itemId;
            private String remarks;
            private int sellerConfirm;
            private List<OrderShopGoods> size;//尺寸信息

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getSellerConfirm() {
                return sellerConfirm;
            }

            public void setSellerConfirm(int sellerConfirm) {
                this.sellerConfirm = sellerConfirm;
            }

            public List<OrderShopGoods> getSize() {
                return size;
            }

            public void setSize(List<OrderShopGoods> size) {
                this.size = size;
            }
        }
    }

    /**
     * Wraps a single order id; the one-argument constructor is the only one, so an id must be
     * given up front, and setOrderId can later point the same object at another order.
     */
    public static class OrderActionParam {
        private int orderId;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public OrderActionParam(int orderId){
            this.orderId = orderId;
        }
    }

    public static class OrderSurveyParam {
        private int orderId;
        private int refundId;
        private String argument;

        /**
         * Only orderId and refundId are set here; argument stays null until setArgument is called.
         * For example, new OrderSurveyParam(12, 0) carries order 12, refund 0 and no argument
         * text.
         */
        public OrderSurveyParam(int orderId, int refundId){
            this.orderId = orderId;
            this.refundId = refundId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getRefundId() {
            return refundId;
        }

        public void setRefundId(int refundId) {
            this.refundId = refundId;
        }

        public String getArgument() {
            return argument;
        }

        public void setArgument(String argument) {
            this.argument = argument;
        }
    }

    /**
     * Refund request whose constructor fixes only orderId. That leaves refundContent and strMoney
     * null and refundType and disposeType at 0. Since 0 is not among the values listed for
     * disposeType, a request built without setDisposeType carries a code outside that list.
     */
    public static class OrderRefundParam {
        private int orderId;
        private String refundContent;//退款原因描述
        private int refundType;//	退款类型 代发用
        /**
         * The amount is a String, so no rounding or scale is applied here; whatever text the
         * caller sets, e.g. "12.50", is stored verbatim.
         */
        private String strMoney;//	退款金额 代发用
        private int disposeType; //	处理方式 1-退款退货 2-仅退款

        public int getDisposeType() {
            return disposeType;
        }

        public void setDisposeType(int disposeType) {
            this.disposeType = disposeType;
        }

        public OrderRefundParam(int orderId) {
            this.orderId = orderId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getRefundContent() {
            return refundContent;
        }

        public void setRefundContent(String refundContent) {
            this.refundContent = refundContent;
        }

        public int getRefundType() {
            return refundType;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public String getStrMoney() {
            return strMoney;
        }

        public void setStrMoney(String strMoney) {
            this.strMoney = strMoney;
        }
    }

    /**
     * Paging envelope for order rows. The four counters are independent fields and none is
     * computed from another. Setting totalCount to 25 with pageSize 10 leaves totalPage at
     * whatever was set (0 by default) rather than 3.
     */
    public static class Data {

        private int totalCount;
        private int pageSize;
        private int totalPage;
        private int currPage;
        /**
         * Null until setList is called, so an unset page shows null while an empty page shows an
         * empty list.
         */
        private List<OrderList> list;

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        public void setList(List<OrderList> list) {
            this.list = list;
        }

        public List<OrderList> getList() {
            return list;
        }
    }

    /**
     * One order row: money amounts as Strings, status codes as ints, plus a nested address and
     * goods-line list. The boolean helpers below read afterState, isSurvey and isRufendSurvey;
     * they only compare codes and never change any field.
     */
    public static class OrderList {
        private String shopName;
        /**
         * Read by the four isAfterState helpers below. Each of the codes -1, 0, 1, 2 and 3 makes
         * at least one helper return true, and any other value makes all four return false.
         */
        private int afterState;
        private int commentState;//评论状态：0：待评价，2：已评价
        private int shopId;
        /**
         * A long here, whereas OrderShop keeps its countDown as a String, so a value copied
         * between the two types needs conversion.
         */
        private long countDown;
        private int id;
        private int userId;
        private int warehouseId;
        private int state;//订单状态1.待付款2.待签收（确认收货）3.有售后4.已完成5.待收货6.取消
        private String creatime;
        private String serialNo;
        /**
         * Money fields in this class are Strings and nothing here parses or sums them. payMoney,
         * totalMoney, wastageMoney, discountMoney and freightMoney are therefore only as
         * consistent as whatever set them.
         */
        private String payMoney;//支付金额
        private String totalMoney;//实际金额
        private String wastageMoney;//损耗
        private String discountMoney;//折扣金额
        private String freightMoney;//运费
        private String deliveryUrl;//物流url
        private String deliveryRemark; //物流备注
        private String receiptUrls;//回执单图片url
        private String remarks;//备注
        private String qqNumber;//qqNumber
        private String phones;
        private String takeTime;//收货时间
        private int takeSelf;//是否自提
        private String finishTime;//完成时间
        private String payTime;//支付时间
        /**
         * The boolean getter is isAutarky() and the setter is setAutarky, so bean-style
         * introspection names this property autarky, not isAutarky.
         */
        private boolean isAutarky;//是否自营
        private Order.OrderAddressVO orderAddressVO;
        private List<Order.OrderGoodsList> orderGoodsList;
        private int payType; //是否为支付订单  1:为现金支付 2:为信用账户支付
        /**
         * Note the contrast between the two flags: isSurvey() treats 0 as on, while
         * isRufendSurvey() treats 1 as on, so the same number means opposite things in each.
         */
        private int isSurvey; //是否开启对账(0是 1否)
        private int isRufendSurvey; //是否开启已付款申请对账(0否 1是)

        /**
         * Written out because declaring the id constructor below removes Java's default
         * no-argument constructor; all fields keep their defaults (0, false, null).
         */
        public OrderList(){

        }

        /**
         * Sets only id; every other field keeps its default, so a row built as new OrderList(42)
         * has state 0, afterState 0 and a null goods list.
         */
        public OrderList(int orderId){
            this.id = orderId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setWarehouseId(int warehouseId) {
            this.warehouseId = warehouseId;
        }

        public int getWarehouseId() {
            return warehouseId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setCommentState(int commentState) {
            this.commentState = commentState;
        }

        public int getCommentState() {
            return commentState;
        }

        public void setAfterState(int afterState) {
            this.afterState = afterState;
        }

        public int getAfterState() {
            return afterState;
        }

        public String getPhones() {
            return phones;
        }

        public void setPhones(String phones) {
            this.phones = phones;
        }

        public String getQqNumber() {
            return qqNumber;
        }

        public void setQqNumber(String qqNumber) {
            this.qqNumber = qqNumber;
        }

        public String getDeliveryUrl() {
            return deliveryUrl;
        }

        public void setDeliveryUrl(String deliveryUrl) {
            this.deliveryUrl = deliveryUrl;
        }

        public String getDeliveryRemark() {
            return deliveryRemark;
        }

        public void setDeliveryRemark(String deliveryRemark) {
            this.deliveryRemark = deliveryRemark;
        }

        public String getReceiptUrls() {
            return receiptUrls;
        }

        public void setReceiptUrls(String receiptUrls) {
            this.receiptUrls = receiptUrls;
        }

        /**
         * True only when afterState is 2; no other helper in this class accepts 2, so it never
         * overlaps them.
         */
        public boolean isAfterState() {
            return (afterState == 2);
        }

        //售后成功
        public boolean isAfterStateOk() {
            // True only for 3, which none of the other three helpers accepts.
            return (afterState == 3);
        }

        //待售后
        public boolean isAfterStateTrigger(){
            // Accepts three codes, -1, 0 and 1. Because -1 is included, a refused row also counts
            // here: afterState = -1 makes both this and isAfterStateRefused return true. A caller
            // that tests this first will treat refused rows as pending.
            return (afterState == 0 || afterState == -1 || afterState == 1);
        }

        //已经拒绝
        public boolean isAfterStateRefused() {
            // Matches only -1, a subset of isAfterStateTrigger, so it must be tested before that
            // helper when the two cases need different handling.
            return (afterState == -1);
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setOrderGoodsList(List<Order.OrderGoodsList> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }

        public List<Order.OrderGoodsList> getOrderGoodsList() {
            return orderGoodsList;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setWastageMoney(String wastageMoney) {
            this.wastageMoney = wastageMoney;
        }

        public String getWastageMoney() {
            return wastageMoney;
        }

        public void setFreightMoney(String freightMoney) {
            this.freightMoney = freightMoney;
        }

        public String getFreightMoney() {
            return freightMoney;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public long getCountDown() {
            return countDown;
        }

        public void setOrderAddressVO(Order.OrderAddressVO orderAddressVO) {
            this.orderAddressVO = orderAddressVO;
        }

        public Order.OrderAddressVO getOrderAddressVO() {
            return orderAddressVO;
        }

        public void setTakeSelf(int takeSelf) {
            this.takeSelf = takeSelf;
        }

        public int getTakeSelf() {
            return takeSelf;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setTakeTime(String takeTime) {
            this.takeTime = takeTime;
        }

        public String getTakeTime() {
            return takeTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        /**
         * Returns the field directly; it is false when setAutarky has never been called.
         */
        public boolean isAutarky() {
            return isAutarky;
        }

        public void setAutarky(boolean autarky) {
            isAutarky = autarky;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getIsSurvey() {
            return isSurvey;
        }

        public void setIsSurvey(int isSurvey) {
            this.isSurvey = isSurvey;
        }

        //是否开对账
        public boolean isSurvey() {
            // True only when the code is 0. For example, isSurvey = 0 gives true and isSurvey = 1
            // gives false. Since an unset int is 0, a freshly built row reports true.
            return isSurvey == 0;
        }

        public int getIsRufendSurvey() {
            return isRufendSurvey;
        }

        public void setIsRufendSurvey(int isRufendSurvey) {
            this.isRufendSurvey = isRufendSurvey;
        }

        public boolean isRufendSurvey() {
            // Opposite polarity to isSurvey(): true only for 1, so an unset row holding 0 reports
            // false.
            return isRufendSurvey == 1;
        }
    }

    /**
     * One goods line of an order row. Ids and customMade are ints, while quantity, weights, prices
     * and amounts are Strings. OrderShopGoods instead uses BigDecimal for num and ints for its
     * weights, so moving data between the two line types needs explicit conversion.
     */
    public static class OrderGoodsList {

        private int id;
        private int chargeType;
        private int goodsItemId;
        private int orderId;
        private int goodsId;
        private int customMade;
        private String num;
        private String wastageMoney;
        private String discountMoney;
        private String chargeWeight;
        private String actualWeight;
        private String essentialColor;
        private String tonsPrice;
        private String onePrice;
        private String money;
        private String title;
        private String brandName;
        private String image;
        private String customVar;
        private String company;
        private String thickness;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getNum() {
            return num;
        }

        public int getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(int goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        //        规格属性 是否定制
        public void setCustomVar(String customVar) {
            // Stores the text as given; nothing here checks that it is set only when customMade is
            // 1.
            this.customVar = customVar;
        }

        public String getCustomVar() {
            return customVar;
        }

        public void setWastageMoney(String wastageMoney) {
            this.wastageMoney = wastageMoney;
        }

        public String getWastageMoney() {
            return wastageMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setChargeWeight(String chargeWeight) {
            this.chargeWeight = chargeWeight;
        }

        public String getChargeWeight() {
            return chargeWeight;
        }

        public void setActualWeight(String actualWeight) {
            this.actualWeight = actualWeight;
        }

        public String getActualWeight() {
            return actualWeight;
        }

        public void setEssentialColor(String essentialColor) {
            this.essentialColor = essentialColor;
        }

        public String getEssentialColor() {
            return essentialColor;
        }

        public void setTonsPrice(String tonsPrice) {
            this.tonsPrice = tonsPrice;
        }

        public String getTonsPrice() {
            return tonsPrice;
        }

        public void setOnePrice(String onePrice) {
            this.onePrice = onePrice;
        }

        public String getOnePrice() {
            return onePrice;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney() {
            return money;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        //是否为定制商品
        public int getCustomMade() {
            // Raw code; isCustomMade() below is its boolean form.
            return customMade;
        }

        public void setCustomMade(int customMade) {
            this.customMade = customMade;
        }

        //模式区分
        public int getChargeType() {
            // Returned as stored; no method in this class interprets its values.
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public String getThickness() {
            return thickness;
        }

        public void setThickness(String thickness) {
            this.thickness = thickness;
        }

        public boolean isCustomMade() {
            // True only for 1, so 0, 2 or any other code counts as not custom.
            return customMade == 1;
        }

    }

    /**
     * Delivery address of an order row that also holds trackingNo and sendTime. Those shipment
     * details travel inside this object, since OrderList itself has no such fields.
     */
    public static class OrderAddressVO {
        private int id;
        private String province;
        private String city;
        private String area;
        private String townName;
        private String address;
        private String recipient;
        private String tel;
        private String trackingNo;
        private String sendTime;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince() {
            return province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea() {
            return area;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }

        public String getTownName() {
            return townName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        public String getRecipient() {
            return recipient;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTel() {
            return tel;
        }

        public void setTrackingNo(String trackingNo) {
            this.trackingNo = trackingNo;
        }

        public String getTrackingNo() {
            return trackingNo;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getSendTime() {
            return sendTime;
        }
    }

    /**
     * Event wrapper around one OrderList, with the same single field as OrderRefundEvent, so only
     * the class tells the two apart. It keeps the reference it is given, so later changes to that
     * OrderList are visible through getOrderList.
     */
    public static class OrderEvent {

        private OrderList orderList;

        public OrderEvent(OrderList orderList) {
            this.orderList = orderList;
        }

        public OrderList getOrderList() {
            return orderList;
        }

        public void setOrderList(OrderList orderList) {
            this.orderList = orderList;
        }
    }

    /**
     * Same shape as OrderEvent but a distinct type, so a receiver matching on class can handle
     * refunds separately; the OrderList reference is held, not copied.
     */
    public static class OrderRefundEvent {

        private OrderList orderList;

        public OrderRefundEvent(OrderList orderList) {
            this.orderList = orderList;
        }

        public OrderList getOrderList() {
            return orderList;
        }

        public void setOrderList(OrderList orderList) {
            this.orderList = orderList;
        }
    }

    //备货单
    public static class OrderShop {
        /**
         * Stock order carrying its own goods lines. Compared with OrderList, id, userId, state,
         * afterState and countDown are Strings here, and freightMoney is an int while the other
         * amounts are Strings. Values therefore cannot be copied field for field between the two
         * classes without conversion.
         */
        private String id;
        private String userId;
        private int warehouseId;
        private int shopId;
        private String serialNo;//备货订单号
        private String totalMoney;//商品总金额
        private String payMoney;//支付金额
        private String wastageMoney; //损耗计算益出
        /**
         * Unlike the String money fields around it, freight is an int, so a fractional amount
         * cannot be held here.
         */
        private int freightMoney;
        private String remarks;//备注
        private String merchantRemarks;//商家备注
        /**
         * Independent of sellerConfirm below; isSellerConfirm() reads only sellerConfirm, so
         * nothing ties the two codes together.
         */
        private int customMade;//执行单是否定制：0-否 1-是
        private int sellerConfirm; //确认定制(0-否 1是)
        private String takeSelf;//是否自提
        private String state;
        private String commentState;//商品评论状态 0-未评论 2-已评论
        private String afterState;//售后状态
        private String creatime;//创建时间
        private String payTime;//支付时间
        private String takeTime;//用户签收时间
        /**
         * Kept as a String with no boolean helper, unlike sellerConfirm and isSupport, so callers
         * compare the text themselves.
         */
        private String read;//是否已读 1-已读 0-未读
        private String invoiceApplyId;//开票申请编号
        private String delayDay;//延期收货天数
        private String finishTime;//订单完成时间
        private String userCouponId;//用户优惠券编号
        private String contact;//自提联系人
        private String orderPays;//执行单方式
        private String countDown;//计时器
        private String isAutarky;//是否自营
        private String shopName;
        /**
         * Holds OrderShopGoods lines, not OrderGoodsList lines, so a stock order and an order row
         * carry different line types.
         */
        private List<OrderShopGoods> orderGoodsList;
        private int isSupport;//是否支持对账

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public void setWarehouseId(int warehouseId) {
            this.warehouseId = warehouseId;
        }

        public int getWarehouseId() {
            return warehouseId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setWastageMoney(String wastageMoney) {
            this.wastageMoney = wastageMoney;
        }

        public String getWastageMoney() {
            return wastageMoney;
        }

        public void setFreightMoney(int freightMoney) {
            this.freightMoney = freightMoney;
        }

        public int getFreightMoney() {
            return freightMoney;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setMerchantRemarks(String merchantRemarks) {
            this.merchantRemarks = merchantRemarks;
        }

        public String getMerchantRemarks() {
            return merchantRemarks;
        }

        public void setSellerConfirm(int sellerConfirm) {
            this.sellerConfirm = sellerConfirm;
        }

        public int getSellerConfirm() {
            return sellerConfirm;
        }

        public boolean isSellerConfirm() {
            // True only when sellerConfirm is 1; the unset default 0 and any other code, such as
            // 2, return false.
            return (sellerConfirm == 1);
        }

        public void setCustomMade(int customMade) {
            this.customMade = customMade;
        }

        public int getCustomMade() {
            return customMade;
        }

        public void setTakeSelf(String takeSelf) {
            this.takeSelf = takeSelf;
        }

        public String getTakeSelf() {
            return takeSelf;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public void setCommentState(String commentState) {
            this.commentState = commentState;
        }

        public String getCommentState() {
            return commentState;
        }

        public void setAfterState(String afterState) {
            this.afterState = afterState;
        }

        public String getAfterState() {
            return afterState;
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setTakeTime(String takeTime) {
            this.takeTime = takeTime;
        }

        public String getTakeTime() {
            return takeTime;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public String getRead() {
            return read;
        }

        public void setInvoiceApplyId(String invoiceApplyId) {
            this.invoiceApplyId = invoiceApplyId;
        }

        public String getInvoiceApplyId() {
            return invoiceApplyId;
        }

        public void setDelayDay(String delayDay) {
            this.delayDay = delayDay;
        }

        public String getDelayDay() {
            return delayDay;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setUserCouponId(String userCouponId) {
            this.userCouponId = userCouponId;
        }

        public String getUserCouponId() {
            return userCouponId;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getContact() {
            return contact;
        }

        public void setOrderGoodsList(List<OrderShopGoods> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }

        public List<OrderShopGoods> getOrderGoodsList() {
            return orderGoodsList;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setOrderPays(String orderPays) {
            this.orderPays = orderPays;
        }

        public String getOrderPays() {
            return orderPays;
        }

        public void setCountDown(String countDown) {
            this.countDown = countDown;
        }

        public String getCountDown() {
            return countDown;
        }

        public void setIsAutarky(String isAutarky) {
            this.isAutarky = isAutarky;
        }

        public String getIsAutarky() {
            return isAutarky;
        }

        //是否支持对账
        public int getIsSupport() {
            // Raw code; isSupport() below turns any non-zero value into true.
            return isSupport;
        }

        public void setIsSupport(int isSupport) {
            this.isSupport = isSupport;
        }

        public boolean isSupport() {
            // Tests for non-zero rather than equality with 1, so 1, 2 and -1 all return true and
            // only 0, the unset default, returns false.
            return isSupport != 0;
        }

    }

    /**
     * Goods line of a stock order, also reused by RemarkObject for size details. num, orderWeight
     * and thickness are BigDecimal while chargeWeight and actualWeight are ints. A fractional
     * weight can be kept in orderWeight but not in the two int weights.
     */
    public static class OrderShopGoods {

        private BigDecimal num;
        private BigDecimal orderWeight;
        private String id;
        private String orderId;
        private int customMade;//是否定制,0 否 1 是
        private String customVar;//定制规格
        /**
         * A long, unlike the other ids in this class, which are Strings or ints.
         */
        private long versionId;
        private int chargeType;//模式
        private String goodsItemId;
        private int goodsId;
        private String specId;
        private String specLabel;
        private String wastageMoney; //损耗计算
        private String discountMoney;//折扣金额
        private int chargeWeight; //计费重量
        private int actualWeight; //实际重量
        private String essentialColor;//基本颜色
        private String tonsPrice;
        private String onePrice;
        private String money;
        private String shopName;
        private String title;
        private String brandName;
        private String volumeNum;
        private String image;
        /**
         * Separate from width; the two Strings are set independently and neither is derived from
         * the other.
         */
        private String larghezza;
        private String width;
        private BigDecimal thickness;
        /**
         * An int that stays 0 when unset; no method in this class reads it or sorts by it.
         */
        private int position;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setVersionId(long versionId) {
            this.versionId = versionId;
        }

        public long getVersionId() {
            return versionId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setSpecId(String specId) {
            this.specId = specId;
        }

        public String getSpecId() {
            return specId;
        }

        public void setSpecLabel(String specLabel) {
            this.specLabel = specLabel;
        }

        public String getSpecLabel() {
            return specLabel;
        }

        public void setNum(BigDecimal num) {
            this.num = num;
        }

        public BigDecimal getNum() {
            return num;
        }

        public void setWastageMoney(String wastageMoney) {
            this.wastageMoney = wastageMoney;
        }

        public String getWastageMoney() {
            return wastageMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

//        定制
        public void setCustomMade(int customMade) {
            // Stores the code unchecked, so values other than 0 and 1 are kept, and isCustomMade()
            // then returns false for them.
            this.customMade = customMade;
        }

        public int getCustomMade() {
            return customMade;
        }

//        定制规格
        public void setCustomVar(String customVar) {
            // The text is kept whether or not customMade is 1; nothing here clears it when the
            // line is not custom.
            this.customVar = customVar;
        }

        public String getCustomVar() {
            return customVar;
        }

        public boolean isCustomMade() {
            // True only for 1; the unset default 0 and any other stored code return false.
            return customMade == 1;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney() {
            return money;
        }

        public void setOrderWeight(BigDecimal orderWeight) {
            this.orderWeight = orderWeight;
        }

        public BigDecimal getOrderWeight() {
            return orderWeight;
        }

        public void setChargeWeight(int chargeWeight) {
            this.chargeWeight = chargeWeight;
        }

        public int getChargeWeight() {
            return chargeWeight;
        }

        public void setActualWeight(int actualWeight) {
            this.actualWeight = actualWeight;
        }

        public int getActualWeight() {
            return actualWeight;
        }

        public void setEssentialColor(String essentialColor) {
            this.essentialColor = essentialColor;
        }

        public String getEssentialColor() {
            return essentialColor;
        }

        public void setTonsPrice(String tonsPrice) {
            this.tonsPrice = tonsPrice;
        }

        public String getTonsPrice() {
            return tonsPrice;
        }

        public void setOnePrice(String onePrice) {
            this.onePrice = onePrice;
        }

        public String getOnePrice() {
            return onePrice;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setVolumeNum(String volumeNum) {
            this.volumeNum = volumeNum;
        }

        public String getVolumeNum() {
            return volumeNum;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public String getLarghezza() {
            return larghezza;
        }

        public void setLarghezza(String larghezza) {
            this.larghezza = larghezza;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public BigDecimal getThickness() {
            return thickness;
        }

        public void setThickness(BigDecimal thickness) {
            this.thickness = thickness;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
