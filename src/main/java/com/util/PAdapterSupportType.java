package com.util;

/**
 * Lets a PDefautAdapter pick a layout and a view type per item.
 */
public interface PAdapterSupportType<T> {

    int getLayoutId(int position, T item);

    int getMyViewTypeCount();

    int getMyItemViewType(int position, T item);
}
