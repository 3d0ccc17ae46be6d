/*
 * Bean for one page of appointment orders, held as a list of ResultBean entries. Each entry has
 * the order id, status and review flag as ints, the steward and user ids, and three nested beans.
 * The nested beans hold the other party's profile, the visit time and the booked service, and any
 * of them may be null.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 一页预约订单（用户或管家视角）。status：0 等待接单，1 已接单，2 超时未接单，3 已完成，4 已取消；reviewedAble 为 1 时已评价
 */
public class AppointmentListEntity {
    /**
     * Null until setResult runs, which is distinct from an empty page.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One order row; the same shape serves both the user view and the steward view.
     */
    public static class ResultBean {
        private int id;
        /**
         * Ints default to 0, so an entry whose status was never set reads as waiting for
         * acceptance under the codes above.
         */
        private int status;
        /**
         * Only 1 means reviewed; any other value, including the default 0, means not yet reviewed.
         */
        private int reviewedAble;
        /**
         * Both ids are kept as ints and read 0 when absent.
         */
        private int stewardId;
        private int userId;
        /**
         * Nested beans stay null when not set, so callers must check them before reading their
         * fields.
         */
        private BasicInfoBean basicInfo;
        private ScheduleBean schedule;
        private ServiceAreaDtoBean serviceAreaDto;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public int getStewardId() {
            return stewardId;
        }

        public void setStewardId(int stewardId) {
            this.stewardId = stewardId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        /**
         * 对方（管家或用户）的资料
         */
        public static class BasicInfoBean {
            private String avatar;
            private String nickName;
            private String company;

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
         * 上门时间
         */
        public static class ScheduleBean {
            /**
             * Visit time kept as raw text; nothing here parses it.
             */
            private String time;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * 预约的服务
         */
        public static class ServiceAreaDtoBean {
            /**
             * Name of the booked service.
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
