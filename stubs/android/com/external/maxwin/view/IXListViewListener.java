// Stand-in for the XListView library's listener: pull-down refresh and load-more, with the id given to setXListViewListener.
package com.external.maxwin.view;

public interface IXListViewListener {
    void onRefresh(int id);

    void onLoadMore(int id);
}
