/*
 * Edits the user's display name. The current name arrives under "strData", and the save button
 * sends the new one to the server. On success the name is written to the global user record and
 * returned to the caller under the same key before the screen closes.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.RequestParams;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.widget.ClearEditText;

public class NicknameChaneActivity extends BaseActivity{

    @BindView(R.id.edtname)
    ClearEditText edtname;

    private String originalName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname_chane;
    }

    @Override
    public void initData() {
        super.initData();
        // A null or empty name leaves the field blank. Otherwise the cursor goes to the end, so a
        // four-character name puts it at 4.
        originalName = getIntent().getStringExtra("strData");
        if (!TextUtils.isEmpty(originalName)) {
            edtname.setText(originalName);
            edtname.setSelection(originalName.length());
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText(getString(R.string.name));
        setNextClickListener(view -> saveNickname());
        // Enabled from the start, so a tap with an empty field reaches saveNickname and stops at
        // its check.
        setNextButtonEnabled(true);
        setNextButtonText(getString(R.string.save));
    }

    private void saveNickname() {
        // Empty input sends nothing and shows nothing; only empty is rejected, so whitespace-only
        // text is sent.
        if (TextUtils.isEmpty(edtname.getText().toString())) {
            return;
        }
        RequestParams rparam  = new RequestParams();
        // Sent under the "name" key.
        rparam.put("name",edtname.getText().toString());
        CommonNetHttpClient.editPerson(getHostActivity(), rparam, new INetCallBack() {
            @Override
            public void onResult(ResponseData result, @Nullable Object obj) {
                // On failure nothing stored changes and the screen stays open with the edited
                // text.
                if (result.isSuccess()) {
                    //修改我的信息中的 昵称显示
                    UserBean userBean = GlobalInfo.getInstance().getUserBean();
                    // The stored name is read from the field when the response arrives, not taken
                    // from the value that was sent.
                    userBean.setName(edtname.getText().toString());
                    GlobalInfo.getInstance().saveUserBean(userBean);
                    Intent intent = new Intent();
                    // The caller gets the name now held in the record, under the same key used for
                    // input.
                    intent.putExtra("strData", userBean.getName());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }
}
