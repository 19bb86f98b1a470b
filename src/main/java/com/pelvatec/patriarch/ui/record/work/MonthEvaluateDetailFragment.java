/*
 * Turns the record's monthly evaluation into label and value rows, in the order listed, and hands
 * them to an InfoAdapter on the RecyclerView. bindData looks the list up through requireView, so
 * it must run after the fragment's view exists.
 */
package com.pelvatec.patriarch.ui.record.work;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.CommonBean;
import com.pelvatec.patriarch.net.model.record.MonthCommentDTO;
import com.pelvatec.patriarch.net.model.record.RecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of a monthly evaluation record (type 119): the record's monthEvaluation, one row per
 * filled-in area; a record without one shows no rows.
 */
public class MonthEvaluateDetailFragment extends BaseWorkDetailsFragment<RecordBean> {

    public static MonthEvaluateDetailFragment newInstance() {
        return new MonthEvaluateDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_details_info;
    }

    @Override
    public void bindData(@NonNull RecordBean t) {
        List<CommonBean> rows = new ArrayList<>();
        MonthCommentDTO month = t.getMonthEvaluation();
        if (month != null) {
            addRow(rows, "年龄", month.age);
            addRow(rows, "发展领域", month.developmentArea);
            addRow(rows, "动作发展", month.actionDevelopment);
            addRow(rows, "学习与认知", month.lsCognition);
            addRow(rows, "生活自理能力", month.selfCareAbility);
            addRow(rows, "社会性发展", month.socialDevelopment);
            addRow(rows, "艺术", month.art);
            addRow(rows, "其他", month.other);
            addRow(rows, "评价老师", month.teacherName);
        }
        RecyclerView list = requireView().findViewById(R.id.rv_options);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(new InfoAdapter(rows));
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so a field left out and one sent
     * blank both give no row. For example, with only age and art filled in, the list shows two
     * rows: 年龄, then 艺术.
     */
    private static void addRow(List<CommonBean> rows, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            // Every row passes an empty string and null as the last two CommonBean arguments.
            rows.add(new CommonBean(name, value, "", null));
        }
    }
}
