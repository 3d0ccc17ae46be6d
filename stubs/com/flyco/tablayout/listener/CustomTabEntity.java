// Small working replacement of FlycoTabLayout CustomTabEntity: only the members CommonTabLayout reads.
package com.flyco.tablayout.listener;

/** One tab: its title and its selected / unselected icons (0 for none). */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
