/*
 * Shows a swipeable full-screen gallery of student photos, starting at a chosen index, in one of
 * three display modes passed as an intent extra. startGallery packs the index, list and mode and
 * starts the screen with a shared-element transition. initData reads them back, sets up the pager
 * and adapter, and sets which text fields and bars are visible for the mode. The index of the page
 * on screen is kept in position, updated on every page change, and read by refreshInfo, share and
 * save. Tapping a photo toggles the top and bottom bars with slide animations and changes the
 * system UI flags.
 */
package com.pelvatec.patriarch.ui.photo;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.altanix.patriarch.R;
import com.smart.android.download.FileModel;
import com.smart.android.download.SingleDownLoader;
import com.smart.android.download.listener.OnSingleCompleteListener;
import com.smart.android.open.MShareListener;
import com.smart.android.open.OpenHelper;
import com.smart.android.open.SinglePlatformShare;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.umeng.socialize.UMShareAPI;
import com.pelvatec.patriarch.ext.PhotoExtKt;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.smart.android.utils.DateTime;
import com.pelvatec.patriarch.widget.LoadShowManager;
import com.pelvatec.patriarch.widget.MyViewPager;

import java.io.File;
import java.util.ArrayList;

public class PhotoGalleryActivity extends BaseActivity {
    /**
     * Mode values travel as the "type" extra: PLAIN hides the bottom bar and the date and time,
     * COUNTER shows a counter in tvdate, and INFO shows the shoot date, time, name and
     * description.
     */
    public @interface ShowType {
        int PLAIN = 100;//未包含任何信息
        int COUNTER = 101;//包含数量信息
        int INFO = 102;//包含时间等详细信息
    }

    @BindView(com.pelvatec.patriarch.R.id.llroot) FrameLayout llroot;
    @BindView(com.pelvatec.patriarch.R.id.viewpager) MyViewPager viewpager;
    @BindView(com.pelvatec.patriarch.R.id.lltop) RelativeLayout lltop;
    @BindView(R.id.llbottom) LinearLayout llbottom;
    @BindView(com.pelvatec.patriarch.R.id.tvdate) TextView tvdate;
    @BindView(com.pelvatec.patriarch.R.id.tvtime) TextView tvtime;
    @BindView(com.pelvatec.patriarch.R.id.tvname) TextView tvname;
    @BindView(com.pelvatec.patriarch.R.id.tvcontent) TextView tvcontent;
    @BindView(com.pelvatec.patriarch.R.id.llshare)
    LinearLayout llshare;
    @BindView(com.pelvatec.patriarch.R.id.view_line)
    View viewLine;
    private PhotoGalleryAdapter adapter;
    /**
     * Index into photos of the page on screen; it starts at the "id" extra and changes in
     * onPageSelected.
     */
    private int position = 0;
    private int displayType;
    private ArrayList<StuPhotoModel> photos;


    //======================= UI =======================

    private void refreshInfo() {
        // PLAIN mode has no text to fill in.
        if (displayType == ShowType.PLAIN) return;
        if (displayType == ShowType.INFO) {
            // Needs position to be inside photos; get throws for an index outside the list.
            StuPhotoModel photo = photos.get(position);
            if (photo != null) {
                tvdate.setText(DateTime.formatDate(photo.getPhotoShootTime()));
                tvtime.setText(DateTime.formatTime(photo.getPhotoShootTime()));
                tvname.setText(photo.getPhotoName());
                tvcontent.setText(photo.getPhotoDescription());
            }
        } else if (displayType == ShowType.COUNTER) {
            // For example, position 2 in a list of 5 photos shows "3/5".
            tvdate.setText((position + 1) + "/" + photos.size());
        }
    }

    private void animateBars(boolean isOut) {
        // isOut true brings the bars into view and false slides them away. With isOut true, the
        // top bar moves from 44dp above its place down to 0 over 300ms.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(lltop, "translationY", isOut ? -DisplayUtil.dpToPx(llbottom.getContext(), 44) : 0, isOut ? 0 : -DisplayUtil.dpToPx(llbottom.getContext(), 44));
        animator.setDuration(300);
        animator.start();
        // The bottom bar moves 200dp down or back over 500ms, and only in modes that show it.
        if (displayType != ShowType.PLAIN) {
            animator = ObjectAnimator
                    .ofFloat(llbottom, "translationY", isOut ? DisplayUtil.dpToPx(llbottom.getContext(), 200) : 0, isOut ? 0 : DisplayUtil.dpToPx(llbottom.getContext(), 200));
            animator.setDuration(500);
            animator.start();
        }
    }

    //======================= EVENT =======================

    @Override public void initData() {
        super.initData();
        // A missing mode extra falls back to PLAIN.
        displayType = getIntent().getIntExtra("type", ShowType.PLAIN);
        position = getIntent().getExtras().getInt("id");
        // The list comes back as a raw ArrayList, and an absent extra becomes an empty list.
        photos = (ArrayList) getIntent().getSerializableExtra("listData");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Returning false passes every touch on to the pager's own handling.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Keeps up to three pages on each side of the current one alive.
        viewpager.setOffscreenPageLimit(3);
        adapter = new PhotoGalleryAdapter(getHostActivity(), photos);
        viewpager.setAdapter(adapter);
        // The start page is set before the page listener is added, so this jump does not call
        // onPageSelected; refreshInfo is called explicitly further down instead.
        viewpager.setCurrentItem(position);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int pos) {
                position = pos;
                refreshInfo();
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        adapter.setOnItemClickListener(new PhotoGalleryAdapter.OnItemClickListener() {
            @Override public void onItemClick() {
                toggleBars();
            }
        });
        refreshInfo();
        if (displayType == ShowType.PLAIN) {
            tvdate.setVisibility(View.GONE);
            tvtime.setVisibility(View.GONE);
            llbottom.setVisibility(View.GONE);
        } else {
            tvdate.setVisibility(View.VISIBLE);
            llbottom.setVisibility(View.VISIBLE);
            // COUNTER mode keeps the date field but hides the time field, the share button and its
            // divider line.
            if (displayType == ShowType.COUNTER) {
                tvtime.setVisibility(View.GONE);
                llshare.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                tvtime.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override public void initViews() {
        super.initViews();
        setNavigationClickListener(view -> onBackPressed());
    }

    public void toggleBars() {
        // The top bar's visibility is the only toggle state; the bottom bar is moved by animation
        // but never hidden here.
        if (lltop.getVisibility() == View.VISIBLE) {
            animateBars(false);
            lltop.setVisibility(View.GONE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                // When hiding, a raw flag value is passed; when showing, the layout-fullscreen
                // flag is set.
                llroot.setSystemUiVisibility(4);
            }
        } else {
            animateBars(true);
            lltop.setVisibility(View.VISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                llroot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @OnClick({com.pelvatec.patriarch.R.id.ivback, com.pelvatec.patriarch.R.id.llshare, com.pelvatec.patriarch.R.id.llsave})
    public void click(View v) {
        switch (v.getId()) {
            case com.pelvatec.patriarch.R.id.ivback: {
                finish();
                break;
            }
            case com.pelvatec.patriarch.R.id.llshare: {
                // Shares the current photo's URL with the photo query parameter appended. The
                // loading indicator shown at start is dismissed on cancel, error or result.
                StuPhotoModel photo = photos.get(position);
                if (photo != null) {
                    OpenHelper.showSharePopup(getHostActivity(), new SinglePlatformShare.Resource().setContentType(1)
                            .setImageUrl(photo.getPhotoUrl() + "?" + PhotoExtKt.getQueryParam()).setListener(new MShareListener() {
                                @Override public void onStart(int p) {
                                    showLoading();
                                }

                                @Override public void onCancel(int p) {
                                    dismissLoading();
                                }

                                @Override public void onError(int p, Throwable e) {
                                    dismissLoading();
                                }

                                @Override public void onResult(int p) {
                                    dismissLoading();
                                }
                            }));
                }
                break;
            }
            case com.pelvatec.patriarch.R.id.llsave: {
                // Saves the photo on screen; photos.get(position) is passed on without a null
                // check.
                saveImage(photos.get(position));
                break;
            }
            default:
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so a share started here can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases share resources held for this activity.
        OpenHelper.releaseShare(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // Clears any loading indicator left by a share started before the user left the screen.
        dismissLoading();
    }

    //======================= LAUNCH =======================

    /**
     * 纯显示(没有边栏)
     */
    public static void startPlain(View startItem, int position, ArrayList<StuPhotoModel> photos) {
        startGallery(startItem, ShowType.PLAIN, position, photos);
    }

    /**
     * 带信息的显示(拍摄时间、名称和描述,并且开启分享和保存按钮)
     */
    public static void startWithInfo(View startItem, int position, ArrayList<StuPhotoModel> photos) {
        startGallery(startItem, ShowType.INFO, position, photos);
    }

    /**
     * The start view's context is cast to Activity, so it must belong to one. The shared-element
     * name "share_photo" pairs the start view with the matching view on this screen.
     */
    public static void startGallery(View startItem, @ShowType int displayType, int position, ArrayList<StuPhotoModel> photos) {

        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) startItem.getContext(), startItem,
                "share_photo");

        Intent intent = new Intent(startItem.getContext(), PhotoGalleryActivity.class);
        intent.putExtra("id", position);
        intent.putExtra("listData", photos);
        intent.putExtra("type", displayType);
        startItem.getContext().startActivity(intent, compat.toBundle());
    }

    @SuppressLint("MissingPermission") private void saveImage(StuPhotoModel photo) {
        // Photos without a URL are skipped with no feedback.
        if (TextUtils.isEmpty(photo.getPhotoUrl())) {
            return;
        }
        String mSDCardPath = android.os.Environment.getExternalStorageDirectory().toString();
        // Saves into an "aixintuo" folder under DCIM on external storage.
        String mSavePath = mSDCardPath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "aixintuo";
        // The file name joins the current time in milliseconds and the photo id, e.g. time
        // 1690000000000 and id 42 give "1690000000000_42.jpg".
        FileModel file = new FileModel(photo.getPhotoUrl(), mSavePath, System.currentTimeMillis() + "_" + photo.getPhotoId() + ".jpg");
        SingleDownLoader.downloadWithQuery(file, PhotoExtKt.getQueryParam(), new OnSingleCompleteListener() {
            @Override public void onFileComplete(FileModel fileModel) {
                // The saved-picture indicator is shown on completion and dismissed 1000ms later.
                LoadShowManager.showSavePicLoading(getHostActivity());
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        LoadShowManager.dismissSavePicLoading();
                    }
                }, 1000);

                // A media scan broadcast for the new file lets gallery apps list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(fileModel.getLocalPath() + "/" + fileModel.getFileName())));
                PhotoGalleryActivity.this.sendBroadcast(intent);
            }

            @Override public void onFileError(FileModel fileModel, Throwable throwable) {
                showToast("图片保存失败");
            }
        });
    }

    @Override protected int getLayoutId() {
        return com.pelvatec.patriarch.R.layout.activity_photo_gallery;
    }

    @Override
    protected void onImmersionBarReady(ImmersionBar immersionBar) {
        super.onImmersionBarReady(immersionBar);
        // The status bar is made transparent and the content is drawn beneath it.
        immersionBar.transparentStatusBar().fitsSystemWindows(false);
        int statusHeight = ImmersionBar.getStatusBarHeight(getHostActivity());
        // Grows the top bar by the status bar height and pads its top by the same amount, so its
        // content sits below the status bar. For example, a 44dp bar over a 24px status bar
        // becomes 44dp plus 24px tall, with 24px of top padding.
        if (statusHeight > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lltop.getLayoutParams();
            params.height += statusHeight;
            lltop.setLayoutParams(params);
            lltop.setMinimumHeight(params.height);
            lltop.setPadding(0, statusHeight, 0, 0);
        }
    }
}
