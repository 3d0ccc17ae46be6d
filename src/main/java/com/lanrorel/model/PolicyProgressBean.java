/*
 * Holds one page of policy parsing progress entries. Each entry gives a record id, numeric parse
 * and source codes, the company and policy names, an image address and two timestamps kept as
 * text.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 一页保单解析进度
 */
public class PolicyProgressBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * parseStatus: 1 解析中 2 解析完成 3 解析失败；sourceType: 1 官网获取 2 拍照上传
     */
    public static class ResultBean {
        /**
         * Record id as an int; it reads 0 when unset.
         */
        private int id;
        /**
         * An int code reads 0 when unset, which matches none of the three documented states.
         */
        private int parseStatus;
        /**
         * The same default rule applies: an unset value reads 0, which is outside both documented
         * sources.
         */
        private int sourceType;
        private String companyName;
        private String policyName;
        private String imageUrl;
        /**
         * The creation and completion times are strings as received. Neither is parsed here, so
         * ordering or display formatting needs parsing first.
         */
        private String gmtCreate;
        private String completeDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParseStatus() {
            return parseStatus;
        }

        public void setParseStatus(int parseStatus) {
            this.parseStatus = parseStatus;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getCompleteDate() {
            return completeDate;
        }

        public void setCompleteDate(String completeDate) {
            this.completeDate = completeDate;
        }
    }
}
