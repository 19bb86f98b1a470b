package com.pelvatec.patriarch.net.model.resdata;

import com.pelvatec.patriarch.net.base.ArrayData;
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
        return data.getPageInfo();
    }

    @Override
    public ArrayList<DayRecordModel> getResults() {
        if (data == null || data.getArray() == null) return new ArrayList<>();
        return data.getArray();
    }

    public void setData(RecordResData data) {
        this.data = data;
    }

    class RecordResData extends ArrayData {
        private ArrayList<DayRecordModel> array;

        public ArrayList<DayRecordModel> getArray() {
            return array;
        }
    }
}
