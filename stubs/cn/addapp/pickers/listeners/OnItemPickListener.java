// Stand-in for the android-pickers library (cn.addapp.pickers), which no registry serves: the
// listener SinglePicker tells the picked index and item.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
