/*
 * Holds the list of services a keeper offers, each with a name, a code and an action URL, for use
 * when booking.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 管家主页，预约时只用到管家提供的服务。
 */
public class HouseKeeperHomePageBean {
    private List<ProvideServiceBean> provideService;

    public List<ProvideServiceBean> getProvideService() {
        return provideService;
    }

    public void setProvideService(List<ProvideServiceBean> provideService) {
        this.provideService = provideService;
    }

    /**
     * Distinct from KeeperHomePageBean.ProvideServiceBean: it keeps only name, code and actionUrl,
     * without description or backgroundUrl, so an instance of one cannot be passed where the other
     * is expected.
     */
    public static class ProvideServiceBean {
        private String name;
        private String code;
        private String actionUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
