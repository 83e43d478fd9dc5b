// Stand-in for the poweradapter library (not served here): an item of a RecyclerView list.
package com.kokaba.poweradapter.item;

public interface RecyclerItem {
    /** Identifies the item among the items of its list. */
    long getId();

    /** Names the ItemRenderer that draws the item. */
    String renderKey();
}
