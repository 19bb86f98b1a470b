/*
 * Loads remote images into ImageViews through the generated GlideApp entry point, often after
 * ImageQuality has rewritten the URL for a lower quality. Most public overloads only fill in
 * defaults and then end in one of four builders: loadImage, loadCroppedRoundedImage,
 * loadRoundedCornersImage or loadCircleImage. Typical defaults are quality 30, a 5 dp corner
 * radius turned into pixels by dipToPx, or placeholder 0. Each of those four builders first asks
 * isContextAlive and silently drops the request for a dead context. loadSizedImage and
 * loadImageWithListener build their requests directly from getRequests. The remaining methods hand
 * out Glide itself for file downloads and cache trimming.
 */
package com.smart.android.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public final class ImageLoader {
    /**
     * Plain load with no explicit transformation. The one resource id serves both as the loading
     * placeholder and as the error image; the overloads that pass 0 give Glide no drawable for
     * either, so a failed load leaves the view empty.
     */
    public static void loadImage(final Context context,
                                 final String url,
                                 final ImageView imageView,
                                 @DrawableRes final int placeholderResId) {
        if (!isContextAlive(context)) {
            return;
        }
        GlideApp.with(context)
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imageView);
    }

    /**
     * CenterCrop runs before RoundedCorners, so the bitmap is first cut to the view's aspect ratio
     * and the corners are rounded on that visible part. cornerRadius is in pixels, which is why
     * the callers here pass dipToPx(context, 5) rather than 5.
     */
    public static void loadCroppedRoundedImage(final Context context,
                                               final String url,
                                               final ImageView imageView,
                                               final int cornerRadius,
                                               @DrawableRes final int placeholderResId) {
        if (!isContextAlive(context)) {
            return;
        }
        GlideApp.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(cornerRadius)))
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .into(imageView);
    }

    /**
     * Rewrites the URL for the given quality, then loads it through loadRoundedCornersImage with 5
     * dp rounded corners and no centre crop.
     */
    public static void loadImageWithQuality(final Context context,
                                            final String url,
                                            final Quality quality,
                                            final ImageView imageView,
                                            @DrawableRes final int placeholder) {
        final String newUrl = ImageQuality.getQualityUrl(url, quality);
        loadRoundedCornersImage(context, newUrl, imageView, dipToPx(context, 5), placeholder);
    }

    /**
     * Same request as loadRoundedCornersImage with a 5 dp radius on the unchanged URL.
     */
    @Deprecated
    public static void loadThumbnailImage(final Context context,
                                          final String url,
                                          final ImageView imageView,
                                          @DrawableRes final int placeholder) {
        loadRoundedCornersImage(context, url, imageView, dipToPx(context, 5), placeholder);
    }

    /**
     * Same request as loadCroppedRoundedImage with a 5 dp radius on the unchanged URL.
     */
    @Deprecated
    public static void loadRoundedThumbnailImage(final Context context,
                                                 final String url,
                                                 final ImageView imageView,
                                                 @DrawableRes final int placeholder) {
        loadCroppedRoundedImage(context, url, imageView, dipToPx(context, 5), placeholder);
    }

    /**
     * Quality 30 URL, centre-cropped with 5 dp corners; the three-argument overload further down
     * makes the same request with placeholder 0.
     */
    public static void loadCroppedLowQualityImage(final Context context,
                                              final String url,
                                              final ImageView imageView,
                                              @DrawableRes final int placeholder) {
        loadCroppedImageWithQualityPlaceholder(context, url, Quality.Quality30, imageView, placeholder);
    }

    /**
     * Quality 30 URL loaded through the plain loadImage path, with no transformation.
     */
    public static void loadLowQualityImage(final Context context,
                                           final String url,
                                           final ImageView imageView,
                                           @DrawableRes final int placeholder) {
        loadImageWithQualityPlaceholder(context, url, Quality.Quality30, imageView, placeholder);
    }

    @Deprecated
    public static void loadRoundedThumbnailDefault(final Context context,
                                                   final String url,
                                                   final ImageView imageView) {
        loadCroppedRoundedImage(context, url, imageView, dipToPx(context, 5), 0);
    }

    @Deprecated
    public static void loadThumbnailDefault(final Context context,
                                            final String url,
                                            final ImageView imageView) {
        loadRoundedCornersImage(context, url, imageView, dipToPx(context, 5), 0);
    }

    public static void loadCroppedLowQualityImage(final Context context,
                                               final String url,
                                               final ImageView imageView) {
        loadCroppedRoundedImage(context, ImageQuality.getQualityUrl(url, Quality.Quality30), imageView,
                dipToPx(context, 5), 0);
    }

    /**
     * Reaches loadImage with placeholder 0 by way of loadImageWithQualityDefault and
     * loadImageWithQualityPlaceholder.
     */
    public static void loadLowQualityImage(final Context context,
                                           final String url,
                                           final ImageView imageView) {
        loadImageWithQualityDefault(context, url, Quality.Quality30, imageView);
    }

    /**
     * Quality 30 URL with 5 dp rounded corners but no centre crop; the next overload is the same
     * with placeholder 0.
     */
    public static void loadRoundedLowQualityImage(final Context context,
                                                  final String url,
                                                  final ImageView imageView,
                                                  @DrawableRes final int placeholder) {
        loadRoundedCornersImage(context, ImageQuality.getQualityUrl(url, Quality.Quality30), imageView,
                dipToPx(context, 5), placeholder);
    }

    public static void loadRoundedLowQualityImage(final Context context,
                                                  final String url,
                                                  final ImageView imageView) {
        loadRoundedCornersImage(context, ImageQuality.getQualityUrl(url, Quality.Quality30), imageView,
                dipToPx(context, 5), 0);
    }

    /**
     * This and loadImageDefault are identical: the plain load with placeholder 0.
     */
    public static void loadImage(final Context context,
                                 final String url,
                                 final ImageView imageView) {
        loadImage(context, url, imageView, 0);
    }

    public static void loadImageDefault(final Context context, final String url, final ImageView imageView) {
        loadImage(context, url, imageView, 0);
    }

    /**
     * Ends in loadRoundedCornersImage with 5 dp corners, whereas loadImageWithQualityDefault loads
     * the rewritten URL with no transformation at all.
     */
    public static void loadImageWithQuality(final Context context, final String url, final Quality quality,
                                            final ImageView imageView) {
        loadImageWithQuality(context, url, quality, imageView, 0);
    }

    public static void loadImageWithQualityDefault(final Context context,
                                                   final String url,
                                                   final Quality quality,
                                                   final ImageView imageView) {
        loadImageWithQualityPlaceholder(context, url, quality, imageView, 0);
    }

    public static void loadCroppedImageWithQualityPlaceholder(final Context context,
                                                              final String url,
                                                              final Quality quality,
                                                              final ImageView imageView,
                                                              @DrawableRes final int placeholder) {
        loadCroppedRoundedImage(context, ImageQuality.getQualityUrl(url, quality), imageView,
                dipToPx(context, 5), placeholder);
    }

    public static void loadImageWithQualityPlaceholder(final Context context,
                                                       final String url,
                                                       final Quality quality,
                                                       final ImageView imageView,
                                                       @DrawableRes final int placeholder) {
        loadImage(context, ImageQuality.getQualityUrl(url, quality), imageView, placeholder);
    }

    /**
     * Same as loadCroppedImageWithQualityPlaceholder with placeholder 0.
     */
    public static void loadCroppedImageWithQuality(final Context context,
                                                   final String url,
                                                   final Quality quality,
                                                   final ImageView imageView) {
        final String newUrl = ImageQuality.getQualityUrl(url, quality);
        loadCroppedRoundedImage(context, newUrl, imageView, dipToPx(context, 5), 0);
    }

    /**
     * Same as loadImageWithQuality with placeholder 0.
     */
    public static void loadThumbnailWithQuality(final Context context,
                                                final String url,
                                                final Quality quality,
                                                final ImageView imageView) {
        final String newUrl = ImageQuality.getQualityUrl(url, quality);
        loadRoundedCornersImage(context, newUrl, imageView, dipToPx(context, 5), 0);
    }

    /**
     * A context counts as alive when it is non-null and is not an Activity that is finishing or
     * destroyed; Application and other non-Activity contexts always pass. Checking first matters
     * because Glide.with throws for a destroyed Activity.
     */
    private static boolean isContextAlive(final Context context) {
        return context != null &&
                !(context instanceof Activity &&
                        (((Activity) context).isFinishing() ||
                                ((Activity) context).isDestroyed()));
    }

    /**
     * Applies only RoundedCorners, so the corners are rounded on the whole decoded bitmap instead
     * of on a centre-cropped one as in loadCroppedRoundedImage; cornerRadius is in pixels.
     */
    public static void loadRoundedCornersImage(final Context context,
                                               final String url,
                                               final ImageView imageView,
                                               final int cornerRadius,
                                               @DrawableRes final int placeholderResId) {
        if (!isContextAlive(context)) {
            return;
        }
        GlideApp.with(context)
                .load(url)
                .transform(new RoundedCorners(cornerRadius))
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .into(imageView);
    }

    @Deprecated
    public static void loadCircleImageDefault(Context context, String url, ImageView imageView) {
        loadCircleImage(context, url, imageView, 0);
    }

    /**
     * Quality 30 URL in a circle; the two-argument overload below ends in the same call with
     * placeholder 0.
     */
    public static void loadCircleLowQualityImage(final Context context,
                                                 final String url,
                                                 final ImageView imageView,
                                                 @DrawableRes final int placeholder) {
        loadCircleImage(context, ImageQuality.getQualityUrl(url, Quality.Quality30),
                imageView, placeholder);
    }

    public static void loadCircleLowQualityImage(final Context context, final String url, final ImageView imageView) {
        loadCircleImageWithQualityDefault(context, url, Quality.Quality30, imageView);
    }

    public static void loadCircleImageWithQuality(final Context context,
                                                  final String url,
                                                  final Quality quality,
                                                  final ImageView imageView,
                                                  @DrawableRes final int placeholder) {
        loadCircleImage(context, ImageQuality.getQualityUrl(url, quality), imageView, placeholder);
    }

    public static void loadCircleImageWithQualityDefault(final Context context, final String url,
                                                          final Quality quality, final ImageView imageView) {
        loadCircleImageWithQuality(context, url, quality, imageView, 0);
    }

    /**
     * CircleCrop centre-crops the bitmap to a square and masks it to a circle, so the source
     * aspect ratio does not matter.
     */
    public static void loadCircleImage(final Context context,
                                       final String url,
                                       final ImageView imageView,
                                       @DrawableRes final int placeholder) {
        if (!isContextAlive(context)) {
            return;
        }
        GlideApp.with(context)
                .load(url)
                .transform(new CircleCrop())
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Fixes the decoded size to w by h pixels with override, centre-crops and rounds 4 dp corners.
     * Meanwhile it shows a thumbnail of the same URL at 30 percent of that size. The context must
     * be non-null, since it goes to dipToPx and getRequests without a liveness check.
     */
    public static void loadSizedImage(Context context, String url, int w, int h, ImageView imageView, @DrawableRes int placeholder) {
        getRequests(context)
        .load(url)
        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(dipToPx(context, 4))))
        .thumbnail(0.3f)
        .override(w, h)
        .placeholder(placeholder)
        .into(imageView);
    }


    /**
     * Converts density-independent pixels to pixels, adding 0.5 before the cast so the result
     * rounds to nearest: 5 dip at density 2.75 gives 13.75 + 0.5 = 14.25, stored as 14, and at
     * density 3 gives 15.5, stored as 15.
     */
    public static int dipToPx(final Context context, final int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5);
    }

    /**
     * Runs on a new thread because get on a Glide FutureTarget blocks until the file is in Glide's
     * disk cache, and Glide refuses to block the main thread. The cached file's path is logged and
     * then shown as a short toast. Any failure, including an interrupted wait, is only printed,
     * and no toast appears.
     */
    public static void downloadImage(final Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File target = ImageLoader.getRequests(context)
                                .downloadOnly()
                                .load(url)
                                .submit()
                                .get();
                    Log.e("path", "" + target.getPath() + "===" + target.getAbsolutePath());
                    // Toasts need a thread with a Looper, so the display is posted back to the
                    // main looper instead of running on the worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, target.getPath(), Toast.LENGTH_SHORT).show();

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public static void initialize() {
    }

    public static Glide getGlide(final Context ctx) {
        return GlideApp.get(ctx);
    }

    /**
     * GlideApp.with ties the returned request manager to the context's lifecycle, so loads started
     * with an Activity context are paused and cleared along with that Activity.
     */
    public static GlideRequests getRequests(final Context ctx) {
        return GlideApp.with(ctx);
    }

    /**
     * Empties Glide's in-memory caches; Glide itself checks that this runs on the main thread, as
     * the annotation states.
     */
    @MainThread
    public static void clearMemory(final Context context) {
        getGlide(context).clearMemory();
    }

    /**
     * Starts the download at once and returns the pending future; whoever calls get on it must be
     * off the main thread, as downloadImage is.
     */
    public static FutureTarget<File> downloadFile(final Context ctx, final String url) {
        return getRequests(ctx)
                .downloadOnly()
                .load(url)
                .submit();
    }

    /**
     * Adapts Glide's listener to the package's own RequestListener, passing on only the drawable
     * and isFirstResource; a null listener simply receives nothing. A thumbnail at 20 percent of
     * the target size loads alongside the full image.
     */
    public static void loadImageWithListener(Context context,
                                             final String url,
                                             final RequestListener listener,
                                             @DrawableRes final int placeholderResId,
                                             ImageView targetView) {
        getRequests(context)
                .load(url)
                .thumbnail(0.2f)
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed(isFirstResource);
                        }
                        // Returning false lets Glide carry on with its own handling, so the error
                        // drawable or the loaded image still reaches targetView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onResourceReady(resource, isFirstResource);
                        }
                        return false;
                    }
                })
                .placeholder(placeholderResId)
                .into(targetView);
    }



    /**
     * Forwards to Glide's low-memory handler, which clears its memory cache and pools as on a
     * system low-memory callback.
     */
    public static void releaseMemory(Context context) {
        getGlide(context).onLowMemory();
    }
}
