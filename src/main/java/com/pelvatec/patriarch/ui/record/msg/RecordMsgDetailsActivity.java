/*
 * Shows one record, fetched by the id in the launch intent, in a one-item list, and lets the user
 * like, share, play its video, add a comment through a bottom popup with the soft keyboard, or
 * delete a comment after a confirm dialog. This activity is passed as the keyboard listener of a
 * layout listener on the recycler. When the keyboard opens, the tapped view's position, stored as
 * its tag, decides whether a type-99 placeholder record is appended, and the list is scrolled so
 * the view sits just above the popup. When the keyboard closes, the popup is dismissed, the scroll
 * may be reversed and a trailing placeholder is removed. The fields clickedView, popupHeight,
 * scrollOffset and keyboardTop carry state between showCommentPopup and onKeyboardChanged, and
 * server results edit the RecordBean in place before the adapter is notified.
 */
package com.pelvatec.patriarch.ui.record.msg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.videoplayer.ui.DefVideoActivity;
import com.smart.android.videoplayer.ui.SuperBuilder;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.CommentBean;
import com.pelvatec.patriarch.net.model.record.RecordBean;
import com.pelvatec.patriarch.net.model.record.SchoolClassStudent;
import com.pelvatec.patriarch.net.retrofit.ObserverAdapter;
import com.pelvatec.patriarch.net.retrofit.TeachCenterApiManager;
import com.pelvatec.patriarch.ui.record.MyItemClickListener;
import com.pelvatec.patriarch.ui.record.RecordHelperKt;
import com.pelvatec.patriarch.ui.record.adapter.MultiListAdapter;
import com.pelvatec.patriarch.ui.record.keyboard.GlobalLayoutListener;
import com.pelvatec.patriarch.ui.record.keyboard.OnKeyboardChangedListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecordMsgDetailsActivity extends BaseActivity implements OnKeyboardChangedListener {
    private RecyclerView recyclerView;
    /**
     * Built over records; each change below edits records and then calls a notify method on this
     * adapter.
     */
    MultiListAdapter adapter;//记录数据绑定
    private List<RecordBean> records;
    private PopupWindow popupWindow;
    private EditText commentInput;
    private TextView confirmButton;
    /**
     * Set when a comment view is tapped and cleared after a successful submit; while null, the
     * keyboard-open branch only records keyboardTop.
     */
    private View clickedView;
    /**
     * Stays 0 until the first popup has been measured, and keeps the last measured value for later
     * popups.
     */
    private int popupHeight = 0;//popupwindow 高度
    /**
     * Distance scrolled when the keyboard opened, scrolled back by the same amount when it closes.
     */
    private int scrollOffset = 0;//需要滑动的位移
    /**
     * Screen y of the keyboard top from the last open event, compared with the recycler's bottom
     * when the keyboard closes.
     */
    private int keyboardTop = 0;//键盘顶部位置
    /**
     * Same view as recyclerView; it receives the layout listener, the delayed focus task and the
     * keyboard calls.
     */
    private View anchorView;

    @Override
    public void initData() {
        super.initData();
        // The record id comes from the "longData" extra written by start, with 0 when it is
        // absent.
        loadRecord(getIntent().getLongExtra("longData", 0L));
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("消息详情");
        recyclerView = findViewById(R.id.recycler_view);
        anchorView = recyclerView;
        // The listener is registered once; this activity is passed as its
        // OnKeyboardChangedListener.
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(anchorView, this));
        records = new ArrayList<>();
        adapter = new MultiListAdapter(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onCommentViewClick(View v, int position, CommentBean comment) {
                clickedView = v;
                // The position is stored on the view so onKeyboardChanged can read it back with an
                // int cast.
                v.setTag(position);
                showCommentPopup(v, records.get(position), comment);
            }

            @Override
            public void onMoreClick(int position) {
                RecordBean record = records.get(position);
                // On success the like state is flipped from its value before the call, e.g. liked
                // with likeAmount 5 becomes likeAble 0 and likeAmount 4.
                TeachCenterApiManager.likeRecord(record.getRecordId(), GlobalInfo.getInstance().getStudentId2())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getHostActivity())))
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
                                    // The "likeAmount" payload is passed to the adapter instead of
                                    // a full data-set refresh.
                                    adapter.notifyItemChanged(position, "likeAmount");
                                }
                            }
                        });
            }

            @Override
            public void onCommentClick(int position, CommentBean comment) {
                showDeleteCommentDialog(records.get(position), comment);
            }

            @Override
            public void onItemClick(int position) {
                RecordBean bean = records.get(position);
                // Opens the record's video in the player activity with its cover image and
                // autoplay on.
                DefVideoActivity.start(getHostActivity(), new SuperBuilder().setUrl(bean.getVideoUrl()).setImageUrl(bean.getVideoImage()).setAutoPlay(true));
            }

            @Override
            public void onViewClick(View v, int position) {
                //分享
                RecordHelperKt.shareRecord(getHostActivity(), records.get(position));
            }
        });
    }

    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    private void showCommentPopup(View v, RecordBean record, CommentBean comment) {
        View popupView = LayoutInflater.from(v.getContext()).inflate(R.layout.layout_window_comment, null);
        commentInput = popupView.findViewById(R.id.et_discuss);
        // When the comment has no hint, the layout's own hint stays.
        if (!TextUtils.isEmpty(comment.getHint())) {
            commentInput.setHint(comment.getHint());
        }
        // The watcher uses confirmButton, assigned just below; no text change can arrive before
        // the popup is shown, so the order holds.
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text such as "   " trims to empty and disables the button.
                String text = commentInput.getText().toString().trim();
                boolean empty = TextUtils.isEmpty(text);
                confirmButton.setEnabled(!empty);
            }
        });
        confirmButton = popupView.findViewById(R.id.tv_confirm);
        // Re-checks the text because the button's enabled state before any typing comes from the
        // layout; the trimmed text is written into the CommentBean from the adapter before
        // submitting.
        confirmButton.setOnClickListener(button -> {
            String commentContent = commentInput.getText().toString().trim();
            if (TextUtils.isEmpty(commentContent)) {
                Toast.makeText(button.getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }
            comment.setComment(commentContent);
            submitComment(button, record, comment);
        });
        // Full width and wrapped height; focusability is turned on further down.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // Any dismissal, including by outside touch or after a submit, hides the keyboard through
        // anchorView's window.
        popupWindow.setOnDismissListener(() -> {
            hideKeyboard(anchorView);
        });
        // With outside touches enabled, a touch outside the popup arrives as ACTION_OUTSIDE and
        // dismisses it; returning false keeps the popup's own handling.
        popupWindow.setTouchInterceptor((v12, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
            }
            return false;
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Fully transparent background.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // Shown along the bottom edge of the window.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        // After 100 ms the input gets focus, the keyboard is toggled and the popup's measured
        // height is saved; because the height is read in the same step that requests the keyboard,
        // it is normally set before the keyboard's layout change reaches onKeyboardChanged.
        anchorView.postDelayed(() -> {
            commentInput.requestFocus();
            showKeyboard(anchorView);
            if (null == popupWindow) return;
            View contentView = popupWindow.getContentView();
            if (null == contentView) return;
            popupHeight = contentView.getMeasuredHeight();
        }, 100);
    }

    /**
     * The extra keys match the one initData reads.
     */
    public static void start(Context context, long recordId, int type) {
        Intent intent = new Intent(context, RecordMsgDetailsActivity.class);
        intent.putExtra("longData", recordId);
        intent.putExtra("intData", type);
        context.startActivity(intent);
    }

    private void loadRecord(long recordId) {
        TeachCenterApiManager.getRecordInfo(recordId, GlobalInfo.getInstance().getStudentId2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<RecordBean>() {
                    @Override
                    public void onNext(RecordBean recordBean) {
                        // For types 100, 104 and 101 the record's own student fields are wrapped
                        // into a one-element students list; other types keep their list as
                        // received.
                        if (recordBean.getType() == 100 || recordBean.getType() == 104 || recordBean.getType() == 101) {
                            List<SchoolClassStudent> list = new ArrayList<>();
                            list.add(new SchoolClassStudent(recordBean.getStudentId(), recordBean.getStudentName(), recordBean.getStudentAvatar(), recordBean.getStudentSex()));
                            recordBean.setStudents(list);
                        }
                        // The list is replaced with the single loaded record, so record clicks
                        // report position 0.
                        records.clear();
                        records.add(recordBean);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void showDeleteCommentDialog(RecordBean record, CommentBean comment) {
        // Returns without a dialog when there is no comment or it has no server id.
        if (null == comment || null == comment.getEduCommentId()) return;
        TraditionDialog.Builder builder = new TraditionDialog.Builder(getHostActivity());
        builder.setMessage("删除我的评论")
                .setPositiveButton("删除", (dialog, w) -> {
                    // The dialog closes first; loading is shown on subscribe and hidden on error
                    // or on the result.
                    dialog.dismiss();
                    TeachCenterApiManager.deleteComment(comment.getEduCommentId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(d -> showLoading())
                            .doOnError(e -> dismissLoading())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                            .subscribe(new ObserverAdapter<Boolean>() {
                                @Override
                                public void onNext(Boolean success) {
                                    dismissLoading();
                                    if (success && null != record.getComments()) {
                                        // The comment is removed from the record's list by object
                                        // equality, and only after the server reports success.
                                        record.getComments().remove(comment);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                });
        TraditionDialog dialog = TraditionDialog.create(builder);
        dialog.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_msg_details;
    }


    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(View paramView) {
        Context context = paramView.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for the window that holds paramView.
            imm.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
        }
    }


    /**
     * 显示输入法
     */
    private void showKeyboard(View paramView) {
        Context context = paramView.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard's state, so it opens here only if it was hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 使用retrofit发送内容
     */
    private void submitComment(View v, RecordBean record, @NonNull CommentBean comment) {
        // The request carries the current student id plus the type, target, reply person, parent
        // and text held by the CommentBean.
        TeachCenterApiManager.addComment(GlobalInfo.getInstance().getStudentId2(),
                        comment.getType(),
                        comment.getDataId(),
                        comment.getReplyPersonId(),
                        comment.getParentId(),
                        comment.getComment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<CommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(CommentBean response) {
                        // Dismissing runs the dismiss listener, which hides the keyboard; the
                        // keyboard-close path then removes the placeholder.
                        popupWindow.dismiss();
                        clickedView = null;
                        dismissLoading();
                        if (null != response) {
                            List<CommentBean> comments = record.getComments();
                            // Creates the comment list for a record that had none, so the new
                            // comment can be appended.
                            if (null == comments) {
                                comments = new ArrayList<>();
                                record.setComments(comments);
                            }
                            comments.add(response);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToast("评论失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 键盘状态变化监听
     *
     * @param isOpen  true弹起，false收起
     * @param height  键盘高度
     * @param width   getGlobalVisibleRect（getGlobalVisibleRect方法可以获取到该View在手机屏幕的坐标值。）的宽度
     * @param bottom  getGlobalVisibleRect（getGlobalVisibleRect方法可以获取到该View在手机屏幕的坐标值。）的bottom值
     */
    @Override
    public void onKeyboardChanged(boolean isOpen, int height, int width, int bottom) {
        // The closing branch dismisses a popup still showing, possibly scrolls back and drops the
        // placeholder.
        if (!isOpen) {
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            Rect rect = new Rect();
            recyclerView.getGlobalVisibleRect(rect);
            // Scrolls back only when the recycler's visible bottom lies above keyboardTop;
            // otherwise scrollOffset keeps its value.
            if (rect.bottom < keyboardTop) {
                recyclerView.scrollBy(0, -scrollOffset);
                scrollOffset = 0;
            }
            //移除评论占位record
            if (records.size() > 0) {
                List<RecordBean> list = records;
                // Only a type-99 record in the last slot is treated as the placeholder and
                // removed.
                if (list.get(list.size() - 1).getType() == 99) {
                    list.remove(list.size() - 1);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // E.g. bottom 1200 and height 800 give keyboardTop 2000.
            keyboardTop = bottom + height;
            // Keyboard openings not started from a comment tap stop here.
            if (null == clickedView) return;
            int clickedPosition = (int) clickedView.getTag();
            int size = records.size();
            // With only the loaded record in the list, size 1 gives 0 >= -1, so a placeholder is
            // added; it gives the list room to scroll the item above the popup.
            if (clickedPosition >= size - 2) {
                //需要添加占位record防止评论踩住评论内容。
                RecordBean recordBean = new RecordBean();
                recordBean.setBottom(true);
                // E.g. keyboard height 800 and popupHeight 150 give a 1100-pixel placeholder.
                recordBean.setBottomHeight(height + 2 * popupHeight);
                recordBean.setType(99);
                records.add(recordBean);
                adapter.notifyDataSetChanged();
            }
            //步骤一：获取当前点击view的在全屏中的坐标，getGlobalVisibleRect方法可以获取到该View在手机屏幕的坐标值。
            Rect rect = new Rect();
            clickedView.getGlobalVisibleRect(rect);
            //步骤二：计算，当前点击的view底部 需要滑动到键盘顶部位置的距离。
            scrollOffset = rect.bottom - (bottom - popupHeight);
            recyclerView.scrollBy(0, scrollOffset);
        }
    }
}
