package com.bramerel.basic;

import java.util.List;

/**
 * View of a paged list.
 */
public interface IPageView<T> {

    /**
     * A page past the first brought nothing more.
     */
    void onNoMoreData();

    /**
     * The first page is empty or failed; msg tells why.
     */
    void onEmptyData(String msg);

    void onLoadData(List<T> list);

    void onLoginExpired();
}
