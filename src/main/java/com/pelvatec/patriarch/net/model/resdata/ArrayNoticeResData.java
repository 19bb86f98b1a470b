/*
 * Response holder for a paged NoticeeModel list exposed through IArrayData. Page info and list
 * both come from the private ListData held in data.
 */
package com.pelvatec.patriarch.net.model.resdata;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.IArrayData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;
import com.pelvatec.patriarch.net.model.NoticeeModel;

import java.util.ArrayList;

public class ArrayNoticeResData extends ResponseData implements IArrayData {

    public ListData getData() {
        return data;
    }

    @Override
    public PageInfo getPageInfo() {
        // Null when data is missing, so callers must check before reading paging fields.
        if (data == null) return null;
        return data.getPageInfo();
    }

    public void setData(ListData data) {
        this.data = data;
    }

    /**
     * Although this field is declared below the methods that use it, Java still resolves those
     * uses.
     */
    private ListData data;

    private class ListData extends ArrayPageData {

        ArrayList<NoticeeModel> array;

        @Override
        public int size() {
            // A null array counts as size 0.
            return array == null ? 0 : array.size();
        }
    }

    @Override
    public ArrayList<NoticeeModel> getArrayData() {
        // Hands back the stored list itself, so edits reach this object. A missing data or array
        // gives a new empty list.
        if(data != null && data.array != null) return data.array;
        return new ArrayList<>();
    }
}
