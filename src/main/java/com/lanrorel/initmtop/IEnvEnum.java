package com.lanrorel.initmtop;

/**
 * MTOP 支持的路由环境设置
 */
public interface IEnvEnum {
    /**
     * 获取线上环境的API
     */
    public String prodValue();

    /**
     * 获取开发环境的API
     */
    public String devValue();

    /**
     * 获取测试环境的API
     */
    public String testValue();
}
