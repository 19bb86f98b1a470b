/*
 * Lets the user pick one of three areas, returns the choice to the caller as the int extra "id"
 * with RESULT_OK, and then closes.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.R;

public class ChangeAreaActivity extends BaseActivity {

    @Override
    public void initViews() {
        super.initViews();
        setTitleText(getResources().getString(R.string.change_area));
    }

    /**
     * Maps the tapped view to 0, 1 or 2, which ChangeMobileFirstActivity turns into +86, +886 and
     * +1. Because id starts at 0, any other view id would also report 0.
     */
    @OnClick({R.id.tvchian, R.id.tvtw, R.id.tvusa})
    public void onClick(View view) {
        Intent data = new Intent();
        int id = 0;
        switch (view.getId()) {
            case R.id.tvchian:
                id = 0;
                break;
            case R.id.tvtw:
                id = 1;
                break;
            case R.id.tvusa:
                id = 2;
                break;
        }

        data.putExtra("id", id);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_area;
    }
}
