/*
 * Shows the detail page for one record and lets the user like it, share it and comment on it. The
 * work type and id come from the "type"/"id" string extras when present, otherwise from the
 * numeric extras set by launch. The type picks a title and a type-specific fragment, and
 * loadRecord fetches the record and hands it to bindRecord. bindRecord fills that fragment, the
 * video or picture grid, the like view, the student header and the comment list. recordBean,
 * replyTarget and the comments list are shared state: the like, delete and send flows read or
 * change them after the first load.
 */
package com.pelvatec.patriarch.ui.record.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.waimai.router.annotation.RouterUri;
import com.smart.android.dialog.TraditionDialog;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.smart.android.videoplayer.ui.SuperBuilder;
import com.smart.android.videoplayer.ui.SuperVideoFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.net.model.StudentModel;
import com.pelvatec.patriarch.net.model.record.AlbumPhoto;
import com.pelvatec.patriarch.net.model.record.CommentBean;
import com.pelvatec.patriarch.net.model.record.RecordBean;
import com.pelvatec.patriarch.net.retrofit.ObserverAdapter;
import com.pelvatec.patriarch.net.retrofit.TeachCenterApiManager;
import com.pelvatec.patriarch.ui.photo.PhotoGalleryActivity;
import com.pelvatec.patriarch.ui.record.RecordHelperKt;
import com.pelvatec.patriarch.ui.record.adapter.PicRvAdapter;
import com.pelvatec.patriarch.ui.record.adapter.WorkCommentAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable through this router path as well as through launch, which is why initData checks the
 * string extras first.
 */
@RouterUri(path = "/android/record/details")
public class WorkDetailsActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * Stays null for any work type not handled in initData; then only the shared header, media,
     * like and comment views are bound.
     */
    BaseWorkDetailsFragment detailsFragment = null;
    private TextView babyNameText;
    private TextView babyDateText;
    private TextView likeText;
    private ImageView babyAvatar;
    private RecyclerView pictureList;
    private LinearLayout videoLayout;
    /**
     * Set only when a loaded record has a video URL; while it is non-null, back presses are handed
     * to it.
     */
    private SuperVideoFragment videoFragment;

    /*评论区域*/
    private EditText commentInput;
    private RecyclerView commentList;
    TextView commentCountText;
    /**
     * Backing list of commentAdapter, created once in initViews and changed in place by bind,
     * delete and send so the adapter always sees the same instance.
     */
    List<CommentBean> comments;
    WorkCommentAdapter commentAdapter;

    /**
     * Null until the first successful load; toggleLike returns early and the share click passes
     * null until then.
     */
    private RecordBean recordBean;
    //record参数
    private int workType;
    private long workId;
    //点击的评论
    private CommentBean replyTarget;

    /**
     * The extras written here are the fallback keys read by initData when no "type"/"id" strings
     * are present.
     */
    public static void launch(Context context, int workType, Long workId) {
        Intent intent = new Intent(context, WorkDetailsActivity.class);
        intent.putExtra("intData", workType);
        intent.putExtra("longData", workId);
        context.startActivity(intent);
    }

    /**
     * The server call toggles the like; only a true result flips the local state, e.g. liked with
     * 5 likes becomes not liked with 4, and the like view is redrawn from the updated bean.
     */
    private void toggleLike() {
        if (null == recordBean) return;
        TeachCenterApiManager.likeRecord(recordBean.getRecordId(), GlobalInfo.getInstance().getStudentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getHostActivity())))
                .subscribe(new ObserverAdapter<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            if (recordBean.isLiked()) {
                                recordBean.setLikeAble(0);
                                recordBean.setLikeAmount(recordBean.getLikeAmount() - 1);
                            } else {
                                recordBean.setLikeAble(1);
                                recordBean.setLikeAmount(recordBean.getLikeAmount() + 1);
                            }
                            RecordHelperKt.updateLikeView(likeText,
                                    recordBean.isLiked(),
                                    recordBean.getLikeAmount());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_details;
    }

    @Override
    public void initData() {
        super.initData();
        // A non-empty "type" string is parsed into the work type; otherwise the int extra is used,
        // defaulting to 0.
        String workType = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(workType))

            this.workType = Utility.parseIntOrZero(workType);
        else this.workType = getIntent().getIntExtra("intData", 0);

        // The id follows the same rule: a non-empty "id" string wins over the long extra, which
        // defaults to 0.
        String wv = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(wv))
            this.workId = Utility.parseLongOrZero(wv);
        else this.workId = getIntent().getLongExtra("longData", 0);

        // The type chooses title and fragment, e.g. 118 and 112 both map to the same trends
        // fragment; any other value leaves the title unchanged and detailsFragment null.
        if (this.workType == 100) {
            setTitleText("蒙氏工作详情");
            detailsFragment = MengDetailsFragment.Companion.newInstance();
        } else if (this.workType == 103) {
            setTitleText("运动课程详情");
            detailsFragment = SportWorkDetailsFragment.Companion.newInstance();
        } else if (this.workType == 118 ||
                this.workType == 112) {
            setTitleText("图文动态详情");
            detailsFragment = RoomTrendsDetailsFragment.Companion.newInstance();
        } else if (this.workType == 120) {
            setTitleText("晨检详情");
            detailsFragment = MorningCheckDetailsFragment.Companion.newInstance();

            // Morning check records clear the share button text and disable it.
            setNextButtonText("");
            setNextButtonEnabled(false);
        } else if (this.workType == 119) {
            setTitleText("月评详情");
            detailsFragment = MonthEvaluateDetailFragment.newInstance();
        }

        // The fragment goes into the R.id.fragment container only when a type matched.
        if (null != detailsFragment) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, detailsFragment, "")
                    .commit();
        }

        // First load binds everything, not just comments.
        loadRecord(false);
    }

    @Override
    public void initViews() {
        super.initViews();

        /*分享按钮*/
        setNextButtonEnabled(true);
        setNextButtonText("分享");
        // recordBean is read at click time, so a click before the load finishes shares null.
        setNextClickListener(v -> RecordHelperKt.shareRecord(getHostActivity(), recordBean));

        pictureList = findViewById(R.id.rv_pics);
        babyAvatar = findViewById(R.id.iv_baby);
        babyNameText = findViewById(R.id.tv_baby_name);
        babyDateText = findViewById(R.id.tv_baby_date);
        likeText = findViewById(R.id.tv_like);

        /*影像资料*/
        videoLayout = findViewById(R.id.ll_video);

        /*评论相关*/
        commentInput = findViewById(R.id.editcomment);
        commentList = findViewById(R.id.rv_comments);
        commentCountText = findViewById(R.id.tv_comment);

        commentInput.setOnEditorActionListener(this::onEditorAction);
        // Kept disabled until bindRecord runs, so a comment cannot be sent before a record is
        // loaded.
        commentInput.setEnabled(false);
        likeText.setOnClickListener(v -> toggleLike());

        comments = new ArrayList<>();
        commentAdapter = new WorkCommentAdapter(comments);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setHasFixedSize(true);
        commentList.setNestedScrollingEnabled(false);
        commentList.setAdapter(commentAdapter);

        commentAdapter.setOnCommentListener(new WorkCommentAdapter.OnCommentListener() {
            @Override
            public void onCommentClick(View view, CommentBean comment) {
                // A comment whose person id matches the current user leads to the delete dialog;
                // any other, including one with a null person id, becomes the reply target.
                if (null != comment.getPersonId() &&
                        comment.getPersonId() == GlobalInfo.getInstance().getUserId()) {
                    //删除自己的评论
                    deleteComment(comment);
                } else {
                    //准备评论
                    replyTarget = comment;
                    // The hint shows which comment the next send will answer.
                    commentInput.setHint(replyTarget.getHint());

                    toggleKeyboard(true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After a video has been bound, back presses go only to the video fragment, which decides
        // whether anything is closed.
        if (null != videoFragment) {
            videoFragment.handleBackPress();
        } else super.onBackPressed();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled; with empty text false is returned so the editor keeps
        // its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            boolean send = (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || event != null
                    && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && event.getAction() == KeyEvent.ACTION_DOWN);
            if (send && !TextUtils.isEmpty(commentInput.getText())) {
                // replyTarget may be null here, in which case sendComment builds a top-level
                // comment on the record.
                sendComment(commentInput.getText().toString(), recordBean, replyTarget);
                return true;
            }
        }
        return false;
    }

    /**
     * 切换软键盘
     *
     * @param open 是否打开
     */
    private void toggleKeyboard(boolean open) {
        // The input is made focusable and focused first, because the soft keyboard is shown only
        // for a focused view; closing uses the decor view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (open) {
            commentInput.setFocusable(true);
            commentInput.setFocusableInTouchMode(true);
            commentInput.requestFocus();
            imm.showSoftInput(commentInput, 0);
        } else {
            // 关闭软键盘
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The flag travels unchanged to bindRecord and to the retry, so a retried call binds the same
     * parts; calls in this class pass false.
     */
    private void loadRecord(final boolean onlyReloadComment) {

        TeachCenterApiManager.getRecordDetail(workType, workId, GlobalInfo.getInstance().getStudentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<RecordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown on subscribe and dismissed in both onNext and onError.
                        showLoading();
                    }

                    @Override
                    public void onNext(RecordBean recordModel) {
                        dismissLoading();

                        bindRecord(onlyReloadComment, recordModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // Each failure shows a dialog whose retry button repeats the same request,
                        // with no limit on retries.
                        TraditionDialog.create(new TraditionDialog.Builder(getHostActivity())
                                .setMessage("加载失败")
                                .setPositiveButton("重试", (dialog, which) -> {
                                    dialog.dismiss();
                                    loadRecord(onlyReloadComment);
                                })).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Always enables input, stores the record and rebuilds comments; the fragment, media, date,
     * like and student views are bound only when onlyReloadComment is false. Type 120 records
     * format their time with the detail format, others with the record format.
     */
    private void bindRecord(boolean onlyReloadComment, RecordBean recordBean) {
        commentInput.setEnabled(true);

        this.recordBean = recordBean;

        if (!onlyReloadComment) {

            if (detailsFragment != null)
                detailsFragment.bindData(recordBean);

            /*影像资料*/
            if (!TextUtils.isEmpty(recordBean.getVideoUrl())) {

                videoLayout.setVisibility(View.VISIBLE);
                pictureList.setVisibility(View.GONE);

                SuperBuilder builder = new SuperBuilder()
                        .setUrl(recordBean.getVideoUrl())
                        .setImageUrl(recordBean.getVideoImage());

                // Kept in the field so onBackPressed can route to it.
                videoFragment = SuperVideoFragment.newInstanceWithBuilder(builder);

                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.ll_video, videoFragment, "")
                        .commit();

            } else {
                videoLayout.setVisibility(View.GONE);
                // Image URLs are wrapped as AlbumPhoto items for the grid adapter; a null or empty
                // list hides the grid.
                List<String> photoList = recordBean.getImages();
                if (null != photoList && !photoList.isEmpty()) {

                    pictureList.setVisibility(View.VISIBLE);
                    List<AlbumPhoto> visiblePhotos = new ArrayList<>();
                    for (String url : photoList) {
                        AlbumPhoto temp = new AlbumPhoto();
                        temp.setUrl(url);
                        visiblePhotos.add(temp);
                    }

                    PicRvAdapter picRvAdapter = new PicRvAdapter(visiblePhotos);

                    pictureList.setLayoutManager(new GridLayoutManager(this, 3));
                    pictureList.setAdapter(picRvAdapter);
                    // Gives every cell 6dp of spacing below and to the right, converted to pixels
                    // per context, in a three-column grid.
                    pictureList.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                            super.getItemOffsets(outRect, itemPosition, parent);
                            outRect.bottom = DisplayUtil.dpToPx(parent.getContext(), 6);
                            outRect.right = outRect.bottom;
                        }
                    });

                    // A tap rebuilds the URLs as StuPhotoModel items and opens the gallery at the
                    // tapped position in counter mode.
                    picRvAdapter.setOnItemClickListener((view, position) -> {
                        ArrayList<StuPhotoModel> photoData = new ArrayList<>();
                        for (String url : photoList) {
                            StuPhotoModel temp = new StuPhotoModel();
                            temp.setPhotoUrl(url);
                            photoData.add(temp);

                        }

                        PhotoGalleryActivity.startGallery(view, PhotoGalleryActivity.ShowType.COUNTER, position, photoData);

                    });

                } else pictureList.setVisibility(View.GONE);

            }

            /*记录信息*/
            babyDateText.setText(String.format("记录时间  %s", workType == 120 ?
                    DateTime.formatDetailTime(recordBean.getRecordTime()) : DateTime.formatRecordTime(true, recordBean.getRecordTime())));
            // The like view is drawn from the freshly loaded like state and count.
            RecordHelperKt.updateLikeView(likeText,
                    recordBean.isLiked(),
                    recordBean.getLikeAmount());
            //设置学生信息
            StudentModel studentModel = GlobalInfo.getInstance().getStudent();
            // Header data comes from the global student, not the record; with no avatar the boy or
            // girl drawable is chosen, and with no student the header is left as is.
            if (null != studentModel) {
                if (!TextUtils.isEmpty(studentModel.getAvatar()))
                    ImageLoader.loadCircleImageWithQualityDefault(getHostActivity(), studentModel.getAvatar(), Quality.Quality30, babyAvatar);
                else
                    babyAvatar.setImageResource(studentModel.isMan() ? R.drawable.ic_avatar_boy : R.drawable.ic_avatar_girl);
                babyNameText.setText(studentModel.getName());
            }
        }

        /*评论列表*/
        comments.clear();
        // With a null comment list the list is cleared but the count text keeps its previous
        // value.
        if (null != recordBean.getComments()) {
            commentCountText.setText(String.format("评论列表·%d", recordBean.getComments().size()));
            comments.addAll(recordBean.getComments());
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 删除评论
     */
    private void deleteComment(CommentBean comment) {
        // Comments without a server id are ignored; others need confirmation before the request is
        // made.
        if (null == comment || null == comment.getEduCommentId()) {
            return;
        }
        TraditionDialog.create(new TraditionDialog.Builder(getHostActivity())
                .setMessage("删除我的评论")
                .setPositiveButton("删除", (dialog, which) -> {
                    dialog.dismiss();
                    TeachCenterApiManager.deleteComment(comment.getEduCommentId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> showLoading())
                            .doOnError(throwable -> dismissLoading())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                            .subscribe(new ObserverAdapter<Boolean>() {
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    dismissLoading();
                                    if (aBoolean) {
                                        // The comment is removed locally instead of reloading the
                                        // record, and the count is recomputed from the list, e.g.
                                        // 4 comments become 3.
                                        comments.remove(comment);
                                        commentAdapter.notifyDataSetChanged();
                                        commentCountText.setText(String.format("评论列表·%d", comments.size()));
                                    }
                                }
                            });

                })).show();
    }

    /**
     * 发表评论
     *
     * @param content 评论内容
     */
    private void sendComment(String content, RecordBean record, @NonNull CommentBean comment) {

        // With no reply target, a local comment of type 102 is built for the record id, or 0 when
        // no record is loaded.
        if (null == comment) {
            comment = CommentBean.newLocal(102,
                    record != null ? record.getRecordId() : 0);
        }


        // The target comment supplies type, data id, person id and parent id, so a reply is
        // addressed by the fields of the comment it answers.
        TeachCenterApiManager.addComment(GlobalInfo.getInstance().getStudentId(),
                comment.getType(),
                comment.getDataId(),
                comment.getPersonId(),
                comment.getParentId(),
                content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<CommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(CommentBean commentBean) {
                        dismissLoading();
                        // A returned comment is appended locally and the count recomputed; a null
                        // result adds nothing.
                        if (null != commentBean) {
                            comments.add(commentBean);
                            commentAdapter.notifyDataSetChanged();
                            commentCountText.setText(String.format("评论列表·%d", comments.size()));
                        }

                        // Reply state, text, hint and keyboard are reset after any result, even a
                        // null one.
                        replyTarget = null;
                        commentInput.setText("");
                        commentInput.setHint("输入评论内容");

                        toggleKeyboard(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the typed text and reply target are kept, so sending again
                        // repeats the same comment.
                        dismissLoading();
                        showToast("评论失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
