/*
 * Models one page of the policy list. Each entry is a full policy with its amounts, validity
 * dates, coded status and ownership, plus nested objects for features, two related persons and
 * emergency contacts. The policy class and every nested class implement Serializable, so a whole
 * policy with its nested objects can be written through Java serialization. The outer page class
 * itself is not Serializable.
 */
package com.lanrorel.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the policy list.
 */
public class Policy2Bean {
    /**
     * This is null until set, so an unset page and an empty page need separate checks.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One policy. status: 1 in force, 2 expiring soon, 3 expired; belong: 1 own, 2 relative, 3 customer;
     * costType: 1..5 payment period; premium and forehead in cents.
     */
    public static class ResultBean implements Serializable {
        /**
         * No serialVersionUID is declared, so Java computes one from the class shape. Adding or
         * removing a field changes it, and copies serialized earlier then fail to read with
         * InvalidClassException.
         */
        private int id;
        private String policyName;
        private String companyName;
        /**
         * Several type codes sit in one comma-separated string. Splitting an empty string on
         * commas yields a single empty entry, so check for empty first.
         */
        private String policyTypes;
        private int costType;
        /**
         * The amounts are long, so cent totals above the int limit of 2,147,483,647 still fit. For
         * example, 250000 shows as 2500.00 after dividing by 100.
         */
        private long premium;
        private long forehead;
        /**
         * The validity dates are the text as received; parse them before comparing them or
         * counting days.
         */
        private String validStartDate;
        private String validEndDate;
        private int status;
        private int belong;
        private int leavelDays;
        /**
         * orderService is text, unlike the int codes around it.
         */
        private String orderService;
        /**
         * Nested objects may be null when absent; check them before calling their getters.
         */
        private FeaturesMapBean featuresMap;
        /**
         * hPolicyPerson and rPolicyPerson are two different persons with the same shape; each has
         * its own class even though both hold only a name.
         */
        private HPolicyPersonBean hPolicyPerson;
        private RPolicyPersonBean rPolicyPerson;
        /**
         * The field is named emergencyContactDto but holds a list of EmergencyContactListBean, and
         * the getter and setter keep the field's name. The list instance set here must itself be
         * serializable, as ArrayList is, for the policy to serialize.
         */
        private List<EmergencyContactListBean> emergencyContactDto;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBelong() {
            return belong;
        }

        public void setBelong(int belong) {
            this.belong = belong;
        }

        public int getLeavelDays() {
            return leavelDays;
        }

        public void setLeavelDays(int leavelDays) {
            this.leavelDays = leavelDays;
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

        public RPolicyPersonBean getRPolicyPerson() {
            return rPolicyPerson;
        }

        public void setRPolicyPerson(RPolicyPersonBean rPolicyPerson) {
            this.rPolicyPerson = rPolicyPerson;
        }

        public List<EmergencyContactListBean> getEmergencyContactDto() {
            return emergencyContactDto;
        }

        public void setEmergencyContactDto(List<EmergencyContactListBean> emergencyContactDto) {
            this.emergencyContactDto = emergencyContactDto;
        }

        /**
         * Extra attributes of a policy. This class must stay Serializable, because a
         * non-serializable field type would make writing the enclosing policy throw
         * NotSerializableException.
         */
        public static class FeaturesMapBean implements Serializable {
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

        public static class HPolicyPersonBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class RPolicyPersonBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One emergency contact: a user id, a name, and a phone kept as text so leading zeros
         * survive.
         */
        public static class EmergencyContactListBean implements Serializable {
            private int userId;
            private String name;
            private String phone;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
