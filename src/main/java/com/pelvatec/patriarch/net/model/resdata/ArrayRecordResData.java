/*
 * Wraps a paged response whose data holds DayRecordModel entries. getPageInfo and getResults read
 * through the inner RecordResData.
 */
package com.pelvatec.patriarch.net.model.resdata;

import com.smart.android.ui.bean.ArrayPageData;
import com.pelvatec.patriarch.net.base.ArrayResData;
import com.pelvatec.patriarch.net.model.DayRecordModel;
import com.smart.android.ui.bean.PageInfo;

import java.util.ArrayList;

public class ArrayRecordResData extends ArrayResData {
    private RecordResData data;

    public RecordResData getData() {
        return data;
    }

    @Override
    public PageInfo getPageInfo() {
        // Null data gives null page info, so callers must null-check it.
        return data == null ? null : data.getPageInfo();
    }

    @Override
    public ArrayList<DayRecordModel> getResults() {
        // Either missing level gives a new empty list, never null. Otherwise the inner list itself
        // is returned, so edits to it alter the response.
        if (data == null || data.getArray() == null) return new ArrayList<>();
        return data.getArray();
    }

    public void setData(RecordResData data) {
        this.data = data;
    }

    class RecordResData extends ArrayPageData {
        private ArrayList<DayRecordModel> array;

        @Override
        public int size() {
            // A null array reports size 0.
            return array == null ? 0 : array.size();
        }

        public ArrayList<DayRecordModel> getArray() {
            return array;
        }
    }
}
