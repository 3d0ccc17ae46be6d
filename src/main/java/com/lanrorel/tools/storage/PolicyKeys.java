/*
 * Holds the preference key name for stored policy types.
 */
package com.lanrorel.tools.storage;

public abstract class PolicyKeys {

    /**
     * string ---类型
     */
    public static final String POLICY_TYPES = "policy_Types";

}
