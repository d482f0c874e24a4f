// Stand-in for MaterialRefreshLayout's MaterialRefreshListener (com.cjj): told when a pull-down asks for a refresh.
package com.cjj;

public interface MaterialRefreshListener {
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
