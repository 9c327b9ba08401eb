/*
 * Groups the data shapes of the second-hand goods module as static nested classes: brand, standard
 * colour and category lookups, the publish form, shelf operations, my paged goods list, the goods
 * detail and the mall search. The JSONField mark on OrderListParam shows these objects go through
 * fastjson, which reads and writes them through their getters and setters, so those method names
 * fix the JSON keys. Paged parameters start at page 1 with 10 rows. Response lists start as empty
 * ArrayLists, so a response without that key yields an empty list rather than null. OperationEvent
 * carries one row of my goods list as a single object.
 */
package com.synelio.module_second_hand.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.synelio.filtrate.model.Classify;
import com.synelio.goods.model.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手商品（闲纸）
 */
public class SecondHandGoods {

    /** 品牌 */
    public static class Brand {
        /**
         * Both fields stay null unless the parsed JSON or a setter fills them; the class has only
         * the implicit no-argument constructor.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** 标准色: value is its colour, e.g. "#FFFFFF" */
    public static class StandardColor {
        /**
         * id, name and value are plain strings with no format check here, so a value that is not a
         * valid colour text passes through unchanged.
         */
        private String id;
        private String name;
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** 品类 */
    public static class Category {
        private String id;
        private String label;

        /**
         * Kept beside the two-argument constructor because declaring any constructor removes the
         * implicit one, and code that builds a Category with no arguments, such as a parser, still
         * needs it.
         */
        public Category() {
        }

        /**
         * Builds a category from known values; for example, new Category("12", "Kraft") gives
         * getId() "12" and getLabel() "Kraft".
         */
        public Category(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /** parent category id; "" asks for the top level */
    public static class CategoryParam {
        /**
         * Starts null, so a caller must set it, to "" or to a parent id, before the object is
         * sent.
         */
        private String param;

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }

    /** true when the goods waits for the platform's review */
    public static class Examine {
        /**
         * A primitive defaulting to false, so a response without this key reads as not waiting for
         * review.
         */
        private boolean examine;

        public boolean isExamine() {
            return examine;
        }

        public void setExamine(boolean examine) {
            this.examine = examine;
        }
    }

    /** 发布: prices in hundredths, inventory in millionths of a ton */
    public static class PublishGoodsParam {
        /**
         * Every field is a nullable String or list, numbers such as prices, weight and inventory
         * included. Values are sent exactly as the caller formats them, and nothing in this class
         * checks or converts them.
         */
        private String goodsSurplusId;
        /**
         * Info declares a field of the same name and type, so a value can be copied straight
         * across. Nothing in this class reads redisKey or handle.
         */
        private String redisKey;
        private String handle;
        private String goodsType;
        private String type;
        private String title;
        private String essentialColor;
        private String chargeWeight;
        /**
         * larghezza and width are two separate keys; setting one does not fill the other.
         */
        private String larghezza;
        private String width;
        /**
         * The three price fields are independent. None is derived from another here, so each price
         * that is meant to be sent must be set on its own.
         */
        private String tonsPrice;
        private String onePrice;
        private String squarePrice;
        private String inventory;
        /**
         * sample is a String here, while OrderList.sample is a boolean and Info has both a String
         * sample and a boolean sampled. A value copied between them must be converted by the
         * caller.
         */
        private String sample;
        private String contacts;
        private String contactsPhone;
        private String explains;
        /**
         * The four region levels are sent as codes only. Info returns both codes and names, so
         * when filling this form from Info, take the ...Code fields.
         */
        private String provinceCode;
        private String cityCode;
        private String areaCode;
        private String townCode;
        /**
         * Ids and names are sent in pairs for the category, the category item and the brand.
         * Nothing keeps a name in step with its id, so set both together.
         */
        private String categoryId;
        private String categoryName;
        private String categoryItemId;
        private String categoryItemName;
        private String brandId;
        private String brandName;
        /**
         * Starts null, unlike Info.images. Under fastjson's default of skipping nulls, an
         * untouched form sends no images key rather than an empty array.
         */
        private List<String> images;
        /**
         * Holds Integers, unlike the String ids used elsewhere in this file. It starts null, like
         * images.
         */
        private List<Integer> matchColors;

        public String getGoodsSurplusId() {
            return goodsSurplusId;
        }

        public void setGoodsSurplusId(String goodsSurplusId) {
            this.goodsSurplusId = goodsSurplusId;
        }

        public String getRedisKey() {
            return redisKey;
        }

        public void setRedisKey(String redisKey) {
            this.redisKey = redisKey;
        }

        public String getHandle() {
            return handle;
        }

        public void setHandle(String handle) {
            this.handle = handle;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEssentialColor() {
            return essentialColor;
        }

        public void setEssentialColor(String essentialColor) {
            this.essentialColor = essentialColor;
        }

        public String getChargeWeight() {
            return chargeWeight;
        }

        public void setChargeWeight(String chargeWeight) {
            this.chargeWeight = chargeWeight;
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

        public String getTonsPrice() {
            return tonsPrice;
        }

        public void setTonsPrice(String tonsPrice) {
            this.tonsPrice = tonsPrice;
        }

        public String getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(String onePrice) {
            this.onePrice = onePrice;
        }

        public String getSquarePrice() {
            return squarePrice;
        }

        public void setSquarePrice(String squarePrice) {
            this.squarePrice = squarePrice;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public String getSample() {
            return sample;
        }

        public void setSample(String sample) {
            this.sample = sample;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }

        public String getExplains() {
            return explains;
        }

        public void setExplains(String explains) {
            this.explains = explains;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getTownCode() {
            return townCode;
        }

        public void setTownCode(String townCode) {
            this.townCode = townCode;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryItemId() {
            return categoryItemId;
        }

        public void setCategoryItemId(String categoryItemId) {
            this.categoryItemId = categoryItemId;
        }

        public String getCategoryItemName() {
            return categoryItemName;
        }

        public void setCategoryItemName(String categoryItemName) {
            this.categoryItemName = categoryItemName;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * Stores the caller's list itself, so later changes to that list also show up in this
         * parameter.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<Integer> getMatchColors() {
            return matchColors;
        }

        public void setMatchColors(List<Integer> matchColors) {
            this.matchColors = matchColors;
        }
    }

    /** operation: SHAppConst.SURPLUS_SHELVES ... SURPLUS_DELETE */
    public static class OperationParam {
        private String goodsSurplusId;
        private String operation;

        /**
         * Takes both values at once; the setters allow one object to be reused for another goods
         * or another operation.
         */
        public OperationParam(String goodsSurplusId, String operation) {
            this.goodsSurplusId = goodsSurplusId;
            this.operation = operation;
        }

        public String getGoodsSurplusId() {
            return goodsSurplusId;
        }

        public void setGoodsSurplusId(String goodsSurplusId) {
            this.goodsSurplusId = goodsSurplusId;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }
    }

    /** my goods of one state, a page at a time */
    public static class OrderListParam {
        /**
         * Passed exactly as given, with no check against a fixed set of values in this class.
         */
        private String state;
        /**
         * Pages are numbered from 1, the value isHomePage() compares against; limit is the page
         * size and starts at 10.
         */
        private int curPage = 1;
        private int limit = 10;

        public OrderListParam(String state) {
            this.state = state;
        }

        /**
         * serialize = false keeps this out of the written JSON. Without it, fastjson would treat
         * isHomePage as a getter and add a homePage key to the request.
         */
        @JSONField(serialize = false)
        public boolean isHomePage() {
            // Computed from curPage on each call rather than stored, so it always matches the
            // current page. For example, curPage 1 gives true; after setCurPage(2) it gives false,
            // and setCurPage(1) makes it true again.
            return curPage == 1;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getCurPage() {
            return curPage;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }

    /**
     * Holds one page of my goods rows plus a total count. total is copied as given, and nothing
     * here compares it with list.size().
     */
    public static class Data {
        /**
         * Starts empty, so a response without a list key still gives an iterable list. An explicit
         * null in the JSON would still go through setList and leave it null.
         */
        private List<OrderList> list = new ArrayList<>();
        private int total;

        public List<OrderList> getList() {
            return list;
        }

        public void setList(List<OrderList> list) {
            // Stores the given list object itself rather than copying its rows.
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /** one of my goods */
    public static class OrderList {
        /**
         * Carries both goodsSurplusId and goodsItemId, so one row can build an InfoParam for
         * either of the two detail requests.
         */
        private String goodsSurplusId;
        private String goodsItemId;
        private String image;
        private String goodsName;
        private String tonsPrice;
        private String squarePrice;
        private String inventory;
        /**
         * A primitive here, so it reads false when the key is absent.
         */
        private boolean sample;
        /**
         * This row's own state string, separate from the filter in OrderListParam. No constants
         * for it are defined in this file, so it is compared as plain text.
         */
        private String state;
        /**
         * Kept as the server's text and not parsed into a date here. remark likewise stays null
         * when absent.
         */
        private String examineTime;
        private String remark;

        public String getGoodsSurplusId() {
            return goodsSurplusId;
        }

        public void setGoodsSurplusId(String goodsSurplusId) {
            this.goodsSurplusId = goodsSurplusId;
        }

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getTonsPrice() {
            return tonsPrice;
        }

        public void setTonsPrice(String tonsPrice) {
            this.tonsPrice = tonsPrice;
        }

        public String getSquarePrice() {
            return squarePrice;
        }

        public void setSquarePrice(String squarePrice) {
            this.squarePrice = squarePrice;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public boolean isSample() {
            return sample;
        }

        public void setSample(boolean sample) {
            this.sample = sample;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getExamineTime() {
            return examineTime;
        }

        public void setExamineTime(String examineTime) {
            this.examineTime = examineTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Wraps one OrderList row so it can be passed on as a single object. It holds that same row
     * object, so changes made through getOrder() show wherever the row is also held.
     */
    public static class OperationEvent {
        private OrderList order;

        public OperationEvent(OrderList order) {
            this.order = order;
        }

        public OrderList getOrder() {
            return order;
        }

        public void setOrder(OrderList order) {
            this.order = order;
        }
    }

    /**
     * Declares no fields, so fastjson writes it as an empty JSON object.
     */
    public static class OrderActionParam {
    }

    /** goodsSurplusId for goodsSurplus/info, goodsItemId for goods/base/info */
    public static class InfoParam {
        /**
         * One id field serves both detail requests; the caller decides which kind of id to put in.
         */
        private String id;

        public InfoParam(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /** 商品详情: prices in yuan, inventory in tons */
    public static class Info {
        /**
         * Fields absent from the JSON keep their defaults: null for the Strings and sellerId,
         * false for sampled and login, and empty lists for images and colorList.
         */
        private String goodsSurplusId;
        private String goodsItemId;
        private String redisKey;
        private String state;
        private String remark;
        private String goodsType;
        private String type;
        private String title;
        private String brandId;
        private String brandName;
        private String categoryId;
        private String categoryName;
        private String categoryItemId;
        private String categoryItemName;
        /**
         * essentialColor and color are separate strings, and neither is derived from the other
         * here.
         */
        private String essentialColor;
        private String color;
        /**
         * chargeWeight, weight and specifications are three separate text fields, kept as the
         * server sends them.
         */
        private String chargeWeight;
        private String weight;
        private String specifications;
        private String larghezza;
        private String width;
        private String tonsPrice;
        private String squarePrice;
        private String onePrice;
        private String inventory;
        /**
         * sample (String) and sampled (boolean) are separate JSON keys filled independently. Check
         * sampled for a true or false answer, since sample is only text.
         */
        private String sample;
        private boolean sampled;
        private String contacts;
        private String contactsPhone;
        private String explains;
        /**
         * Each region level arrives as a code and a name. address is a separate string and is not
         * built from these parts here.
         */
        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;
        private String areaCode;
        private String areaName;
        private String townCode;
        private String townName;
        private String address;
        /**
         * Starts empty, so a detail without images gives an empty list. setImages can still
         * replace it with null if the JSON says so.
         */
        private List<String> images = new ArrayList<>();
        /**
         * Holds whole StandardColor objects, so each entry keeps its id, name and value together.
         */
        private List<StandardColor> colorList = new ArrayList<>();
        /**
         * A boxed Long, so a missing seller id reads as null; unboxing it into a long would then
         * throw NullPointerException.
         */
        private Long sellerId;
        private String sellerName;
        private String sellerIcon;
        private String sellerType;
        /**
         * A primitive, so it reads false when the response does not include login.
         */
        private boolean login;

        public String getGoodsSurplusId() {
            return goodsSurplusId;
        }

        public void setGoodsSurplusId(String goodsSurplusId) {
            this.goodsSurplusId = goodsSurplusId;
        }

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public String getRedisKey() {
            return redisKey;
        }

        public void setRedisKey(String redisKey) {
            this.redisKey = redisKey;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryItemId() {
            return categoryItemId;
        }

        public void setCategoryItemId(String categoryItemId) {
            this.categoryItemId = categoryItemId;
        }

        public String getCategoryItemName() {
            return categoryItemName;
        }

        public void setCategoryItemName(String categoryItemName) {
            this.categoryItemName = categoryItemName;
        }

        public String getEssentialColor() {
            return essentialColor;
        }

        public void setEssentialColor(String essentialColor) {
            this.essentialColor = essentialColor;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getChargeWeight() {
            return chargeWeight;
        }

        public void setChargeWeight(String chargeWeight) {
            this.chargeWeight = chargeWeight;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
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

        public String getTonsPrice() {
            return tonsPrice;
        }

        public void setTonsPrice(String tonsPrice) {
            this.tonsPrice = tonsPrice;
        }

        public String getSquarePrice() {
            return squarePrice;
        }

        public void setSquarePrice(String squarePrice) {
            this.squarePrice = squarePrice;
        }

        public String getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(String onePrice) {
            this.onePrice = onePrice;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public String getSample() {
            return sample;
        }

        public void setSample(String sample) {
            this.sample = sample;
        }

        public boolean isSampled() {
            return sampled;
        }

        public void setSampled(boolean sampled) {
            this.sampled = sampled;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }

        public String getExplains() {
            return explains;
        }

        public void setExplains(String explains) {
            this.explains = explains;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getTownCode() {
            return townCode;
        }

        public void setTownCode(String townCode) {
            this.townCode = townCode;
        }

        public String getTownName() {
            return townName;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<StandardColor> getColorList() {
            return colorList;
        }

        public void setColorList(List<StandardColor> colorList) {
            this.colorList = colorList;
        }

        public Long getSellerId() {
            return sellerId;
        }

        public void setSellerId(Long sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getSellerIcon() {
            return sellerIcon;
        }

        public void setSellerIcon(String sellerIcon) {
            this.sellerIcon = sellerIcon;
        }

        public String getSellerType() {
            return sellerType;
        }

        public void setSellerType(String sellerType) {
            this.sellerType = sellerType;
        }

        public boolean isLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }
    }

    /** 余货商城搜索 */
    public static class SearchGoodsParam {
        /**
         * keyword and sort are sent as given. page starts at 1 and size at 10, the same defaults
         * as curPage and limit in OrderListParam under other key names.
         */
        private String keyword;
        private int page = 1;
        private int size = 10;
        private String sort;
        /**
         * A category filter object from the filtrate module. When set, it is written as a nested
         * JSON object inside this request; it starts null.
         */
        private Classify.GoodsSearchCategoryParams searchParamDTO;
        /**
         * A plain string sent with the search; this class never fills it on its own.
         */
        private String token;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public Classify.GoodsSearchCategoryParams getSearchParamDTO() {
            return searchParamDTO;
        }

        public void setSearchParamDTO(Classify.GoodsSearchCategoryParams searchParamDTO) {
            this.searchParamDTO = searchParamDTO;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * content holds Goods from the goods module and starts empty; login defaults to false when
     * absent.
     */
    public static class SearchGoodsData {
        private List<Goods> content = new ArrayList<>();
        private boolean login;

        public List<Goods> getContent() {
            return content;
        }

        public void setContent(List<Goods> content) {
            this.content = content;
        }

        /**
         * Uses a get prefix on a boolean, unlike the is-prefixed login getters elsewhere in this
         * file. fastjson still maps both getLogin and setLogin to the login key.
         */
        public boolean getLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }
    }
}
