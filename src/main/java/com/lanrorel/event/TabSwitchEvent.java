package com.lanrorel.event;

/**
 * Asks the main screen to show the tab at this index.
 */
public class TabSwitchEvent {
    private int index;

    public TabSwitchEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
