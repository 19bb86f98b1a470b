/*
 * Response holder for a paged Course list exposed through IArrayData. getArrayData and getPageInfo
 * both read the private ListData and cope with a missing data or array.
 */
package com.pelvatec.patriarch.net.model.resdata;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;
import com.pelvatec.patriarch.net.model.Course;

import java.util.ArrayList;

public class ArrayCourseResData extends ResponseData implements IArrayData {
    private ListData data;

      private class ListData extends ArrayPageData {
        ArrayList<Course> array;

        @Override
        public int size() {
            return array == null ? 0 : array.size();
        }
    }

    public ListData getData() {
        return data;
    }

    @Override
    public PageInfo getPageInfo() {
        // Null data gives null page info rather than an empty one.
        if (data == null) return null;
        return data.getPageInfo();
    }

    public void setData(ListData data) {
        this.data = data;
    }

    @Override
    public ArrayList<Course> getArrayData() {
        // Returns the stored list itself when both levels exist, and otherwise a new empty list on
        // each call, never null.
        if(data != null && data.array != null) return data.array;
        return new ArrayList<>();
    }
}
