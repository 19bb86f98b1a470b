/*
 * Shows a paged list of records for the selected student under a collapsing header, and handles
 * filtering, likes, comments and comment deletion on those records. The records list is shared
 * with MultiListAdapter, so every change to it is followed by an adapter notify. studentId,
 * filterTypes and filterDate are read by setRefreshing, which replaces the list on a refresh and
 * appends to it otherwise. The student header, the filter popup and the SwitchStudentEvent handler
 * all reset titleHeight, which makes the AppBar offset listener recompute its translation factors
 * on the next scroll report. Opening a comment popup shows the keyboard, and onKeyboardChanged
 * then scrolls the tapped row above the popup, adding a spacer item at the end of the list when it
 * is needed.
 */
package com.pelvatec.patriarch.ui.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.dialog.TraditionDialog;
import com.smart.android.image.ImageLoader;
import com.smart.android.net.NetUtils;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.videoplayer.ui.DefVideoActivity;
import com.smart.android.videoplayer.ui.SuperBuilder;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StudentModel;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.net.model.record.CommentBean;
import com.pelvatec.patriarch.net.model.record.RecordBean;
import com.pelvatec.patriarch.net.retrofit.ObserverAdapter;
import com.pelvatec.patriarch.net.retrofit.TeachCenterApiManager;
import com.pelvatec.patriarch.ui.record.adapter.MultiListAdapter;
import com.pelvatec.patriarch.ui.record.keyboard.GlobalLayoutListener;
import com.pelvatec.patriarch.ui.record.keyboard.OnKeyboardChangedListener;
import com.pelvatec.patriarch.ui.record.keyboard.ScrollSpeedLinearLayoutManger;
import com.pelvatec.patriarch.ui.record.switchstudent.SwitchStudentActivity;
import com.pelvatec.patriarch.ui.record.switchstudent.SwitchStudentEvent;
import com.smart.android.utils.Utility;
import com.pelvatec.patriarch.widget.RecordFilterPopupWindow;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnKeyboardChangedListener so that the GlobalLayoutListener created in initView can
 * report the keyboard opening and closing to onKeyboardChanged.
 */
public class RecordRecyListFragment extends BaseRecyclerListFragment implements OnKeyboardChangedListener {
    /**
     * ButterKnife fills these views from the fragment layout; the header binding, the filter
     * handler and the offset listener below read them.
     */
    @BindView(R.id.subscription_title)
    TextView mSubscriptionTitle;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.pinbar)
    Toolbar mPinbar;
    @BindView(R.id.iv_head)
    ImageView mHeadImage;
    @BindView(R.id.fl_filter)
    FrameLayout flFilter;

    @BindView(R.id.iv_fliter)
    ImageView ivFilter;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.fl_switch)
    View flSwitch;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.tv_filter_type)
    TextView tvFilterType;
    @BindView(R.id.tv_filter_date)
    TextView tvFilterDate;

    @BindView(R.id.tvschooldate)
    TextView tvschooldate;
    @BindView(R.id.tvswitch)
    TextView tvswitch;
    @BindView(R.id.llinfo)
    LinearLayout llinfo;
    /**
     * True only after the AppBar reaches full collapse (scale 1) and false after full expansion
     * (scale 0); onHiddenChanged uses it to restore the status bar font.
     */
    private boolean isCollapsed;
    /**
     * Starts at -1, outside the 0..1 range that scale takes, so the first offset report always
     * passes the change check.
     */
    private float lastScale = -1;

    /**
     * Per-pixel factors set once by the offset listener; each is multiplied by the current offset
     * to get a view's translation. headImageY caches the avatar's starting Y.
     */
    private float switchTranslationX,headImageY;
    private float headTranslationX,headTranslationY,nameTranslationY,nameTranslationX;
    /**
     * The same list object is handed to MultiListAdapter, so it is changed in place and never
     * reassigned after initView; it is null until the first initView runs.
     */
    private List<RecordBean> records;
    MultiListAdapter adapter;
    /**
     * Null or empty means no type filter; otherwise it is sent to the server as a JSON array.
     */
    private ArrayList<Long> filterTypes;
    /**
     * Zero means no date filter; only a positive value shows the date label.
     */
    private long filterDate;
    /**
     * A value of zero or less makes setRefreshing end loading without sending a request.
     */
    private long studentId;
    /**
     * The popup, its edit box and its confirm button are all replaced each time showCommentWindow
     * runs.
     */
    private PopupWindow commentPopup;
    private EditText commentEdit;
    private TextView commentConfirm;
    private View rootView;
    private GlobalLayoutListener keyboardLayoutListener;
    /**
     * Measured 100 ms after the comment popup is shown, and 0 until then; onKeyboardChanged uses
     * it for the spacer height and the scroll target.
     */
    private int popupHeight = 0;
    /**
     * The row whose comment area was tapped, with its adapter position stored as the tag; it is
     * cleared after a successful comment submit.
     */
    private View clickedItemView;
    /**
     * Distance scrolled up when the keyboard opened, so the list can scroll back by the same
     * amount when it closes.
     */
    private int scrollDelta = 0;
    /**
     * Set on every keyboard-show report to bottomH + keyboardHeight, and compared against the
     * list's visible bottom when the keyboard hides.
     */
    private int keyboardBottom = 0;

    /**
     * Zero tells the offset listener to recompute its factors; it is reset whenever the header
     * size or content changes.
     */
    private float titleHeight = 0;
    private int llNameTop = 0;

    /**
     * Fetches the unread count and writes it into the first record, then rebinds only that row
     * with the "msgCount" payload. A null or zero count is ignored, so a count set earlier stays
     * in place.
     */
    private void loadMsgCount() {
        TeachCenterApiManager.countUnread()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        if (count != null && count > 0) {
                            if (records != null && !records.isEmpty()) {
                                records.get(0).setMsgCount(count);
                                adapter.notifyItemChanged(0, "msgCount");
                            }
                        }
                    }
                });
    }

    /**
     * Fills the header from the global user and selected student. It returns early when there is
     * no user, no students or no selected student, leaving the header and studentId as they were;
     * the switch button is shown only when there is more than one student.
     */
    private void bindStudentHeader() {
        UserBean userInfo = GlobalInfo.getInstance().getUser();

        if (userInfo == null) {
            return;
        }

        ArrayList<StudentModel> students = userInfo.getStudents();
        if (students == null || students.isEmpty()) {
            return;
        }
        this.flSwitch.setVisibility(students.size() > 1 ? View.VISIBLE : View.GONE);

        StudentModel studentModel = GlobalInfo.getInstance().getStudent();
        if (studentModel == null) {
            return;
        }

        // With an avatar URL the image loads with a gender placeholder; without one, that
        // placeholder is set directly.
        if (!TextUtils.isEmpty(studentModel.getAvatar())) {
            ImageLoader.loadImage(getActivity(), Utility.buildWebpImageUrl(studentModel.getAvatar()),mHeadImage,
                    studentModel.isMan() ? R.drawable.ic_avatar_boy : R.drawable.ic_avatar_girl);
        }else {
            mHeadImage.setImageResource(studentModel.isMan() ? R.drawable.ic_avatar_boy : R.drawable.ic_avatar_girl);
        }
        Utility.setRightDrawableText(getActivity(),mSubscriptionTitle, studentModel.isMan() ? R.drawable.ic_tag_man : R.drawable.ic_tag_woman,studentModel.getName());

        // The classroom name is appended after two spaces only when it is present.
        String schoolTitle = studentModel.getOrganizeName();
        if (!TextUtils.isEmpty(studentModel.getClassRoomName())) {
            schoolTitle += "  " + studentModel.getClassRoomName();
        }
        tvschooldate.setText(schoolTitle);
        // The next setRefreshing requests records for this student.
        studentId = studentModel.getStudentId();
    }

    /**
     * Resizes the pinned toolbar and the AppBar for the filter bar being shown or hidden, and
     * pushes the switch button, filter icon and info block down by the status bar height.
     */
    private void adjustHeaderLayout(boolean filterGone) {
        float filterHeight = getResources().getDimension(R.dimen.filter_height);
        float toolbarHeight = getResources().getDimension(R.dimen.toolbar_height);
        float headHeight = getResources().getDimension(R.dimen.subscription_head);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) mPinbar.getLayoutParams();
        // For example, with a toolbar of 144 px, a status bar of 72 px and a filter bar of 120 px,
        // the pinned bar is 216 px without the filter and 336 px with it.
        toolbarParams.height = (int) (toolbarHeight + statusBarHeight + (filterGone ? 0 : filterHeight));
        mPinbar.setLayoutParams(toolbarParams);
        ViewGroup.LayoutParams appBarParams = mAppBar.getLayoutParams();
        // The AppBar grows by the same filter height, so the collapse range stays the same whether
        // the filter bar is shown or not.
        appBarParams.height = (int) (headHeight + (filterGone ? 0 : filterHeight));
        mAppBar.setLayoutParams(appBarParams);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvswitch.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        tvswitch.setLayoutParams(params);
        params = (FrameLayout.LayoutParams) ivFilter.getLayoutParams();
        params.setMargins(0, statusBarHeight, DisplayUtil.dip2px(getActivity(), 15), 0);
        ivFilter.setLayoutParams(params);
        llinfo.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * The EventBus subscription spans the fragment's whole life rather than its view's, and is
     * removed in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The keyboard listener is bound to the current RecyclerView, so it is removed before the view
     * goes away; initView creates a new one for the next view.
     */
    @Override
    public void onDestroyView() {
        if (keyboardLayoutListener != null) {
            keyboardLayoutListener.remove(getActivity());
            keyboardLayoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Opens the filter popup preset with the current filters. On confirm it stores the new
     * filters, updates the filter labels, resizes the header and finishes the refresh.
     */
    @OnClick(R.id.fl_filter)
    void filterDilog(View v){
        RecordFilterPopupWindow filterWindow = new RecordFilterPopupWindow(getActivity());
        filterWindow.setSelection(filterTypes, filterDate);
        filterWindow.setListener((types, date) -> {
            this.filterTypes = types;
            filterDate = date;
            // The filter bar is shown when a type, a date, or both are set.
            if ((this.filterTypes != null && !this.filterTypes.isEmpty()) || filterDate != 0) {
                llFilter.setVisibility(View.VISIBLE);
                if (this.filterTypes != null && !this.filterTypes.isEmpty()) {
                    // Only the first selected type is labelled, looked up by index in the parallel
                    // typeIds and typeNames arrays; if there is no match, the label keeps its
                    // previous text and visibility.
                    Long typeValue = this.filterTypes.get(0);
                    for (int index = 0; index < RecordFilterPopupWindow.typeIds.length; index++) {
                        if (typeValue == RecordFilterPopupWindow.typeIds[index]) {
                            tvFilterType.setVisibility(View.VISIBLE);
                            tvFilterType.setText(RecordFilterPopupWindow.typeNames[index]);
                            break;
                        }
                    }
                } else {
                    tvFilterType.setVisibility(View.GONE);
                }
                if (filterDate > 0) {
                    tvFilterDate.setVisibility(View.VISIBLE);
                    tvFilterDate.setText(DateTime.formatDate(filterDate));
                } else {
                    tvFilterDate.setVisibility(View.GONE);
                }
            } else {
                llFilter.setVisibility(View.GONE);
            }

            // The header height has just changed, so titleHeight is cleared to make the offset
            // listener recompute its factors.
            boolean filterGone = llFilter.getVisibility() == View.GONE;
            titleHeight = 0;
            adjustHeaderLayout(filterGone);

            finishRefresh();
        });
        filterWindow.show(v);
    }
    /**
     * The chosen student comes back through SwitchStudentEvent, not through an activity result.
     */
    @OnClick(R.id.fl_switch)
    void switchBaby(View v){
        SwitchStudentActivity.launch(v.getContext());
    }

    /**
     * Runs on the main thread. It resets the header factors, rebinds the header (which updates
     * studentId) and requests the first page again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeDefaultStudent(SwitchStudentEvent event) {
        titleHeight = 0;
        bindStudentHeader();
        setRefreshing(true);
    }

    /**
     * After the base call, preparePage decides whether to continue. With refreshing true the list
     * is replaced; with false the page is appended.
     */
    @Override
    protected void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!preparePage(refreshing)) {
            return;
        }
        if (studentId <= 0) {
            finishLoading();
            hideLoading();
            return;

        }
        // For example, a list holding 3 and 5 is sent as "[3,5]"; with no types an empty string is
        // sent.
        String typesText = filterTypes != null && !filterTypes.isEmpty() ? NetUtils.getGson().toJson(filterTypes) : "";
        TeachCenterApiManager.listRecords(getPageInfo(), this.studentId, 0, filterDate, typesText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    finishLoading();
                    if (records.isEmpty()) {
                        hideLoading();
                    } else {
                        showLoading();
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ObserverAdapter<List<RecordBean>>() {
                    @Override
                    public void onNext(List<RecordBean> datas) {
                        finishLoading();
                        // loadMsgCount's result arrives through a later main-thread callback,
                        // after this onNext has finished adding the page, so the first record
                        // already exists when the count is written.
                        if (refreshing) {
                            records.clear();
                            if (datas != null && datas.size() > 0) {
                                loadMsgCount();
                            }
                        }
                        if (datas != null ) records.addAll(datas);
                        // A full rebind is used because a refresh can replace every item.
                        adapter.notifyDataSetChanged();
                        if (records.isEmpty()) {
                            hideLoading();
                        } else {
                            showLoading();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_fragment;
    }

    /**
     * The header is bound after the base class has prepared the view.
     */
    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        bindStudentHeader();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Only the first view loads through lazyLoad; a view made again on a return to the tab
        // reloads below, for the current child and filter.
        boolean madeAgain = records != null;
        adjustHeaderLayout(true);//默认关闭条件筛选
        setEmptyText("暂无宝宝记录");
        getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // The RecyclerView serves as the root for keyboard measurement and as the window-token
        // source when the popup hides the keyboard.
        rootView = getRecyclerView();
        keyboardLayoutListener = new GlobalLayoutListener(rootView, this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        // A new list and adapter are created for each view; the click handlers below index this
        // list directly by adapter position.
        records = new ArrayList<>();
        adapter = new MultiListAdapter(records);
        ScrollSpeedLinearLayoutManger layoutManger = new ScrollSpeedLinearLayoutManger(getActivity());
        getRecyclerView().setLayoutManager(layoutManger);
        layoutManger.setFastScroll();
        setAdapter(adapter);
        adapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap plays the record's video with autoplay on.
                RecordBean record = records.get(position);
                DefVideoActivity.start(getActivity(),new SuperBuilder().setUrl(record.getVideoUrl())
                        .setImageUrl(record.getVideoImage()).setAutoPlay(true));
            }

            @Override
            public void onItemLongClick(int position) {
                RecordHelperKt.openDetail(getActivity(),records.get(position));
            }

            @Override
            public void onCommentClick(int position, CommentBean comment) {
                //删除评论
                deleteComment(records.get(position),comment);
            }

            @Override
            public void onCommentViewClick(View itemView, int position, CommentBean model) {
                // The position is stored as the view's tag for onKeyboardChanged to read when the
                // keyboard opens.
                clickedItemView = itemView;
                clickedItemView.setTag(position);
                showCommentWindow(itemView,records.get(position),model);
            }

            // Toggles the like on the server. On a true reply, the local state and count flip by
            // one (for example, liked with 5 becomes unliked with 4), then only that row is
            // rebound with the "likeAmount" payload. The request is disposed with the activity's
            // lifecycle.
            @Override
            public void onMoreClick(int position) {
                RecordBean record = records.get(position);

                //点赞
                TeachCenterApiManager.likeRecord(record.getRecordId(), studentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                        .subscribe(new ObserverAdapter<Boolean>() {
                            @Override
                            public void onNext(Boolean success) {
                                if (success) {
                                    if (record.isLiked()) {
                                        record.setLikeAble(0);
                                        record.setLikeAmount(record.getLikeAmount() - 1);
                                    } else {
                                        record.setLikeAble(1);
                                        record.setLikeAmount(record.getLikeAmount() + 1);
                                    }
                                    adapter.notifyItemChanged(position, "likeAmount");
                                }
                            }
                        });
            }

            @Override
            public void onViewClick(View itemView,int position) {
                RecordHelperKt.shareRecord(getActivity(),records.get(position));
            }
        });

        mAppBar.addOnOffsetChangedListener(offsetChangedListener);//添加监听

        // Reads the id stored by newInstance under "longData"; the default of 0 means no request
        // is sent.
        studentId = getArguments().getLong("longData", 0L);
        if (madeAgain) {
            finishRefresh();
        }
    }

    /**
     * Builds a new bottom popup with an edit box for each tap. Confirm writes the trimmed text
     * into the model and submits it, dismissing the popup hides the keyboard, and the keyboard is
     * shown 100 ms after the popup appears.
     */
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    private void showCommentWindow(View view, RecordBean record,CommentBean model) {
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_window_comment, null);
        commentEdit = popupView.findViewById(R.id.et_discuss);
        LinearLayout llRoot = popupView.findViewById(R.id.window_root);
        if (!TextUtils.isEmpty(model.getHint())) {
            commentEdit.setHint(model.getHint());
        }

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only while the trimmed text is non-empty, so input
                // made only of spaces keeps it disabled.
                String text = commentEdit.getText().toString().trim();
                commentConfirm.setEnabled(!TextUtils.isEmpty(text));
            }
        });
        // The watcher above reads commentConfirm only on later text changes, so assigning it here,
        // after the watcher is attached, still works.
        commentConfirm = popupView.findViewById(R.id.tv_confirm);
        commentConfirm.setOnClickListener( v -> {
                String comment = commentEdit.getText().toString().trim();
                // The empty check is repeated because the button's state before any typing comes
                // from the layout, not from the watcher.
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(v.getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                model.setComment(comment);
                submitComment(v, record, model);
        });

        // The popup is created non-focusable but made focusable before it is shown, so the edit
        // box can take keyboard input.
        commentPopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        commentPopup.setTouchable(true);
        commentPopup.setOnDismissListener(() -> hideKeyboard(rootView));
        // Returning false lets every touch still reach the popup; only ACTION_OUTSIDE dismisses
        // it.
        commentPopup.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                commentPopup.dismiss();
            }
            return false;
        });

        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent background drawable is set so that outside touches are delivered to the
        // popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        commentPopup.setBackgroundDrawable(dw);
        commentPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        commentPopup.update();
        //延迟弹出键盘
        rootView.postDelayed(() -> {
            commentEdit.requestFocus();
            showKeyboard(rootView);
            if (commentPopup == null) return;
            View contentView = commentPopup.getContentView();
            if (contentView == null) return;
            popupHeight = contentView.getMeasuredHeight();
        }, 100);
    }
    /**
     * Stores the student id under "longData", the key that initView reads back.
     */
    public static RecordRecyListFragment newInstance(long studentId) {
        RecordRecyListFragment fragment = new RecordRecyListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("longData",studentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Toggles the soft keyboard rather than requesting it for a specific view, so it relies on the
     * edit box having just taken focus.
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard through the window token of the view passed in, here the RecyclerView.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 重新显示时恢复沉浸式状态栏设置
    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the status bar font is restored to match the last full
        // collapse or expansion recorded in isCollapsed.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(isCollapsed).init();
        }
    }

    /**
     * The offset runs from 0 when expanded to minus the total scroll range when collapsed. Each
     * factor is a full travel distance divided by that range, so factor times offset reaches the
     * full travel at collapse. For example, a 435 px avatar travel over a 300 px range gives a
     * factor of 1.45, and an offset of -150 moves the avatar -217.5 px, halfway.
     */
    AppBarLayout.OnOffsetChangedListener offsetChangedListener = (appbarLayout, offset) ->{
        final float maxOffset = appbarLayout.getTotalScrollRange();
        // getY includes translation, so the avatar position is cached on the first report, before
        // this listener applies any translation.
        if (llNameTop == 0) {
            llNameTop = llName.getTop();
            headImageY = mHeadImage.getY();
        }

        //计算向上滑动时不同控件平移距离变换
        //将滑动时的距离换算成一个系数，然后系数乘以控件原始平移距离，把计算出的平移量赋给控件就可以了。计算时主要还是让控件根据偏移量改变
        if( titleHeight == 0){
            int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
            float screenWidth = getResources().getDisplayMetrics().widthPixels;
            float toolbarHeight = getResources().getDimension(R.dimen.toolbar_height);
            float titleBarHeight = toolbarHeight + statusBarHeight;

            float pading = DisplayUtil.dip2px(getActivity(),15);
            titleHeight = mSubscriptionTitle.getHeight();

            //title
            float switchLastPosition = (llName.getHeight()-titleBarHeight)/2 + llNameTop;

            //头像
            float headYTransY = (mHeadImage.getHeight()-titleBarHeight)/2 + headImageY - statusBarHeight/2f;
            // The horizontal travel from the centred avatar to the left padding; for example, a
            // 1080 px screen, a 120 px avatar and 45 px padding give 540 - 105 = 435 px.
            float headXTransX = screenWidth / 2 - ((mHeadImage.getWidth() / 2f) + pading);
            // The name block lands to the right of the avatar, one padding beyond it.
            float switchXTransX = screenWidth / 2 - ((llName.getMeasuredWidth() / 2f)
                    + pading + mHeadImage.getWidth() + pading);

            //right
            float filterTranslationX = screenWidth - flSwitch.getWidth();

            headTranslationY = headYTransY / maxOffset;
            headTranslationX = headXTransX / maxOffset;
            nameTranslationX = switchXTransX / maxOffset;
            nameTranslationY = (switchLastPosition - statusBarHeight/2f) / maxOffset;
            switchTranslationX = filterTranslationX / maxOffset;
        }
        mHeadImage.setTranslationY(headTranslationY * offset);
        mHeadImage.setTranslationX(headTranslationX * offset);
        llName.setTranslationY(nameTranslationY * offset);
        llName.setTranslationX(nameTranslationX * offset);
        // The factor is negated, so the negative offset moves the switch button to the right while
        // the avatar and name move left.
        flSwitch.setTranslationX(-switchTranslationX * offset);

        //由于onOffsetChanged中计算的offset是负数，所以初始时要取绝对值
        float scale = (Math.abs(offset)) * 1.0f/ appbarLayout.getTotalScrollRange();

        //更新AppBar背景的透明度
        mAppBar.getBackground().mutate().setAlpha((int)(255 * (1 - scale)));
        // Exact comparisons: the collapsed and expanded styles apply only at the ends of the
        // range, and every value in between just clears the pinned bar background.
        // Each layout reports the offset again, so the styles are applied only when it changes;
        // restyling on every report would ask for another layout, endlessly.
        if (scale == lastScale) return;
        lastScale = scale;
        // Collapsed style: dark text, left-aligned name, white pinned bar, filter button hidden,
        // the switch button restyled when it is visible, and a dark status bar font.
        if (scale == 1){
            mSubscriptionTitle.setTextColor(getResources().getColor(R.color.color_33));
            tvschooldate.setTextColor(getResources().getColor(R.color.color_33));
            llName.setGravity(Gravity.LEFT);
            mPinbar.setBackgroundColor(getResources().getColor(R.color.white));
            flFilter.setVisibility(View.GONE);
            if (flSwitch.getVisibility() == View.VISIBLE) {
                tvswitch.setTextColor(getResources().getColor(R.color.color_33));
                tvswitch.setBackgroundResource(R.drawable.bg_stroke_switch_student_round);
                Utility.setRightDrawableText(getActivity(),tvswitch, R.drawable.ic_arrow_down, "切换");
            }
            isCollapsed = true;
            ImmersionBar.with(getActivity()).statusBarDarkFont(isCollapsed).init();

        } else if (scale == 0){
            mSubscriptionTitle.setTextColor(getResources().getColor(R.color.white));
            tvschooldate.setTextColor(getResources().getColor(R.color.white));
            llName.setGravity(Gravity.CENTER_HORIZONTAL);
            flFilter.setVisibility(View.VISIBLE);
            if (flSwitch.getVisibility() == View.VISIBLE) {
                tvswitch.setTextColor(getResources().getColor(R.color.appColorPrimary));
                tvswitch.setBackgroundResource(R.drawable.bg_white_solid_round);
                Utility.setRightDrawableText(getActivity(),tvswitch, R.drawable.ic_arrow_down_appcolor, "切换");
            }
            isCollapsed = false;
            ImmersionBar.with(getActivity()).statusBarDarkFont(isCollapsed).init();

        } else {
            mPinbar.setBackgroundColor(Color.TRANSPARENT);
        }
    };

    /**
     * On show, the tapped row is scrolled so its bottom meets the popup's top, with a spacer
     * appended when the row is near the end. On hide, the popup closes, the scroll is undone when
     * the list has not been resized back, and a trailing spacer is removed.
     */
    @Override
    public void onKeyboardChanged(boolean isShow, int keyboardHeight, int visibleWidth, int bottomH) {
        if (!isShow) {
            //键盘隐藏，有popwindow，关闭弹窗
            if (commentPopup != null && commentPopup.isShowing()) {
                commentPopup.dismiss();
            }

            Rect rect = new Rect();
            getRecyclerView().getGlobalVisibleRect(rect);

            // Scrolls back only when the list's visible bottom is more than 50 dp above the
            // recorded keyboard bottom; scrollDelta is then zeroed so it is not undone twice.
            if (rect.bottom < keyboardBottom - DisplayUtil.dip2px(getActivity(),50)) {
                //键盘隐藏，评论框不在可视区域，滚回之前的高度
                getRecyclerView().smoothScrollBy(0, -scrollDelta);
                scrollDelta = 0;
            }
            if (records.size() > 0) {
                RecordBean recordBean = records.get(records.size() - 1);
                // Only the last item is checked, which is where the show branch appends the spacer
                // it marks with type 99.
                if (recordBean.getType() == 99) {
                    //键盘隐藏，并且最后一项是留白的，删除。
                    records.remove(records.size() - 1);
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            keyboardBottom = bottomH + keyboardHeight;

            //键盘弹出
            if (clickedItemView != null) {
                //如果点击的是最后一项或者最后第二项
                int position = (int) clickedItemView.getTag();
                // Covers the last two rows, which cannot scroll high enough on their own; with 10
                // records that means positions 8 and 9. The spacer height is the keyboard height
                // plus twice the popup height.
                if (position >= records.size() - 2) {
                    RecordBean bottomModel = new RecordBean();
                    bottomModel.setBottom(true);
                    bottomModel.setBottomHeight(keyboardHeight + 2 * popupHeight);
                    bottomModel.setType(99);
                    records.add(bottomModel);
                    adapter.notifyDataSetChanged();
                }

                Rect rect = new Rect();
                clickedItemView.getGlobalVisibleRect(rect);
                // For example, a row bottom of 1500, a bottomH of 1200 and a popup of 150 give a
                // scroll of 1500 - 1050 = 450 px up.
                scrollDelta = rect.bottom - (bottomH - popupHeight);
                getRecyclerView().smoothScrollBy(0, scrollDelta);
            }
        }
    }

    /**
     * Acts only on a comment with a non-null edu comment id, and asks for confirmation first. On a
     * true reply the comment is removed from its record's list by object equality and the whole
     * list is rebound; the title is cleared while the request runs and the toolbar is refreshed on
     * success or error.
     */
    private void deleteComment(RecordBean record,CommentBean commentModel) {
        //如果是自己的删除
        if (commentModel != null && commentModel.getEduCommentId() != null ) {
            TraditionDialog dialog = TraditionDialog.create(new TraditionDialog.Builder(getActivity())
                    .setMessage("删除我的评论")
                    .setPositiveButton("删除", (dialog1,which) -> {
                dialog1.dismiss();
                TeachCenterApiManager.deleteComment(commentModel.getEduCommentId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable1 -> clearTitle())
                        .doOnError(e ->{
                            refreshActivityToolbar();
                        })
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new ObserverAdapter<Boolean>() {
                            @Override
                            public void onNext(Boolean success) {
                                refreshActivityToolbar();
                                if (success && record.getComments() != null) {
                                    record.getComments().remove(commentModel);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
            }));
            dialog.show();
        }
    }

    /**
     * Uses a plain Observer so an error can show a toast. Success dismisses the popup and clears
     * clickedItemView even when the returned comment is null; a non-null comment is appended,
     * creating the record's comment list if it is missing.
     */
    private void submitComment(View view, RecordBean record, @NonNull CommentBean commentModel) {
        TeachCenterApiManager.addComment(studentId, commentModel.getType(),
                        commentModel.getDataId(), commentModel.getReplyPersonId(), commentModel.getParentId(),
                        commentModel.getComment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<CommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        clearTitle();
                    }

                    @Override
                    public void onNext(CommentBean bean) {
                        // Dismissing triggers the dismiss listener that hides the keyboard, and
                        // that in turn leads to the keyboard-hidden branch of onKeyboardChanged.
                        commentPopup.dismiss();
                        clickedItemView = null;
                        refreshActivityToolbar();
                        if (bean != null) {
                            List<CommentBean> comments = record.getComments();
                            if (comments == null) {
                                comments = new ArrayList<>();
                                record.setComments(comments);
                            }
                            comments.add(bean);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshActivityToolbar();
                        showToast("评论失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
