/*
 * Shows a paged list of records for the id passed in the arguments, loaded through
 * TeachCenterApiManager with a cursor and a JSON status filter. It lets the user play a record's
 * video, open it, share it, toggle a like, add a comment or delete one. A comment is typed in a
 * bottom PopupWindow, and the GlobalLayoutListener reports keyboard changes to onKeyboardChanged,
 * which scrolls the tapped item above the popup and, near the list end, appends a type 99
 * placeholder row so there is room to scroll. The records list is handed to MultiListAdapter, and
 * each change to it is followed by a notify call. initView must run before setRefreshing or
 * onKeyboardChanged, because it creates records, adapter and rootView.
 */
package com.pelvatec.patriarch.ui.drip;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.net.NetUtils;
import com.smart.android.videoplayer.ui.DefVideoActivity;
import com.smart.android.videoplayer.ui.SuperBuilder;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ext.CommonExtKt;
import com.pelvatec.patriarch.net.model.record.CommentBean;
import com.pelvatec.patriarch.net.model.record.RecordBean;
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

public class SpecifiedRecordListFragment extends BaseSpecifiedFragment<Long> implements OnKeyboardChangedListener {
    /**
     * Created in initView over the records list; after records or their comments change, the
     * fragment calls notifyDataSetChanged or notifyItemChanged on it.
     */
    MultiListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Read from the "longData" argument, defaulting to 0, and sent as the id for listRecords.
     */
    private long dataId;
    private EditText commentInput;
    private PopupWindow commentPopup;
    private View rootView;
    private GlobalLayoutListener keyboardLayoutListener;
    private List<RecordBean> records;
    /**
     * Starts as CommonExtKt.currentDayStart() in initView and is replaced whenever bindData
     * supplies a cursor.
     */
    private long cursorId;
    private TextView confirmButton;
    /**
     * Gson JSON of the status varargs given to newInstance, passed unchanged to listRecords.
     */
    private String filterJson;
    /**
     * Item view whose comment area was tapped; its tag holds the adapter position. It is cleared
     * only after a comment is posted successfully.
     */
    private View clickedItemView;
    /**
     * Measured 100 ms after the popup is shown, so it is 0 for any keyboard event that arrives
     * before that delay ends.
     */
    private int popupHeight = 0;

    @Override
    protected void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // No request is made when preparePage returns false.
        if (!preparePage(refreshing)) {
            return;
        }
        // The request runs on the IO scheduler and delivers on the main thread; AutoDispose ends
        // the subscription at ON_DESTROY.
        TeachCenterApiManager.listRecords(getPageInfo(), dataId, 0L, cursorId, filterJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // A failure leaves records as they were; loading ends and the same empty or
                    // non-empty branch as onNext is taken.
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
                    public void onNext(List<RecordBean> tempData) {
                        finishLoading();
                        // A refresh replaces the list, otherwise the page is appended. A null page
                        // leaves records unchanged but still notifies the adapter.
                        if (refreshing) {
                            records.clear();
                        }
                        if (tempData != null) {
                            records.addAll(tempData);
                        }
                        adapter.notifyDataSetChanged();
                        if (records.isEmpty()) {
                            hideLoading();
                        } else {
                            showLoading();
                        }
                    }
                });
    }

    private void hideKeyboard(View view) {
        // Hides the keyboard attached to the given view's window token.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state rather than targeting a view, so it
        // opens the keyboard only when it is closed.
        if (null != imm) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // getArguments must be non-null, which holds when the fragment is built by newInstance.
        dataId = getArguments().getLong("longData", 0L);
        filterJson = getArguments().getString("str");
    }

    @Override
    public void onDestroyView() {
        // Detaches the keyboard listener from the activity before the view goes away; nulling it
        // makes a repeated call a no-op.
        if (keyboardLayoutListener != null) {
            keyboardLayoutListener.remove(getActivity());
            keyboardLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The RecyclerView serves as the root: the keyboard listener watches its layout, and
        // hideKeyboard, showKeyboard and the delayed popup setup use it.
        rootView = recyclerView;

        keyboardLayoutListener = new GlobalLayoutListener(rootView, this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        records = new ArrayList<>();
        adapter = new MultiListAdapter(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onCommentViewClick(View view, int position, CommentBean commentBean) {
                clickedItemView = view;
                // The position is stored on the view so onKeyboardChanged can tell whether the
                // item is one of the last two.
                clickedItemView.setTag(position);
                SpecifiedRecordListFragment.this.showCommentWindow(view, records.get(position), commentBean);
            }

            @Override
            public void onItemLongClick(int pos) {
                RecordHelperKt.openDetail(getActivity(), records.get(pos));
            }

            @Override
            public void onItemClick(int pos) {
                RecordBean record = records.get(pos);
                // Tapping a row opens the video player with the record's video and cover image and
                // starts playback at once.
                DefVideoActivity.start(getActivity(), new SuperBuilder()
                        .setUrl(record.getVideoUrl())
                        .setImageUrl(record.getVideoImage())
                        .setAutoPlay(true));
            }

            @Override
            public void onViewClick(View view, int pos) {
                RecordHelperKt.shareRecord(getActivity(), records.get(pos));
            }

            @Override
            public void onMoreClick(int pos) {
                RecordBean record = records.get(pos);
                TeachCenterApiManager.likeRecord(record.getRecordId(), GlobalInfo.getInstance().getStudentId2())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SpecifiedRecordListFragment.this.getActivity())))
                        .subscribe(new ObserverAdapter<Boolean>() {
                            @Override
                            public void onNext(Boolean isLiked) {
                                // Only a true result changes local state, flipping the like. E.g.
                                // a liked record with 5 likes gets likeAble 0 and 4 likes; an
                                // unliked one with 5 gets likeAble 1 and 6.
                                if (isLiked) {
                                    if (record.isLiked()) {
                                        record.setLikeAble(0);
                                        record.setLikeAmount(record.getLikeAmount() - 1);
                                    } else {
                                        record.setLikeAble(1);
                                        record.setLikeAmount(record.getLikeAmount() + 1);
                                    }
                                    // The "likeAmount" payload limits the update to that one row.
                                    adapter.notifyItemChanged(pos, "likeAmount");
                                }
                            }
                        });
            }

            @Override
            public void onCommentClick(int pos, CommentBean comment) {
                RecordBean record = records.get(pos);
                // Deletion is routed through a confirmation dialog in deleteComment.
                SpecifiedRecordListFragment.this.deleteComment(record, comment);
            }
        });
        cursorId = CommonExtKt.currentDayStart();
    }

    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    private void showCommentWindow(View v, RecordBean record, CommentBean comment) {
        // Each call inflates a fresh layout and replaces commentInput, confirmButton and
        // commentPopup, so the fields always refer to the latest popup.
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.layout_window_comment, null);
        commentInput = view.findViewById(R.id.et_discuss);
        // The layout's own hint stays when the comment has none.
        if (!TextUtils.isEmpty(comment.getHint())) {
            commentInput.setHint(comment.getHint());
        }
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only while the trimmed text is non-empty, e.g. "
                // " keeps it disabled.
                String text = commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });
        confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(v1 -> {
            String commentContent = commentInput.getText().toString().trim();
            // Empty text is still rejected here with a toast, in case the button is clicked while
            // enabled.
            if (TextUtils.isEmpty(commentContent)) {
                Toast.makeText(v1.getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // The text is written into the CommentBean supplied by the adapter, which also carries
            // type, dataId, reply target and parent for submitComment.
            comment.setComment(commentContent);
            submitComment(v1, record, comment);
        });
        // Full width, height wrapping the layout; focus is turned on below so the EditText can
        // take input.
        commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        commentPopup.setTouchable(true);
        commentPopup.setOnDismissListener(() -> {
            // Any dismissal, whether outside touch, keyboard hide or successful post, also hides
            // the keyboard.
            hideKeyboard(rootView);
        });
        // Because outside touches are enabled, ACTION_OUTSIDE reaches this interceptor and closes
        // the popup; returning false leaves the event unconsumed.
        commentPopup.setTouchInterceptor((v14, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                commentPopup.dismiss();
            }
            return false;
        });
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent background drawable is set on the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        commentPopup.setBackgroundDrawable(dw);
        // Anchored to the bottom of the window with no offset.
        commentPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        commentPopup.update();
        // After 100 ms the input is focused, the keyboard is opened and the measured popup height
        // is saved for onKeyboardChanged.
        rootView.postDelayed(() -> {
            commentInput.requestFocus();
            showKeyboard(rootView);
            if (null == commentPopup) {
                return;
            }
            View contentView = commentPopup.getContentView();
            if (null == contentView) {
                return;
            }
            popupHeight = contentView.getMeasuredHeight();
        }, 100);
    }

    /**
     * Arguments go into a Bundle; no status values gives the JSON "[]".
     */
    public static SpecifiedRecordListFragment newInstance(long studentId, int... status) {
        SpecifiedRecordListFragment fragment = new SpecifiedRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("longData", studentId);
        bundle.putString("str", NetUtils.getGson().toJson(status));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindData(@NonNull Long cursor) {
        // A new cursor forces a refresh, so records are replaced on success.
        cursorId = cursor;
        setRefreshing(true);
    }

    private void deleteComment(RecordBean record, CommentBean commentBean) {
        // Without a comment id there is nothing to delete, and no dialog is shown.
        if (commentBean == null || commentBean.getEduCommentId() == null) {
            return;
        }
        TraditionDialog dialog = TraditionDialog.create(new TraditionDialog.Builder(getActivity())
                .setTitle("删除我的评论")
                .setPositiveButton("删除", (dialog1, which) -> {
                    // The dialog closes before the request; clearTitle runs at subscribe and
                    // refreshActivityToolbar runs on either error or result.
                    dialog1.dismiss();
                    TeachCenterApiManager.deleteComment(commentBean.getEduCommentId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> {
                                clearTitle();
                            })
                            .doOnError(throwable -> {
                                refreshActivityToolbar();
                            })
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                            .subscribe(new ObserverAdapter<Boolean>() {
                                @Override
                                public void onNext(Boolean response) {
                                    refreshActivityToolbar();
                                    // The comment is removed locally only when the server returns
                                    // true, using CommentBean equality for remove.
                                    if (response) {
                                        if (record.getComments() != null) {
                                            record.getComments().remove(commentBean);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                }));
        dialog.show();
    }

    private void submitComment(View v, RecordBean record, @NonNull CommentBean comment) {
        // Arguments go as student id, type, dataId, reply person id, parent id, then the text.
        TeachCenterApiManager.addComment(
                GlobalInfo.getInstance().getStudentId2(),
                comment.getType(), comment.getDataId(),
                comment.getReplyPersonId(), comment.getParentId(),
                comment.getComment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<CommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        clearTitle();
                    }

                    @Override
                    public void onNext(CommentBean response) {
                        // Dismissing also hides the keyboard; clearing clickedItemView stops later
                        // keyboard events from scrolling for this item.
                        commentPopup.dismiss();
                        clickedItemView = null;
                        refreshActivityToolbar();

                        if (response != null) {
                            List<CommentBean> comments = record.getComments();
                            // A record with no comment list gets one created and attached before
                            // the new comment is added.
                            if (comments == null) {
                                comments = new ArrayList<>();
                                record.setComments(comments);
                            }
                            comments.add(response);
                            // The server's returned comment, not the local draft, is what gets
                            // shown.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshActivityToolbar();
                        // The popup stays open on failure, so the typed text remains for a retry.
                        showToast("评论失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Set to bottomY + keyboardHeight when the keyboard opens, then compared with the list's
     * visible bottom after it closes.
     */
    private int keyboardBottom = 0;
    /**
     * The last scroll applied for the popup, undone when the keyboard closes.
     */
    private int scrollOffset = 0;

    @Override
    public void onKeyboardChanged(boolean isShow, int keyboardHeight, int visibleWidth, int bottomY) {
        if (!isShow) { // 键盘被收起了
            if (null != commentPopup && commentPopup.isShowing()) {
                // Closing the keyboard also closes the comment popup.
                commentPopup.dismiss();
            }

            Rect viewArea = new Rect();
            recyclerView.getGlobalVisibleRect(viewArea); // 获取recyclerView可见部分的rect
            if (viewArea.bottom < keyboardBottom) { // 底部可见部分小于底部原来的位置，说明底部被抬起来过
                recyclerView.scrollBy(0, -scrollOffset); // 将rv中的内容向下滚回原始位置
                // Reset so a second hide event does not scroll back again.
                scrollOffset = 0;
            }

            // 99 为底部占位项的类型，键盘收起后移除
            if (records.size() > 0 && records.get(records.size() - 1).getType() == 99) {
                // Only the last row is checked, so one placeholder is removed per hide.
                records.remove(records.size() - 1);
                adapter.notifyDataSetChanged();
            }
        } else { // 键盘弹出
            // E.g. bottomY 1400 and keyboardHeight 600 give keyboardBottom 2000.
            keyboardBottom = bottomY + keyboardHeight;
            if (null != clickedItemView) {
                // 点击的是最后两项时，在列表末尾添加占位项，以便能向上滚动
                if (((Integer) clickedItemView.getTag()).intValue() >= records.size() - 2) {
                    // With 10 records, taps on positions 8 and 9 add the placeholder; earlier
                    // positions rely on the rows below for scroll room.
                    RecordBean footer = new RecordBean();
                    footer.setBottom(true);
                    // E.g. keyboardHeight 600 and popupHeight 200 give a 1000 px footer.
                    footer.setBottomHeight(keyboardHeight + popupHeight * 2);
                    // Type 99 is what the hide branch looks for when removing the placeholder.
                    footer.setType(99);
                    records.add(footer);
                    adapter.notifyDataSetChanged();
                }

                Rect itemArea = new Rect();
                clickedItemView.getGlobalVisibleRect(itemArea); // 获取可见部分的rect
                int itemVisible = itemArea.bottom; // item底的位置
                // E.g. bottomY 1400 and popupHeight 200 put the popup top at 1200; an item bottom
                // at 1500 gives scrollOffset 300 and the content scrolls up, one at 1000 gives
                // -200 and it scrolls down.
                int popupTop = bottomY - popupHeight; // 弹出窗口顶部的位置
                scrollOffset = itemVisible - popupTop; // 将item底部推到弹出窗口顶部所需的滚动距离
                recyclerView.scrollBy(0, scrollOffset);
            }
        }
    }
}
