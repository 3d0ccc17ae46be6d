/*
 * Holds the binding state of third-party accounts as result, one entry per platform with an int
 * platformType and a boolean flag. An absent flag reads false and an absent type reads 0, which
 * the class note lists as a real platform, so a missing type cannot be told apart from it.
 */
package com.lanrorel.model;

import java.util.List;

/**
 * 第三方帐号绑定情况；platformType 0 QQ，1 微信，2 微博，flag 为是否已绑定
 */
public class ThirdPlatformBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int platformType;
        private boolean flag;

        public int getPlatformType() {
            return platformType;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
