package com.soltavik.callback;

/** Told when a menu item is chosen. */
public interface MenuItemCallback<T> {
    void onItemClick(T item);
}
