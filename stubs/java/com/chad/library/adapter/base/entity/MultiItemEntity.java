/* Stand-in for BaseRecyclerViewAdapterHelper (not served by any registry): the members this app calls. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
