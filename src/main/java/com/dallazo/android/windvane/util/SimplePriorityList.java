/*
 * An ArrayList kept sorted by ascending priority through its single-item add. Each new item goes
 * after the last entry whose priority is not larger, so equal priorities stay in arrival order.
 */
package com.dallazo.android.windvane.util;

import java.util.ArrayList;

/**
 * 按优先级排序的列表：数值小的在前，同优先级按加入顺序
 */
public class SimplePriorityList<T extends SimplePriorityList.PriorityInterface> extends ArrayList<T> {

    public interface PriorityInterface {
        int getPriority();
    }

    public SimplePriorityList(int capacity) {
        super(capacity);
    }

    @Override
    public synchronized boolean add(T item) {
        // Refuses null and items already present by returning false.
        if (item == null || contains(item)) {
            return false;
        }
        int i = size();
        // Walks back from the end: with priorities 1,3,5 and a new 3, it stops after the existing
        // 3, giving 1,3,3,5.
        while (i > 0 && get(i - 1).getPriority() > item.getPriority()) {
            i--;
        }
        super.add(i, item);
        return true;
    }
}
