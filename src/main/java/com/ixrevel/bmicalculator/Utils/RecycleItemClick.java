/*
 * Callbacks that ask for the item at a given position to be deleted or updated.
 */
package com.ixrevel.bmicalculator.Utils;

public interface RecycleItemClick {

    void deleteItem(int posotion);
    void updateItem(int posotion);
}
