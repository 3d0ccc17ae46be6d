/*
 * Holds one search answer as two independent lists: information articles and the user's policies
 * in order. Each article carries a title, picture, link and creation time; each policy carries its
 * name, validity dates, a features map with the plate number, and a policy person with a name.
 * Both lists and the nested objects are plain references that stay null until set, so a reader
 * must check each level, e.g. order, then featuresMap, then plateNumber, before use.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Search results: information articles and the user's policies.
 */
public class SearchBean {
    private List<InformationBean> information;
    private List<OrderBean> order;

    public List<InformationBean> getInformation() {
        return information;
    }

    public void setInformation(List<InformationBean> information) {
        this.information = information;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    /**
     * One article; gmtCreate is a string kept as sent.
     */
    public static class InformationBean {
        private String title;
        private String pictureUrl;
        private String actionUrl;
        private String gmtCreate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }
    }

    /**
     * One policy hit; validStartDate and validEndDate are strings, so any comparison of dates must
     * parse them first.
     */
    public static class OrderBean {
        private String policyName;
        private String validStartDate;
        private String validEndDate;
        private FeaturesMapBean featuresMap;
        private HPolicyPersonBean hPolicyPerson;

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getValidStartDate() {
            return validStartDate;
        }

        public void setValidStartDate(String validStartDate) {
            this.validStartDate = validStartDate;
        }

        public String getValidEndDate() {
            return validEndDate;
        }

        public void setValidEndDate(String validEndDate) {
            this.validEndDate = validEndDate;
        }

        public FeaturesMapBean getFeaturesMap() {
            return featuresMap;
        }

        public void setFeaturesMap(FeaturesMapBean featuresMap) {
            this.featuresMap = featuresMap;
        }

        /**
         * Under JavaBeans naming, getHPolicyPerson and setHPolicyPerson give the property
         * HPolicyPerson, not the field name hPolicyPerson, so tools that bind by accessor and
         * tools that bind by field see different names.
         */
        public HPolicyPersonBean getHPolicyPerson() {
            return hPolicyPerson;
        }

        public void setHPolicyPerson(HPolicyPersonBean hPolicyPerson) {
            this.hPolicyPerson = hPolicyPerson;
        }
    }

    /**
     * Holds a single string, plateNumber, and nothing else from the policy's features.
     */
    public static class FeaturesMapBean {
        private String plateNumber;

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }
    }

    /**
     * Holds only the policy person's name.
     */
    public static class HPolicyPersonBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
