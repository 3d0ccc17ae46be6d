/*
 * Holds one row for a list of insurance products, carrying product details (name, id, image,
 * price, term, detail URL) and answers such as child status, buyer, age and sex. It implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, whose multi-type adapters call
 * getItemType to choose a layout per row. That value is the same int returned by getType. All
 * other fields are text returned exactly as set.
 */
package com.lanrorel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SmartBean implements MultiItemEntity {

    private String remain;
    private String insruance;

    private String productAdvantage;
    private String productName;      // 产品名称
    private String insureDeadline;   // 保险期限

    private String productId;        // 产品id
    private String imageUrl;           // 产品图片
    private String productPrice;     // 产品价格

    /**
     * how_much_money and how_to_dapei, like year_old and type_one_content, use underscores, and
     * their accessors keep them, as in getHow_much_money.
     */
    private String how_much_money;
    private String how_to_dapei;

    private String haveChild;        // 是否有子女
    private String who_buy_insurance;// 谁买保险
    /**
     * Age is text, not a number, so no range check happens here.
     */
    private String year_old;
    /**
     * manOrWoman and sex are two independent fields; setting one leaves the other unchanged.
     */
    private String manOrWoman;
    private String riskProductUrl;   // 产品详情url
    private String sex;
    private String type_one_content;
    /**
     * Primitive int defaulting to 0, so a bean whose type is never set reaches the adapter as type
     * 0 and gets the layout registered for 0.
     */
    private int type;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getInsruance() {
        return insruance;
    }

    public void setInsruance(String insruance) {
        this.insruance = insruance;
    }

    public String getProductAdvantage() {
        return productAdvantage;
    }

    public void setProductAdvantage(String productAdvantage) {
        this.productAdvantage = productAdvantage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getInsureDeadline() {
        return insureDeadline;
    }

    public void setInsureDeadline(String insureDeadline) {
        this.insureDeadline = insureDeadline;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRiskProductUrl() {
        return riskProductUrl;
    }

    public void setRiskProductUrl(String riskProductUrl) {
        this.riskProductUrl = riskProductUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHaveChild() {
        return haveChild;
    }

    public void setHaveChild(String haveChild) {
        this.haveChild = haveChild;
    }

    public String getHow_much_money() {
        return how_much_money;
    }

    public void setHow_much_money(String how_much_money) {
        this.how_much_money = how_much_money;
    }

    public String getHow_to_dapei() {
        return how_to_dapei;
    }

    public void setHow_to_dapei(String how_to_dapei) {
        this.how_to_dapei = how_to_dapei;
    }

    public String getYear_old() {
        return year_old;
    }

    public void setYear_old(String year_old) {
        this.year_old = year_old;
    }

    public String getManOrWoman() {
        return manOrWoman;
    }

    public void setManOrWoman(String manOrWoman) {
        this.manOrWoman = manOrWoman;
    }

    public String getType_one_content() {
        return type_one_content;
    }

    public void setType_one_content(String type_one_content) {
        this.type_one_content = type_one_content;
    }

    public String getWho_buy_insurance() {
        return who_buy_insurance;
    }

    public void setWho_buy_insurance(String who_buy_insurance) {
        this.who_buy_insurance = who_buy_insurance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
