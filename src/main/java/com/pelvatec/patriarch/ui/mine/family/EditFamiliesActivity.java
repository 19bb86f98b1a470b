/*
 * Lets the user add or edit one family contact, changing name, relation and phone through dialogs
 * and then saving to the server. initViews finds the views and reads an optional id extra. When an
 * id is present, initData fetches that contact and fills the form; otherwise the form starts from
 * a fresh FamilyDTO. Every dialog writes into the same family object that save checks and submits.
 * A successful save returns RESULT_OK to the screen that launched it with REQUEST_CODE.
 */
package com.pelvatec.patriarch.ui.mine.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.smart.android.dialog.ActionSheetDialog;
import com.smart.android.dialog.TraditionInputDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.retrofit.ObserverAdapter;
import com.pelvatec.patriarch.ui.mine.family.net.FamilyApi;
import com.pelvatec.patriarch.ui.mine.family.net.FamilyDTO;
import com.pelvatec.patriarch.ui.mine.family.net.Relation;
import com.pelvatec.patriarch.utils.ViewExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class EditFamiliesActivity extends BaseActivity implements View.OnClickListener {
    View nameLayout;
    TextView nameText;
    View relationLayout;
    TextView relationText;
    View phoneLayout;
    TextView phoneText;
    View saveButton;


    /**
     * The working copy that the dialogs edit and save submits. For a new contact it stays this
     * fresh instance.
     */
    private FamilyDTO family = FamilyDTO.newInstance();
    /**
     * null means a new contact; otherwise it is the id sent to getFamilyInfo.
     */
    private Long familyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_families;
    }

    @Override
    public void initData() {
        super.initData();
        // Depends on familyId having been set by initViews. When it is null nothing is fetched,
        // and the form stays empty for a new contact.
        if (familyId == null) return;
        // The subscription is tied to this activity's lifecycle through AutoDispose, so results
        // are not delivered after the activity is gone.
        FamilyApi.getFamilyService().getFamilyInfo(familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(response -> {
                    if (response == null) return;
                    if (!response.isSuccess()) return;
                    FamilyDTO family = response.getData();
                    if (family == null) return;
                    // The fetched DTO replaces the working copy, so later edits and save act on
                    // the server's record.
                    this.family = family;
                    nameText.setText(this.family.getName());
                    //关系
                    relationText.setText(this.family.getRelationStr());
                    phoneText.setText(this.family.getPhone());
                    // The phone row is clickable only when the record has no phone, so an existing
                    // number cannot be changed here.
                    phoneLayout.setEnabled(TextUtils.isEmpty(this.family.getPhone()));
                }, error -> {
                    // A request that fails leaves the form as it is too.
                });
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("信息设置");
        nameLayout = findViewById(R.id.ll_name);
        ViewExt.setDebouncedClickListener(new WeakReference<View>(nameLayout), this);
        nameText = findViewById(com.altanix.patriarch.R.id.tv_name);
        relationLayout = findViewById(R.id.ll_relation);
        ViewExt.setDebouncedClickListener(new WeakReference<View>(relationLayout), this);
        relationText = findViewById(R.id.tv_relation);
        phoneLayout = findViewById(R.id.ll_phone);
        ViewExt.setDebouncedClickListener(new WeakReference<View>(phoneLayout), this);
        phoneText = findViewById(R.id.tv_phone);
        saveButton = findViewById(R.id.tv_save);
        ViewExt.setDebouncedClickListener(new WeakReference<>(saveButton), this::save);
        // A missing extra reads as -1 and becomes null. launch(ctx, 42L, null) gives 42, while
        // start() gives null.
        long id = getIntent().getLongExtra("id", -1);
        familyId = id == -1 ? null : id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_name:
                new TraditionInputDialog.Builder(v.getContext())
                        .setHint("请输入名字")
                        .setInputText(family.getName())
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .setPositiveInputButton("确定", (dialog, token) -> {
                            // The empty check uses the trimmed text, but the stored name is the
                            // text as typed, spaces included.
                            if (TextUtils.isEmpty(token.trim())) {
                                ToastUtils.show("请输入名字");
                                return;
                            }
                            // The limit counts chars, spaces included: 17 chars are refused and 16
                            // are accepted.
                            if (token.length() > 16) {
                                ToastUtils.show("最多输入16个字符");
                                return;
                            }
                            family.setName(token);
                            nameText.setText(token);
                            dialog.dismiss();
                        }).setCancelText("取消")
                        .setPlaceholder("输入名字")
                        .create()
                        .show();
                break;
            case R.id.ll_phone:
                new TraditionInputDialog.Builder(v.getContext())
                        .setHint("请输入手机号")
                        .setInputText(family.getPhone())
                        .setInputType(InputType.TYPE_CLASS_PHONE)
                        .setPositiveInputButton("确定", (dialog, token) -> {
                            if (TextUtils.isEmpty(token)) {
                                ToastUtils.show("请输入手机号");
                                return;
                            }
                            // Requires exactly 11 digits starting with 1; a leading +, spaces or
                            // dashes make the match fail.
                            if (!token.matches("1\\d{10}")) {
                                ToastUtils.show("请输入正确的手机号");
                                return;
                            }
                            family.setPhone(token);
                            phoneText.setText(token);
                            dialog.dismiss();
                        }).setCancelText("取消")
                        .setPlaceholder("输入手机号")
                        .create()
                        .show();
                break;
            case R.id.ll_relation:
                new ActionSheetDialog.Builder(this)
                        .setTitle("选择关系")
                        .setCancelable(true /* cancelable */)
                        .setCancelTextColorRes(R.color.blue)
                        .setItems(Relation.Converter.relationNames)
                        .setItemListener((dialog, index) -> {
                            // The chosen label is shown as is and also converted to a relation
                            // code for the DTO; save later checks getRelationStr.
                            String name = Relation.Converter.relationNames[index];
                            relationText.setText(name);
                            family.setRelation(Relation.Converter.toRelationCode(name));
                            dialog.dismiss();
                        })
                        .build()
                        .show();
                break;
        }
    }

    /*-----------------
     * Public Methods
     ----------------*/
    public static final int REQUEST_CODE = 3802;

    public static void start(Context context) {
        launch(context, null, null);
    }

    /**
     * A fragment, if given, receives the result; otherwise an Activity context does. In both cases
     * REQUEST_CODE lets FamiliesActivity refresh after RESULT_OK.
     */
    public static void launch(Context context, @Nullable Long familyId, @Nullable Fragment fragment) {
        final Intent intent = new Intent(context, EditFamiliesActivity.class);
        if (familyId != null) {
            intent.putExtra("id", familyId);
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } else {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            } else {
                // A context that is not an Activity cannot receive a result, so here the screen
                // opens without one.
                context.startActivity(intent);
            }
        }
    }

    /*-----------------
     * Private Methods
     ----------------*/
    private void save(View v) {
        // Only emptiness is checked. A phone loaded from the server skips the dialog's 11-digit
        // check.
        if (TextUtils.isEmpty(family.getName())) {
            showToast("家长姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(family.getRelationStr())) {
            showToast("请选择关系");
            return;
        }
        if (TextUtils.isEmpty(family.getPhone())) {
            showToast("请输入正确的手机号");
            return;
        }
        // The loading indicator appears on subscribe, and doOnError removes it if the request
        // fails.
        FamilyApi.submitFamily(family)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doOnError(e -> dismissLoading())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<Boolean>() {
                    @Override
                    public void onNext(Boolean response) {
                        // true ends the screen with RESULT_OK, which the caller uses to reload;
                        // the loading indicator is left as is while the activity finishes.
                        if (response) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            // false keeps the user on the form and removes the indicator so they
                            // can retry.
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("网络不佳, 请稍后重试");
                    }
                });
    }
}
