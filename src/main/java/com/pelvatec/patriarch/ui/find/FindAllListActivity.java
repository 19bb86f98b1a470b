/*
 * Shows one full list of find items: initData reads the "id" and "longData" extras, titles the
 * screen by id (100 activities, 101 news, 102 courses; other ids set no title) and places a
 * FindAllListFragment built from both extras into R.id.fragment.
 */
package com.pelvatec.patriarch.ui.find;

import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.R;

public class FindAllListActivity extends BaseActivity {


    @Override
    public void initData() {
        super.initData();

        int id = getIntent().getIntExtra("id", 0);
        long longData = getIntent().getLongExtra("longData", 0);

        if (id == 100) {
            setTitleText("全部活动");
        } else if (id == 101) {
            setTitleText("全部资讯");

        } else if (id == 102) {
            setTitleText("全部课程");
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, FindAllListFragment.newInstance(id, longData),
                        "")
                .commit();
    }

    @Override
    public void initViews() {
        super.initViews();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_all_list;
    }
}
