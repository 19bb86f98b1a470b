/*
 * Shows the family contacts list in a FamiliesFragment. A student allowed to manage contacts also
 * gets a "新增" button that opens EditFamiliesActivity. Because that screen is started from here
 * with REQUEST_CODE, a RESULT_OK coming back reloads the fragment's list. A share icon opens a
 * share popup for the parent app download link.
 */
package com.pelvatec.patriarch.ui.mine.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.smart.android.open.OpenHelper;
import com.smart.android.open.SinglePlatformShare;
import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.app.DiffConfig;
import com.pelvatec.patriarch.net.model.StudentModel;

public class FamiliesActivity extends BaseActivity {

    private FamiliesFragment fragment;

    /**
     * Shows the add button only for a student whose isMainAble is true.
     */
    private void updateRightButton() {
        final StudentModel student = GlobalInfo.getInstance().getStudent();
        // With no student loaded, the button keeps whatever state it already had.
        if (student == null) return;
        if (student.isMainAble()) {
            setNextButtonVisible(true);
            setNextButtonText("新增");
        } else {
            // The text goes first: setting it shows the button again.
            setNextButtonText("");
            setNextButtonVisible(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family;
    }

    /*-----------------
     * Public Methods
     ----------------*/
    public static void start(Context context) {
        context.startActivity(new Intent(context, FamiliesActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("其他联系人");
        // Passing this activity makes launch use startActivityForResult, so the saved result comes
        // back to onActivityResult below.
        setNextClickListener(v -> EditFamiliesActivity.start(this));
        fragment = FamiliesFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, fragment)
                .commit();
        // Runs after the fragment transaction is committed, once the title and click handler are
        // set.
        updateRightButton();
    }

    /*-----------------
     * Callback Methods
     ----------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits change nothing, so there is nothing to reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only results from the edit screen reload the list, by forcing a refresh of the fragment.
        if (requestCode == EditFamiliesActivity.REQUEST_CODE) {
            if (fragment != null) {
                fragment.setRefreshing(true);
            }
        }
    }

    @OnClick(R.id.iv_share)
    void onshare(View view) {
        // The app name fills both the title and the description, and the link is the parent app
        // download URL.
        OpenHelper.showSharePopup(getHostActivity(),
                new SinglePlatformShare.Resource()
                        .setContentType(2)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setDescription(getResources().getString(R.string.app_name))
                        .setUrl(DiffConfig.PARENT_DOWNLOAD_URL)
        );
    }
}
