// Stand-in for the author's base library (com.candj.base), which no registry serves: a list row
// carrying its view type.
package com.candj.base.customView;

public class RecyclerBaseObject {
    private int itemType;

    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
}
