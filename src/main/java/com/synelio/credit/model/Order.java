/*
 * Holds the data shapes that carry orders between the client and its order endpoints, with no
 * behavior beyond a few predicates over integer codes. A page of results (Data) holds OrderList
 * rows. Each row holds an OrderAddressVO and a list of OrderGoodsList lines. OrderShop and
 * OrderShopGoods form a second, parallel order shape in which several ids and states are Strings
 * and some weights are ints. The parameter classes carry request inputs for acting on, listing,
 * refunding, surveying and placing orders, while OrderEvent and OrderRefundEvent each wrap one
 * OrderList reference. Every instance is independent and mutable, and no call order is required.
 */
package com.synelio.credit.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 下单
 */
public class Order {
    /**
     * 订单页 视图模型
     */
    public static class OrderList {

        /**
         * afterState is a raw int code read by four predicates further down, each comparing it to
         * fixed values, so adding a new code value means checking all four. A default-built
         * instance leaves it at 0, so an unset value already makes isAfterStateTrigger return
         * true.
         */
        private int afterState;
        /**
         * commentState is stored and returned unchanged, and unlike afterState it has no predicate
         * in this class, so callers interpret its values themselves.
         */
        private int commentState;
        /**
         * countDown is a long, so it can hold values beyond the int range. No unit or conversion
         * is applied here: whatever is set is returned as is.
         */
        private long countDown;
        /**
         * creatime is kept as a String like the other time fields here, so no parsing, ordering or
         * time-zone handling happens in this class.
         */
        private String creatime;
        /**
         * discountMoney and the other money fields in this class are Strings, not numbers, so any
         * sum or comparison needs the caller to parse them first. A null or empty value passes
         * straight through.
         */
        private String discountMoney;
        /**
         * id stays 0 when the no-arg constructor is used. The OrderList(int) constructor sets only
         * this field and leaves every other field at its default.
         */
        private int id;
        /**
         * 订单处理时间
         */
        private String finishTime;
        /**
         * freightMoney is a String here but an int in OrderShop, so moving a value between the two
         * shapes needs a conversion in one direction.
         */
        private String freightMoney;
        /**
         * isAutarky is a primitive boolean, so it reads false until set. Its accessors are named
         * isAutarky and setAutarky, so bean-style accessors expose it as autarky while the field
         * itself is named isAutarky.
         */
        private boolean isAutarky;
        /**
         * isRufendSurvey keeps the raw int. Its boolean view is true only for 1, whereas the
         * isSurvey view is true only for 0, so the two flags are tested against opposite values.
         */
        private int isRufendSurvey;
        /**
         * isSurvey keeps the raw int. getIsSurvey returns it unchanged, while isSurvey() reports
         * true only when it equals 0, so an instance where it was never set reports true.
         */
        private int isSurvey;
        /**
         * orderAddressVO has no default and stays null until set, so code reading address parts
         * through it must handle null.
         */
        private OrderAddressVO orderAddressVO;
        /**
         * The setter stores the given list reference and the getter returns that same reference. A
         * change made through either one is therefore seen by every holder of the list.
         */
        private List<OrderGoodsList> orderGoodsList;
        private String payMoney;
        private String payTime;
        /**
         * payType is a raw int code with no predicate here, and it is returned exactly as set.
         */
        private int payType;
        /**
         * phones is one plain String. The same field appears in OrderState alongside the shop
         * fields, and nothing here keeps the two in step.
         */
        private String phones;
        /**
         * qqNumber is a String, so leading zeros or non-digit text are kept exactly as given.
         */
        private String qqNumber;
        private String remarks;
        /**
         * serialNo is also carried by OrderState and OrderShop as a String, but nothing links
         * these copies.
         */
        private String serialNo;
        /**
         * shopId is an int here, in OrderState and in OrderShop, but a String in
         * OrderExecuteParam.
         */
        private int shopId;
        /**
         * 店铺名称
         */
        private String shopName;
        /**
         * state is an int here but a String in OrderShop and OrderListParam, so comparing a row to
         * a list filter needs a conversion.
         */
        private int state;
        /**
         * 是否自提 0 1
         */
        private int takeSelf;
        /**
         * 自提时间
         */
        private String takeTime;
        /**
         * 合计
         */
        private String totalMoney;
        /**
         * userId is an int here but a String in OrderShop.
         */
        private int userId;
        /**
         * warehouseId is an int here and in OrderShop, so it copies between the two shapes without
         * conversion.
         */
        private int warehouseId;
        /**
         * 损耗费
         */
        private String wastageMoney;

        /**
         * Leaves every field at its Java default: 0 for the int and long fields, false for
         * isAutarky, and null for all references, including orderGoodsList and orderAddressVO.
         */
        public OrderList() {
        }

        /**
         * Sets only id. A row built this way carries no goods list, address or money values until
         * the setters fill them.
         */
        public OrderList(int id) {
            this.id = id;
        }

        /**
         * Changing id has no effect on the orderId values held by the lines in orderGoodsList,
         * since no code here ties them together.
         */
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

        /**
         * True only when afterState is exactly 2. The value 2 is matched by none of the other
         * three predicates.
         */
        public boolean isAfterState() {
            return afterState == 2;
        }

        /**
         * True only when afterState is exactly 3. For example, 3 gives true here and false from
         * the other three predicates.
         */
        public boolean isAfterStateOk() {
            return afterState == 3;
        }

        /**
         * True for -1, 0 and 1. Because 0 is the default, an instance whose afterState was never
         * set reports true. This predicate overlaps isAfterStateRefused at -1, so when both are
         * tested, the order of the checks decides which branch a -1 takes. A value outside -1..3,
         * such as 4, matches none of the four predicates.
         */
        public boolean isAfterStateTrigger() {
            return afterState == 0 || afterState == -1 || afterState == 1;
        }

        /**
         * True only for -1. Since isAfterStateTrigger also returns true for -1, a caller that must
         * tell the two cases apart has to test this predicate first.
         */
        public boolean isAfterStateRefused() {
            return afterState == -1;
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setOrderGoodsList(List<OrderGoodsList> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }

        public List<OrderGoodsList> getOrderGoodsList() {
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

        public void setOrderAddressVO(OrderAddressVO orderAddressVO) {
            this.orderAddressVO = orderAddressVO;
        }

        public OrderAddressVO getOrderAddressVO() {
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
         * Returns the primitive field directly, so the result is false until setAutarky(true) has
         * been called.
         */
        public boolean isAutarky() {
            return isAutarky;
        }

        /**
         * The parameter is named autarky while the field is isAutarky. The assignment needs no
         * this. prefix because the two names differ.
         */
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

        /**
         * Boolean view of the isSurvey int, true only when it is 0. For example, a value of 1
         * yields false, and a never-set field yields true. Java allows this method and the field
         * to share the name because methods and fields live in separate namespaces.
         */
        public boolean isSurvey() {
            return isSurvey == 0;
        }

        public int getIsRufendSurvey() {
            return isRufendSurvey;
        }

        public void setIsRufendSurvey(int isRufendSurvey) {
            this.isRufendSurvey = isRufendSurvey;
        }

        /**
         * True only when isRufendSurvey is 1. A never-set field (0) yields false, the opposite
         * default to isSurvey().
         */
        public boolean isRufendSurvey() {
            return isRufendSurvey == 1;
        }
    }

    /**
     * One product line inside an OrderList. The quantity num is a BigDecimal, so fractional
     * quantities are kept exactly, while prices, weights and thickness are Strings. In the
     * parallel OrderShopGoods, id, orderId and goodsItemId are Strings and the weights are ints.
     */
    public static class OrderGoodsList {
        /**
         * 实际重量
         */
        private String actualWeight;
        private String brandName;
        /**
         * chargeType is a raw int code with no predicate here, and it is returned exactly as set.
         */
        private int chargeType;
        /**
         * 计费重量
         */
        private String chargeWeight;
        private String company;
        /**
         * customMade is an int whose view isCustomMade() is true only for 1. Nothing here ties the
         * customVar size text to this flag, so one may be set without the other.
         */
        private int customMade;
        /**
         * 定制尺寸
         */
        private String customVar;
        /**
         * discountMoney is a per-line String. OrderList has its own discountMoney, and no code
         * here sums the lines into it.
         */
        private String discountMoney;
        /**
         * 材质
         */
        private String essentialColor;
        /**
         * goodsId and goodsItemId are ints here, but goodsItemId is a String in OrderShopGoods and
         * OrderExecuteParam, so passing it between them needs a conversion.
         */
        private int goodsId;
        private int goodsItemId;
        /**
         * 属性 id
         */
        private int id;
        /**
         * 图片
         */
        private String image;
        /**
         * money is the line amount as a String. No code here computes it from onePrice and num.
         */
        private String money;
        /**
         * newOnePrice sits beside onePrice. Both are plain Strings, and no rule here relates one
         * to the other.
         */
        private String newOnePrice;
        /**
         * 属性数量
         */
        private BigDecimal num;
        private String onePrice;
        /**
         * orderId is an int on each line. Nothing checks that it matches the id of the OrderList
         * that holds the line.
         */
        private int orderId;
        /**
         * thickness is a String here but a BigDecimal in OrderShopGoods, so copying between the
         * two shapes needs parsing.
         */
        private String thickness;
        /**
         * 标题
         */
        private String title;
        /**
         * tonsPrice is kept as a String, like the other prices, and never parsed here.
         */
        private String tonsPrice;
        /**
         * wastageMoney is per line. OrderList carries its own wastageMoney, and no code here adds
         * the lines into it.
         */
        private String wastageMoney;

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

        /**
         * Stores the given BigDecimal reference. BigDecimal is immutable, so the shared value
         * cannot change under either holder.
         */
        public void setNum(BigDecimal num) {
            this.num = num;
        }

        public BigDecimal getNum() {
            return num;
        }

        public int getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(int goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public void setCustomVar(String customVar) {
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

        public int getCustomMade() {
            return customMade;
        }

        public void setCustomMade(int customMade) {
            this.customMade = customMade;
        }

        public int getChargeType() {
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

        public String getNewOnePrice() {
            return newOnePrice;
        }

        public void setNewOnePrice(String newOnePrice) {
            this.newOnePrice = newOnePrice;
        }

        /**
         * True only when customMade is 1. A value of 0 or any other number, such as 2, counts as
         * not custom-made.
         */
        public boolean isCustomMade() {
            return customMade == 1;
        }
    }

    /**
     * Delivery address attached to an OrderList. Province, city, area, townName and address are
     * separate Strings that nothing here joins into one line. Next to them are the recipient, tel,
     * trackingNo and sendTime values.
     */
    public static class OrderAddressVO {
        private String address;
        private String area;
        private String city;
        /**
         * id is an int defaulting to 0. It is independent of the order id in OrderList.
         */
        private int id;
        private String province;
        private String recipient;
        /**
         * sendTime is kept as a String with no parsing, like the time fields in OrderList.
         */
        private String sendTime;
        private String tel;
        private String townName;
        /**
         * trackingNo stays null until set. No code here checks its format.
         */
        private String trackingNo;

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
     * One page of OrderList results. The four counters are plain ints taken as given. Nothing
     * derives totalPage from totalCount and pageSize, so inconsistent values, such as totalCount
     * 45 with pageSize 20 and totalPage 1, are returned unchanged.
     */
    public static class Data {
        private int currPage;
        /**
         * list stays null until setList is called. The setter keeps the caller's list reference
         * without copying it.
         */
        private List<OrderList> list;
        private int pageSize;
        private int totalCount;
        private int totalPage;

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
     * Bundle of five values that OrderList also carries: serial number, shop id, shop name,
     * qqNumber and phones. The no-arg constructor leaves the Strings null and shopId 0, while the
     * five-argument constructor sets them all at once.
     */
    public static class OrderState {
        private String serialNo;
        private int shopId;
        private String shopName;
        private String qqNumber;
        private String phones;

        public OrderState() {
            // An explicit call to the Object constructor, which has the same effect as leaving it
            // out.
            super();
        }

        /**
         * The arguments come in the order serialNo, shopId, shopName, qqNumber, phones. The last
         * three are all Strings, so the compiler cannot catch two of them passed in the wrong
         * order.
         */
        public OrderState(String serialNo, int shopId, String shopName, String qqNumber, String phones) {
            this.serialNo = serialNo;
            this.shopId = shopId;
            this.shopName = shopName;
            this.qqNumber = qqNumber;
            this.phones = phones;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getQqNumber() {
            return qqNumber;
        }

        public void setQqNumber(String qqNumber) {
            this.qqNumber = qqNumber;
        }

        public String getPhones() {
            return phones;
        }

        public void setPhones(String phones) {
            this.phones = phones;
        }
    }

    /**
     * Wraps one OrderList reference without copying it, so any change a receiver makes to the row
     * is visible to the sender.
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
     * Same shape as OrderEvent, but a distinct type, so code can tell a refund-related event from
     * a general one by its class alone.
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

    /**
     * Carries only an orderId. The sole constructor requires it, so an instance cannot be created
     * without one.
     */
    public static class OrderActionParam {
        private int orderId;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public OrderActionParam(int orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * Inputs for placing an order. Most values are Strings, including numeric ones such as
     * addressId, goodsItemId, num and shopId, while source, transportType and orderType are ints.
     * Two fields start with set values, and all others start null or 0.
     */
    public static class OrderExecuteParam {

        private String addressId;
        /**
         * cartIds stays null until set. The setter keeps the caller's list reference without
         * copying it.
         */
        private List<Integer> cartIds;
        /**
         * "0" 标准码, "1" 定制码
         */
        private String customMade;
        /**
         * customVar is free text. Nothing here requires it to be present when customMade is "1".
         */
        private String customVar;

        /**
         * goodsItemId is a String here, matching OrderShopGoods but not OrderGoodsList, where it
         * is an int.
         */
        private String goodsItemId;
        /**
         * num is a String here, whereas the goods classes hold quantity as a BigDecimal, so a
         * caller converts between the two.
         */
        private String num;
        /**
         * Holds Remark entries, not RemarkObject, even though the two classes share their first
         * three fields.
         */
        private List<Remark> remark;
        private String orderMethod;
        /**
         * source is an int defaulting to 0 and is separate from orderSource. The two are never
         * cross-checked.
         */
        private int source;
        private int transportType;
        /**
         * orderSource starts as "2" and orderType as 1, so these values are sent unless a setter
         * replaces them.
         */
        private String orderSource = "2";
        private int orderType = 1;
        /**
         * shopId is a String here, unlike the int shopId in OrderList, OrderState and OrderShop.
         */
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
         * Per-item note sent with an order: the item id as a String, the note text, and an int
         * sellerConfirm that defaults to 0.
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
         * Has the same three fields as Remark plus a size list of OrderShopGoods. No code converts
         * between Remark and RemarkObject, so a caller copies the fields by hand.
         */
        public static class RemarkObject {
            private String itemId;
            private String remarks;
            private int sellerConfirm;
            /**
             * size stays null until set, and the setter keeps the caller's list reference without
             * copying it.
             */
            private List<OrderShopGoods> size;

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
     * List request that adds a String state filter to whatever BasePage supplies. The only
     * constructor takes the state, which may be passed as null.
     */
    public static class OrderListParam extends BasePage {
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public OrderListParam(String state) {
            this.state = state;
        }
    }

    /**
     * Refund request. The constructor fixes orderId, while refundContent, refundType and strMoney
     * are filled afterwards, so they read null or 0 until set. strMoney holds the amount as a
     * String.
     */
    public static class OrderRefundParam {
        private int orderId;
        private String refundContent;
        private int refundType;
        private String strMoney;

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
     * Survey request. The constructor requires both orderId and refundId, and argument stays null
     * until setArgument is called.
     */
    public static class OrderSurveyParam {
        private String argument;
        private int orderId;
        private int refundId;

        public OrderSurveyParam(int orderId, int refundId) {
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
     * Second order shape. Several values that are ints in OrderList are Strings here (id, userId,
     * state, afterState, commentState, countDown, takeSelf), while freightMoney goes the other way
     * and is an int. It adds fields OrderList lacks, such as merchantRemarks, sellerConfirm,
     * invoiceApplyId, delayDay, userCouponId, contact, orderPays, read and isSupport, and its
     * lines are OrderShopGoods.
     */
    public static class OrderShop {

        /**
         * afterState is a String here and has none of the predicates OrderList offers, so callers
         * must compare the text themselves.
         */
        private String afterState;
        private String commentState;
        private String contact;
        private String countDown;
        private String creatime;
        private int customMade;
        private String delayDay;
        private String finishTime;
        /**
         * freightMoney is an int here, so fractional amounts cannot be stored, unlike the String
         * form in OrderList.
         */
        private int freightMoney;
        private String id;
        private String invoiceApplyId;
        /**
         * isAutarky is a String with getIsAutarky and setIsAutarky accessors, unlike the boolean
         * isAutarky in OrderList.
         */
        private String isAutarky;
        /**
         * isSupport is a raw int. Its boolean view treats every non-zero value as true.
         */
        private int isSupport;
        private String merchantRemarks;
        private List<OrderShopGoods> orderGoodsList;
        private String orderPays;
        private String payMoney;
        private String payTime;
        /**
         * read is kept as a String, with no boolean view.
         */
        private String read;
        private String remarks;
        /**
         * sellerConfirm is a raw int. Its boolean view is true only for 1.
         */
        private int sellerConfirm;
        private String serialNo;
        private int shopId;
        private String shopName;
        private String state;
        private String takeSelf;
        private String takeTime;
        private String totalMoney;
        private String userCouponId;
        private String userId;
        private int warehouseId;
        private String wastageMoney;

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

        /**
         * True only when sellerConfirm is exactly 1. For example, 2 or -1 gives false.
         */
        public boolean isSellerConfirm() {
            return sellerConfirm == 1;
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

        public int getIsSupport() {
            return isSupport;
        }

        public void setIsSupport(int isSupport) {
            this.isSupport = isSupport;
        }

        /**
         * True for any non-zero value, so 1, 2 and -1 all give true. This differs from the exact
         * "== 1" tests used by isSellerConfirm and isCustomMade.
         */
        public boolean isSupport() {
            return isSupport != 0;
        }
    }

    /**
     * Line item inside OrderShop. num, orderWeight and thickness are BigDecimals, while
     * actualWeight and chargeWeight are ints, so fractional weights can only be kept in
     * orderWeight. id, orderId and goodsItemId are Strings, unlike the ints in OrderGoodsList.
     */
    public static class OrderShopGoods {
        /**
         * 实际重量
         */
        private int actualWeight;
        private String brandName;
        private int chargeType;
        /**
         * 计费重量
         */
        private int chargeWeight;
        /**
         * customMade is a raw int. isCustomMade() is true only for 1, and nothing links it to
         * customVar.
         */
        private int customMade;
        /**
         * 定制尺寸
         */
        private String customVar;
        private String discountMoney;
        /**
         * 材质
         */
        private String essentialColor;
        private int goodsId;
        /**
         * goodsItemId is a String here, while goodsId stays an int.
         */
        private String goodsItemId;
        /**
         * 属性 id
         */
        private String id;
        /**
         * 图片
         */
        private String image;
        /**
         * larghezza is a String kept next to the separate width field. No code here relates one to
         * the other.
         */
        private String larghezza;
        /**
         * 金额
         */
        private String money;
        /**
         * 属性数量
         */
        private BigDecimal num;
        private String onePrice;
        private String orderId;
        /**
         * orderWeight is a BigDecimal that nothing here derives from, or checks against, the int
         * actualWeight and chargeWeight.
         */
        private BigDecimal orderWeight;
        /**
         * position is an int defaulting to 0. Nothing here uses it to order the list.
         */
        private int position;
        /**
         * shopName repeats the shop name per line. Nothing checks it against the shopName of the
         * enclosing OrderShop.
         */
        private String shopName;
        /**
         * 规格id
         */
        private String specId;
        /**
         * 规格标签
         */
        private String specLabel;
        /**
         * thickness is a BigDecimal here, so it keeps exact decimal values, unlike the String form
         * in OrderGoodsList.
         */
        private BigDecimal thickness;
        /**
         * 标题
         */
        private String title;
        private String tonsPrice;
        /**
         * versionId is a long defaulting to 0, and it is returned exactly as set.
         */
        private long versionId;
        /**
         * 体积数量
         */
        private String volumeNum;
        /**
         * wastageMoney is a per-line String. No code here sums it into OrderShop's wastageMoney.
         */
        private String wastageMoney;
        /**
         * 宽度
         */
        private String width;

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

        public void setCustomMade(int customMade) {
            this.customMade = customMade;
        }

        public int getCustomMade() {
            return customMade;
        }

        public void setCustomVar(String customVar) {
            this.customVar = customVar;
        }

        public String getCustomVar() {
            return customVar;
        }

        /**
         * True only when customMade is 1. Any other value, including the default 0, yields false.
         */
        public boolean isCustomMade() {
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

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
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
    }

}
