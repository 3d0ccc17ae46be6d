/*
 * Groups the two service lists shown on the find page, each kept as its own list of nested item
 * beans. Header items carry a small logo address, while main-list items carry a description and a
 * background image instead. Both kinds share name, code and actionUrl. Either list is null until
 * its setter runs, so screens must guard each one separately.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * Services of the find page: header strip (foundServiceDto) and the main list (mainFoundServiceDto).
 */
public class MainFindBean {
    /**
     * Header strip items; this list may be null or empty independently of the main list.
     */
    private List<FoundServiceDtoBean> foundServiceDto;
    private List<MainFoundServiceDtoBean> mainFoundServiceDto;

    public List<FoundServiceDtoBean> getFoundServiceDto() {
        return foundServiceDto;
    }

    public void setFoundServiceDto(List<FoundServiceDtoBean> foundServiceDto) {
        this.foundServiceDto = foundServiceDto;
    }

    public List<MainFoundServiceDtoBean> getMainFoundServiceDto() {
        return mainFoundServiceDto;
    }

    public void setMainFoundServiceDto(List<MainFoundServiceDtoBean> mainFoundServiceDto) {
        this.mainFoundServiceDto = mainFoundServiceDto;
    }

    /**
     * A header-strip entry; logUrl is the icon image address and actionUrl is the address the
     * entry points to.
     */
    public static class FoundServiceDtoBean {
        private String name;
        private String code;
        private String logUrl;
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

        public String getLogUrl() {
            return logUrl;
        }

        public void setLogUrl(String logUrl) {
            this.logUrl = logUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }

    /**
     * A main-list entry; unlike the header entry it has no logo, but it adds a description line
     * and a background image address.
     */
    public static class MainFoundServiceDtoBean {
        private String name;
        private String code;
        private String description;
        private String backgroundUrl;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
