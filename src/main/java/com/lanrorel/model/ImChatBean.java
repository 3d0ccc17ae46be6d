package com.lanrorel.model;

/**
 * Policy sent as an "OrderConsult" chat message (a policy list row as JSON).
 * premium and forehead are in cents; orderService is set when the order is to be changed.
 */
public class ImChatBean {
    private int id;
    private String policyName;
    private String companyName;
    private String policyTypes;
    private int costType;
    private long premium;
    private long forehead;
    private String validStartDate;
    private String validEndDate;
    private String orderService;
    private FeaturesMapBean featuresMap;
    private HPolicyPersonBean hPolicyPerson;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPolicyTypes() {
        return policyTypes;
    }

    public void setPolicyTypes(String policyTypes) {
        this.policyTypes = policyTypes;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public long getPremium() {
        return premium;
    }

    public void setPremium(long premium) {
        this.premium = premium;
    }

    public long getForehead() {
        return forehead;
    }

    public void setForehead(long forehead) {
        this.forehead = forehead;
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

    public String getOrderService() {
        return orderService;
    }

    public void setOrderService(String orderService) {
        this.orderService = orderService;
    }

    public FeaturesMapBean getFeaturesMap() {
        return featuresMap;
    }

    public void setFeaturesMap(FeaturesMapBean featuresMap) {
        this.featuresMap = featuresMap;
    }

    public HPolicyPersonBean getHPolicyPerson() {
        return hPolicyPerson;
    }

    public void setHPolicyPerson(HPolicyPersonBean hPolicyPerson) {
        this.hPolicyPerson = hPolicyPerson;
    }

    public static class FeaturesMapBean {
        private String plateNumber;
        private boolean lifelongAble;

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public boolean isLifelongAble() {
            return lifelongAble;
        }

        public void setLifelongAble(boolean lifelongAble) {
            this.lifelongAble = lifelongAble;
        }
    }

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
