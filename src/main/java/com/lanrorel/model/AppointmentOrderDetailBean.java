/*
 * Bean for one appointment order's details, made of plain getters and setters over nested beans.
 * Besides status, review flag, type id and free-text content, it holds the other party's profile
 * with a chat id, the visit time, the booked service and the visit address. It also holds an
 * optional policy under discussion. That policy bean stores amounts as longs in fen, validity
 * dates as strings and type codes as one comma-separated string, plus two more nested beans for
 * extra features and the policyholder.
 */
package com.lanrorel.model;

/**
 * 一个预约订单的详情：对方资料、上门时间与地址、服务内容，以及咨询的保单（threadOrderDto，可为空）
 */
public class AppointmentOrderDetailBean {
    /**
     * A plain int with no range check, so any code in the data is kept as is; unset, it reads 0.
     */
    private int status;
    /**
     * An int flag rather than a boolean, 0 when not set.
     */
    private int reviewedAble;
    /**
     * Kept as a String, unlike the int status fields.
     */
    private String typeId;
    /**
     * Free text describing the order.
     */
    private String orderContent;
    private BasicInfoBean basicInfo;
    private ScheduleBean schedule;
    private ServiceAreaDtoBean serviceAreaDto;
    private AddressDtoBean addressDto;
    /**
     * Null when no policy is attached, so check it before reading nested fields such as features
     * or the policyholder.
     */
    private ThreadOrderDtoBean threadOrderDto;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReviewedAble() {
        return reviewedAble;
    }

    public void setReviewedAble(int reviewedAble) {
        this.reviewedAble = reviewedAble;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public BasicInfoBean getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfoBean basicInfo) {
        this.basicInfo = basicInfo;
    }

    public ScheduleBean getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleBean schedule) {
        this.schedule = schedule;
    }

    public ServiceAreaDtoBean getServiceAreaDto() {
        return serviceAreaDto;
    }

    public void setServiceAreaDto(ServiceAreaDtoBean serviceAreaDto) {
        this.serviceAreaDto = serviceAreaDto;
    }

    public AddressDtoBean getAddressDto() {
        return addressDto;
    }

    public void setAddressDto(AddressDtoBean addressDto) {
        this.addressDto = addressDto;
    }

    public ThreadOrderDtoBean getThreadOrderDto() {
        return threadOrderDto;
    }

    public void setThreadOrderDto(ThreadOrderDtoBean threadOrderDto) {
        this.threadOrderDto = threadOrderDto;
    }

    /**
     * 对方资料，imId 是聊天账号
     */
    public static class BasicInfoBean {
        /**
         * An int, so a missing chat id reads as 0 rather than null.
         */
        private int imId;
        /**
         * The other party's phone, stored as given.
         */
        private String phone;
        private String avatar;
        private String nickName;
        private String company;

        public int getImId() {
            return imId;
        }

        public void setImId(int imId) {
            this.imId = imId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }
    }

    /**
     * Visit time as raw text.
     */
    public static class ScheduleBean {
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Booked service name only.
     */
    public static class ServiceAreaDtoBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 上门地址
     */
    public static class AddressDtoBean {
        /**
         * All four fields are strings. Region and detail address are separate, and nothing here
         * joins them.
         */
        private String addressee;
        private String phone;
        private String region;
        private String address;

        public String getAddressee() {
            return addressee;
        }

        public void setAddressee(String addressee) {
            this.addressee = addressee;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * 咨询的保单；保额、保费以分为单位，policyTypes 为逗号分隔的险种代码
     */
    public static class ThreadOrderDtoBean {
        /**
         * Extra policy details; null when not set.
         */
        private FeaturesBean features;
        /**
         * Validity dates are kept as strings, and nothing here parses or compares them.
         */
        private String validStartDate;
        private String validEndDate;
        /**
         * Insurer name as text.
         */
        private String companyName;
        /**
         * Policyholder bean; null when not set. Its accessors are named getHPolicyPerson and
         * setHPolicyPerson.
         */
        private HPolicyPersonBean hPolicyPerson;
        private String policyName;
        /**
         * forehead and premium are longs in fen. For example, 1234567 stored here is 12,345.67. A
         * long also holds values above the int limit of 2147483647 fen, which is 21,474,836.47.
         */
        private long forehead;
        private long premium;
        /**
         * Several codes share one string. Splitting a two-code value on ',' gives a two-element
         * array.
         */
        private String policyTypes;

        public FeaturesBean getFeatures() {
            return features;
        }

        public void setFeatures(FeaturesBean features) {
            this.features = features;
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

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public HPolicyPersonBean getHPolicyPerson() {
            return hPolicyPerson;
        }

        public void setHPolicyPerson(HPolicyPersonBean hPolicyPerson) {
            this.hPolicyPerson = hPolicyPerson;
        }

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public long getForehead() {
            return forehead;
        }

        public void setForehead(long forehead) {
            this.forehead = forehead;
        }

        public long getPremium() {
            return premium;
        }

        public void setPremium(long premium) {
            this.premium = premium;
        }

        public String getPolicyTypes() {
            return policyTypes;
        }

        public void setPolicyTypes(String policyTypes) {
            this.policyTypes = policyTypes;
        }

        /**
         * Extra policy details: a plate number string and a lifelong flag.
         */
        public static class FeaturesBean {
            private String plateNumber;
            /**
             * A primitive boolean, so it reads false when not set.
             */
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

        /**
         * 投保人
         */
        public static class HPolicyPersonBean {
            /**
             * Policyholder name, the only field of this bean.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
