/*
 * Hosts MineNoticeListFragment in this activity's fragment container under a fixed title.
 */
package com.pelvatec.patriarch.ui.mine.message;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.R;

public class MineNoticeListActivity extends BaseActivity {

    public static void start(Context context){
        context.startActivity(new Intent(context, MineNoticeListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_notice_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("消息通知");

        // Reuses a fragment already registered under the notice tag, for example after recreation,
        // rather than creating a second instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("notice");
        if (fragment == null) {
            fragment = MineNoticeListFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment,fragment,"notice").commit();
    }

}
