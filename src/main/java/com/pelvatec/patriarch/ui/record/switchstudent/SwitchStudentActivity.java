/*
 * Builds a single-choice list from the children on the GlobalInfo user. Each row is labelled from
 * the child's name, organisation and classroom, and the row whose student id equals getStudentId2
 * is checked. A tap passes the child at that position to select, which compares ids with
 * GlobalInfo again before changing anything. students is filled once in initViews and keeps the
 * same order as the rows, so a position maps straight back to a child.
 */
package com.pelvatec.patriarch.ui.record.switchstudent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.StudentModel;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the logged-in user's children with the current one checked. Picking another child makes
 * it the current student (and its organisation the current one), tells the server it is the
 * default child, posts SwitchStudentEvent and closes; picking the current child only closes.
 */
public class SwitchStudentActivity extends BaseActivity {
    /**
     * Stays empty when there is no user or the user has no children, which leaves the list empty.
     */
    private final List<StudentModel> students = new ArrayList<>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SwitchStudentActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_student;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("切换宝宝");
        UserBean user = GlobalInfo.getInstance().getUserBean();
        if (user != null && user.getStudents() != null) {
            students.addAll(user.getStudents());
        }
        long currentId = GlobalInfo.getInstance().getStudentId2();
        List<String> names = new ArrayList<>();
        for (StudentModel student : students) {
            // "name  organisation classroom", the classroom only when it is set.
            String name = student.getName() + "  " + student.getOrganizeName();
            if (!TextUtils.isEmpty(student.getClassRoomName())) {
                name += " " + student.getClassRoomName();
            }
            names.add(name);
        }
        ListView listView = findViewById(R.id.lv_students);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // In single-choice mode a later match replaces an earlier one. If no child has the current
        // id, no row is checked.
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).getStudentId() == currentId) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> select(students.get(position)));
    }

    private void select(StudentModel student) {
        GlobalInfo global = GlobalInfo.getInstance();
        // A tap on the current child only closes the screen: no request is made and no event is
        // posted.
        if (student.getStudentId() != global.getStudentId2()) {
            global.setStudentId(student.getStudentId());
            global.setOrganizeId(student.getOrganizeId());
            // The callback overrides nothing, so the server's reply is ignored. The local switch
            // and the event do not wait for it.
            NetApi.setDefaultStudent(getApplicationContext(), student.getStudentId(),
                    new INetStdCallback<StdResponse<Void>>() {
                    });
            // Posted after GlobalInfo is updated, so subscribers that reload read the new student
            // and organisation.
            EventBus.getDefault().post(new SwitchStudentEvent());
        }
        finish();
    }
}
