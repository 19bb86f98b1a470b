/*
 * Shows student photos as swipeable, zoomable ViewPager pages, one per StuPhotoModel.
 * instantiateItem inflates a page, picks the photo's URL, starts the image load with a progress
 * spinner that is hidden when loading ends either way, and adds the page to the pager. The page
 * view is also the key object: isViewFromObject compares it by identity and destroyItem removes
 * it. A tap on a photo goes to the optional OnItemClickListener, which is read at tap time, so it
 * may be set after pages exist.
 */
package com.pelvatec.patriarch.ui.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import io.getstream.photoview.OnPhotoTapListener;
import io.getstream.photoview.PhotoView;
import com.smart.android.image.ImageLoader;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.smart.android.utils.Utility;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<StuPhotoModel> photoModels;
    /**
     * Optional tap callback; while it is null, taps on a photo do nothing.
     */
    OnItemClickListener itemClickListener;

    public PhotoGalleryAdapter(Context context, ArrayList<StuPhotoModel> photoModels) {
        this.context = context;
        this.photoModels = photoModels;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so notifyDataSetChanged makes the ViewPager destroy and
        // rebuild all pages and pick up changes to photoModels.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return photoModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the page is attached only by the addView call just before the
        // return.
        FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.listitem_photogallery, null);
        PhotoView imgDetail = (PhotoView) view.findViewById(R.id.photoview);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);
        StuPhotoModel photoModel = photoModels.get(position);
        // URL preference is photoUrl if non-empty, else url, else the empty string; a model with
        // an empty photoUrl and url "a.jpg" loads "a.jpg".
        String imgUrl  ;
        if(!TextUtils.isEmpty(photoModel.getPhotoUrl())){
            imgUrl = photoModel.getPhotoUrl();
        }else if(!TextUtils.isEmpty(photoModel.getUrl())){
            imgUrl = photoModel.getUrl();
        }else{
            imgUrl ="";
        }

        // The URL is passed through Utility.buildWebpImageUrl first. thumbnail(0.2f) shows a copy
        // at 20% of full size while the full image loads, and error() sets the default file
        // picture if loading fails.
        ImageLoader.getRequests(context)
                .load(Utility.buildWebpImageUrl(imgUrl))
                .thumbnail(0.2f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Both callbacks return false, so the image or the error drawable is still
                        // set on the PhotoView after the spinner is hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object
                            model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .error(context.getResources().getDrawable(R.drawable.ic_def_filepic))
                .into(imgDetail);

        imgDetail.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if(itemClickListener != null)
                    itemClickListener.onItemClick();
            }
        });
        ((ViewPager) container).addView(view);
        // Returning the same view that was added makes it the key that isViewFromObject and
        // destroyItem work with.
        return view;
    }


    public interface OnItemClickListener{
        void onItemClick();
    }
}
