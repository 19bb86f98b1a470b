/*
 * Wraps a paged response whose data holds a list of BillModel. getPageInfo and getResults both
 * read through the inner PhotoResData.
 */
package com.pelvatec.patriarch.net.model.resdata;

import com.smart.android.ui.bean.ArrayPageData;
import com.pelvatec.patriarch.net.base.ArrayResData;
import com.pelvatec.patriarch.net.model.BillModel;
import com.smart.android.ui.bean.PageInfo;

import java.util.ArrayList;

public class ArrayBillResData extends ArrayResData {

    private PhotoResData data;

    public PhotoResData getData() {
        return data;
    }

    @Override
    public PageInfo getPageInfo() {
        // Gives null, not an empty PageInfo, when data is missing, so callers must null-check.
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<BillModel> getResults() {
        // A missing data or a missing array gives a fresh empty list. Otherwise the stored list
        // itself is returned, so changes to it change this response.
        if (data == null || data.getArray() == null) return new ArrayList<>();
        return data.getArray();
    }

    public void setData(PhotoResData data) {
        this.data = data;
    }

    class PhotoResData extends ArrayPageData {

        private ArrayList<BillModel> array;

        @Override
        public int size() {
            // Counts a null array as size 0.
            return array == null ? 0 : array.size();
        }

        public ArrayList<BillModel> getArray() {
            return array;
        }
    }
}
