// Stand-in for ShoppingSelectView: the item picked in a spec group, by group key and position, and by titles.
package com.zsy.shoppingselect;

public interface OnSelectedListener {
    void onSelected(int parentPosition, int position);

    void onSelected(String parentTitle, String title);
}
