package com.smart.android.ui.bean;

import java.util.ArrayList;

/**
 * A paged response: its paging and the items of its page.
 */
public interface IArrayData<T> {

    PageInfo getPageInfo();

    ArrayList<T> getArrayData();
}
