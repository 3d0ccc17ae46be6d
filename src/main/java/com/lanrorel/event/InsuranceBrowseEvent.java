package com.lanrorel.event;

/**
 * The home tab's policy totals were tapped: the policy list reloads.
 */
public class InsuranceBrowseEvent {
}
