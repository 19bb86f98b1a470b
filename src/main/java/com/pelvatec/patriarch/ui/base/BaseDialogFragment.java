/*
 * Base for dialog fragments: it inflates the subclass layout, binds views with ButterKnife, can
 * apply an ImmersionBar status bar style, and then calls initViews, initData and initListeners in
 * that order. onStart saves the dialog window and the full screen width and height in pixels, so
 * subclasses can size the dialog. onDestroyView releases the binding made in onViewCreated. A
 * network check shows a toast when the device is offline.
 */
package com.pelvatec.patriarch.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.pelvatec.patriarch.R;
import com.smart.android.utils.net.NetworkUtils;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onViewCreated and released in onDestroyView, so onDestroyView relies on onViewCreated
     * having run.
     */
    private Unbinder unbinder;
    protected ImmersionBar immersionBar;
    /**
     * Assigned in onAttach by casting the attach context, so a context that is not an Activity
     * throws ClassCastException.
     */
    protected Activity activity;
    /**
     * Set in onStart in pixels and zero until the first onStart, as is screenHeight.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected View rootView;
    /**
     * The dialog's window, captured in onStart and null before it.
     */
    protected Window window;

    /**
     * 获取当前布局的ID
     */
    protected abstract int getLayoutId();

    protected void initImmersionBar() {
        // Bound to the dialog as well as the activity, with dark status bar icons on the primary
        // colour and the content fitted to the system windows.
        immersionBar = ImmersionBar.with(getActivity(), getDialog()).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.colorPrimary);
        immersionBar.init();
    }


    protected void initData() {
    }

    /**
     * 初始化View
     */
    protected void initViews() {

    }

    protected void initListeners() {
    }

    /**
     * Subclasses return false so that onViewCreated skips initImmersionBar.
     */
    protected boolean useImmersionBar() {
        return true;
    }

    /**
     * Returns false after showing the network_off toast, so a caller can return early before it
     * sends a request.
     */
    public boolean checkNetwork() {
        boolean result = NetworkUtils.isNetworkAvailable( getActivity() );
        if (!result) {
            showToast( getString( R.string.network_off ) );
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach( context );
        activity = (Activity) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle( DialogFragment.STYLE_NORMAL, R.style.MyDialog );
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        // Looks the id up in the host activity's window, not in rootView.
        return activity.findViewById( id );
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Tapping outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside( true );
        window = dialog.getWindow();
        // 读取屏幕宽高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics measures the whole display including the system bars; earlier
            // releases fall back to the resource metrics.
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics( displayMetrics );
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment itself places the returned view in the
        // dialog.
        rootView = inflater.inflate( getLayoutId(), container, false );
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        // Binding comes first so that the ButterKnife fields are set before any init hook runs.
        unbinder = ButterKnife.bind( this, view );
        if (useImmersionBar()) {
            initImmersionBar();
        }
        initViews();
        initData();
        initListeners();
    }

    public final void showToast(CharSequence message) {
        // Always a long toast, and final so subclasses can't change it.
        Toast.makeText( getActivity(), message, Toast.LENGTH_LONG ).show();
    }

}
