package com.lanrorel.event;

/**
 * The policies changed: the home tab reloads its policy list.
 */
public class PolicyRefreshEvent {
}
