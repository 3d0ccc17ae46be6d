package com.lanrorel.event;

/**
 * Number of unread messages; above 0 the home tab shows the "new message" icon.
 */
public class MessageCountEvent {
    private int count;

    /**
     * Fixed at construction; a count of 0 or below leaves the icon hidden.
     */
    public MessageCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
