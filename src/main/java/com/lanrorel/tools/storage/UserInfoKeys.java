/*
 * Key strings for stored user data and the first-launch flag. Entries are found only by the exact
 * string value, so editing a value stops lookups of anything saved under the old one.
 */
package com.lanrorel.tools.storage;

public final class UserInfoKeys {

    public static final String FIRST_BEGIN = "frist_begin";

    public static final String USER_INFO = "user_info";
    /**
     * 用户头像
     */
    public static final String HEAD_IMAGE = "head_image";

    public static final String ID = "ID";
    /**
     * 用户电话
     */
    public static final String PHONE_NUMBER = "phone_number";
    /**
     * 用户的昵称
     */
    public static final String NICK_NAME = "nick_name";

    public static final String USERINFO_ID = "userinfo_id";


    public static final String APPROVE_ABLE = "approveAble";
}
