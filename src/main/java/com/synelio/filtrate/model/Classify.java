/*
 * Groups the data classes for the goods filter. GoodsSearchCategoryParams is the request body that
 * FiltrateApi.goodsSearchParams posts, and CategoryParamsData is the payload it returns, listing
 * the selectable options. Most option lists use Spec pairs with String id and label. Color and
 * Brand instead hold int ids, and Category adds a selection flag. Every class is a plain holder
 * with getters and setters and no logic beyond isIdlePaper.
 */
package com.synelio.filtrate.model;

import com.synelio.module_base.model.ShopType;

import java.util.List;
import java.util.Map;

public class Classify {

    /**
     * Holds location options as maps. city is a flat String-to-String map, while area nests one
     * more level of String-to-String maps under each outer key.
     */
    public static class Serve {
        private Map<String, Map<String, String>> area;
        private Map<String, String> city;

        public Map<String, Map<String, String>> getArea() {
            return area;
        }

        public void setArea(Map<String, Map<String, String>> area) {
            this.area = area;
        }

        public Map<String, String> getCity() {
            return city;
        }

        public void setCity(Map<String, String> city) {
            this.city = city;
        }
    }

    /**
     * id/label option with a primitive int id that defaults to 0 when unset, unlike Spec, whose
     * String id stays null.
     */
    public static class Color {
        private int id;
        private String label;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Same shape as Color, with an int id defaulting to 0 plus a label. CategoryParamsData.brand
     * uses Spec rather than this class.
     */
    public static class Brand {
        private int id;
        private String label;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Response payload of the filter request. No field is initialized, so each getter can return
     * null until set, and callers must null-check before iterating.
     */
    public static class CategoryParamsData {
        /**
         * 所属分类可选项
         */
        private List<Spec> categoryItem;
        /**
         * 商品所处品牌
         */
        private List<Spec> brand;
        private List<Spec> categoryGroup;
        private List<Spec> categoryItemGroup;
        private List<Spec> color;
        private Serve serve;
        /**
         * weight holds integer values and spec holds plain strings, unlike the other lists, which
         * carry Spec id/label pairs.
         */
        private List<Integer> weight;
        private List<String> spec;

        public void setCategoryItem(List<Spec> categoryItem) {
            this.categoryItem = categoryItem;
        }

        public List<Spec> getCategoryItem() {
            return categoryItem;
        }

        public List<Spec> getBrand() {
            return brand;
        }

        public void setBrand(List<Spec> brand) {
            this.brand = brand;
        }

        public List<Spec> getColor() {
            return color;
        }

        public void setColor(List<Spec> color) {
            this.color = color;
        }

        public void setWeight(List<Integer> weight) {
            this.weight = weight;
        }

        public List<Integer> getWeight() {
            return weight;
        }

        public void setSpec(List<String> spec) {
            this.spec = spec;
        }

        public List<String> getSpec() {
            return spec;
        }

        public void setServe(Serve serve) {
            this.serve = serve;
        }

        public Serve getServe() {
            return serve;
        }

        public List<Spec> getCategoryGroup() {
            return categoryGroup;
        }

        public void setCategoryGroup(List<Spec> categoryGroup) {
            this.categoryGroup = categoryGroup;
        }

        public List<Spec> getCategoryItemGroup() {
            return categoryItemGroup;
        }

        public void setCategoryItemGroup(List<Spec> categoryItemGroup) {
            this.categoryItemGroup = categoryItemGroup;
        }
    }

    /**
     * Adds a single int param, defaulting to 0, to whatever ShopType declares.
     */
    public static class CategoryListParam extends ShopType {
        private int param = 0;

        public int getParam() {
            return param;
        }

        public void setParam(int param) {
            this.param = param;
        }
    }

    /**
     * Request body for goodsSearchParams. Every filter value except the three int flags is a
     * String, and multi-value filters are comma-separated text as the field comments show.
     */
    public static class GoodsSearchCategoryParams extends ShopType {
        /**
         * 了解一个分类，这个分类(一级)底下有哪些属性参数
         */
        private String categoryItemId;
        private String categoryId;
        private String brandId;
        // 商品特点 如：5=牛卡纸
        private String goodsType;
        // 城市
        private String city;
        // 区
        private String area;
        // 服务
        private String serveCode;

        // 重量范围 多个用英文符号 ',' 隔开，如：80g,90g,100g
        private String weight;

        /**
         * Weight bounds kept as text next to the comma list in weight. Nothing here checks that
         * min is below max or that either value is numeric.
         */
        private String minWeight;
        private String maxWeight;

        // 宽度取值范围 多个用英文符号 ',' 隔开，如：260-310 ,600-650
        private String minLarghezza;
        /**
         * Upper width bound, paired with minLarghezza and stored as text like the other ranges.
         */
        private String maxLarghezza;

        // 颜色
        private String colorId;

        // 规格 多个用英文符号 ',' 隔开，如：哑粉,哑粉立体珠光,铜版纸
        private String spec;

        // 少量试样起订标记
        private int sample = 0;
        // 零单裁剪起订
        private int part = 0;
        // 精品新纸一部起批
        private int oneSelf = 0;

        /**
         * Thickness bounds, also kept as unvalidated strings.
         */
        private String minThickness;
        private String maxThickness;

        // 1-> 按长度出售 2-> 按张出售 3->按重量出售 4->按吨出售
        private String chargeType;

        private String shopId;
        /**
         * 是否是二手书
         */
        private String idlePaper;

        /**
         * The getters and setters below return and store values unchanged. Only isIdlePaper
         * interprets a field.
         */
        public String getCategoryItemId() {
            return categoryItemId;
        }

        public void setCategoryItemId(String categoryItemId) {
            this.categoryItemId = categoryItemId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public String getColorId() {
            return colorId;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setMaxLarghezza(String maxLarghezza) {
            this.maxLarghezza = maxLarghezza;
        }

        public String getMaxLarghezza() {
            return maxLarghezza;
        }

        public void setMaxWeight(String maxWeight) {
            this.maxWeight = maxWeight;
        }

        public String getMaxWeight() {
            return maxWeight;
        }

        public void setMinLarghezza(String minLarghezza) {
            this.minLarghezza = minLarghezza;
        }

        public String getMinLarghezza() {
            return minLarghezza;
        }

        public void setMinWeight(String minWeight) {
            this.minWeight = minWeight;
        }

        public String getMinWeight() {
            return minWeight;
        }

        public int getOneSelf() {
            return oneSelf;
        }

        public void setOneSelf(int oneSelf) {
            this.oneSelf = oneSelf;
        }

        public int getPart() {
            return part;
        }

        public void setPart(int part) {
            this.part = part;
        }

        public int getSample() {
            return sample;
        }

        public void setSample(int sample) {
            this.sample = sample;
        }

        public void setServeCode(String serveCode) {
            this.serveCode = serveCode;
        }

        public String getServeCode() {
            return serveCode;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getSpec() {
            return spec;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeight() {
            return weight;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMinThickness() {
            return minThickness;
        }

        public void setMinThickness(String minThickness) {
            this.minThickness = minThickness;
        }

        public String getMaxThickness() {
            return maxThickness;
        }

        public void setMaxThickness(String maxThickness) {
            this.maxThickness = maxThickness;
        }

        public String getChargeType() {
            return chargeType;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public String getIdlePaper() {
            return idlePaper;
        }

        public void setIdlePaper(String idlePaper) {
            this.idlePaper = idlePaper;
        }

        /**
         * Treats idlePaper as a flag: only the exact string "1" gives true, and null, "0" or any
         * other text gives false. getIdlePaper still returns the raw value.
         */
        public boolean isIdlePaper() {
            return "1".equals(idlePaper);
        }
    }

    /**
     * Generic id/label option used by every List<Spec> field of CategoryParamsData. Both fields
     * are Strings and start null.
     */
    public static class Spec {
        private String id;
        private String label;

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


    /**
     * Selectable label. The one-argument and no-argument constructors leave isSelect false, and id
     * is set only through setId.
     */
    public static class Category {
        public Category(String label, boolean isSelect) {
            this.label = label;
            this.isSelect = isSelect;
        }

        public Category(String label) {
            this.label = label;
        }
        public Category(){}
        private String id;
        private String label;
        private boolean isSelect;

        public void setId(String id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * The parameter is named select but writes the isSelect field, so this setter and
         * isSelect() form the boolean accessor pair.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public boolean isSelect() {
            return isSelect;
        }
    }
}
