/*
 * Hosts the record message list fragment under the tag "record_msgs", reusing a fragment already
 * found by that tag or creating one. It opens through a router path or the static start method,
 * and a new intent to a running instance triggers finishRefresh on the fragment.
 */
package com.pelvatec.patriarch.ui.record.msg;

import android.content.Context;
import android.content.Intent;

import com.sankuai.waimai.router.annotation.RouterUri;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.BasePullRefreshFragment;
import com.pelvatec.patriarch.R;
import com.smart.android.utils.Logger;

@RouterUri(path = "/android/teach/messages")
public class RecordMsgListActivity extends BaseActivity {

    private RecordMsgListFragment findOrCreateFragment() {
        // The tag lookup finds a fragment the manager already holds, for example after recreation,
        // instead of making a second one.
        RecordMsgListFragment fragment = (RecordMsgListFragment) getSupportFragmentManager().findFragmentByTag("record_msgs");
        if (null == fragment) {
            fragment = RecordMsgListFragment.create();
        }
        return fragment;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecordMsgListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_msg_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("消息");
        // The same tag is passed here so later lookups find this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, findOrCreateFragment(), "record_msgs").commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.e("onNewIntent");
        // Relaunching an existing instance reloads the list's first page.
        BasePullRefreshFragment fragment = findOrCreateFragment();
        if (null != fragment) {
            fragment.finishRefresh();
        }
    }
}
