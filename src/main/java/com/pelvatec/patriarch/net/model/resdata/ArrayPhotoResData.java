/*
 * Response holder for a paged StuPhotoModel list, typed through IArrayData<StuPhotoModel>. Both
 * overrides read the private ListData in data.
 */
package com.pelvatec.patriarch.net.model.resdata;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;
import com.pelvatec.patriarch.net.model.StuPhotoModel;

import java.util.ArrayList;

public class ArrayPhotoResData extends ResponseData implements IArrayData<StuPhotoModel> {
    /**
     * No method here writes data. While it is null, getPageInfo returns null and getArrayData
     * returns an empty list.
     */
    private ListData data;

      private class ListData extends ArrayPageData {
        ArrayList<StuPhotoModel> array;

        @Override
        public int size() {
            // Reports 0 rather than failing when array is null.
            return array == null ? 0 : array.size();
        }
    }

    @Override
    public PageInfo getPageInfo() {
        if (data == null) return null;
        return data.getPageInfo();
    }

    @Override
    public ArrayList<StuPhotoModel> getArrayData() {
        // Returns the stored list itself when present, and otherwise a new empty list on each
        // call.
        if(data != null && data.array != null) return data.array;
        return new ArrayList<>();
    }
}
