/*
 * Callback that reports a click on an item by its position.
 */
package com.alritro.sldjf.ui.map.listener;

public interface OnItemListener {

    void onItemClick(int position);
}
