package com.lanrorel.event;

/**
 * The home tab asks for the whole policy list: the policy list drops its filters and reloads.
 */
public class InsuranceTabSelectedEvent {
}
