/*
 * Keeps the my-info screen in step with MyViewModel through a bitmask of dirty flags: setters and
 * LiveData change callbacks set bits and request a rebind, and executeBindings takes and clears
 * the mask under the lock, then touches only the views whose inputs changed. The constructor maps
 * eight views, creates three click callbacks with source ids 1 to 3, and forces a full first pass
 * through invalidateAll. nameText is two-way, because its text watcher writes each edit back into
 * viewModel.name.
 */
package com.pelvatec.patriarch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds viewModel.avatar and name to the avatar and the name text, and routes three clicks to
 * InfoClick by source id.
 */
public class ActivityMyInfoBindingImpl extends ActivityMyInfoBinding implements com.pelvatec.patriarch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by tag: toolbar lands in bindings slot 6 and the
        // title text in slot 7, matching the constructor's casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelvatec.patriarch.R.id.toolbar, 6);
        sViewsWithIds.put(com.pelvatec.patriarch.R.id.tv_toolbar_title, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mNicknameCallback;
    @Nullable
    private final android.view.View.OnClickListener mBackCallback;
    @Nullable
    private final android.view.View.OnClickListener mPhoneCallback;

    public ActivityMyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight binding slots: the root in 0, the five tagged views in 1 to 5, and the two
        // id-mapped views in 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 is viewModel.avatar and slot 1 is viewModel.name, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // mapBindings located these views by their tags; the tags are cleared once the views are
        // held in fields.
        this.backImage.setTag(null);
        this.avatarImage.setTag(null);
        this.phoneLayout.setTag(null);
        this.nicknameLayout.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.nameText.setTag(null);
        // Stores this binding on the root so a later lookup on the same view can find it.
        setRootTag(root);
        // listeners
        mNicknameCallback = new com.pelvatec.patriarch.generated.callback.OnClickListener(this, 3);
        // Each callback carries the source id that _internalCallbackOnClick switches on: 1 for
        // back, 2 for phone, 3 for nickname.
        mBackCallback = new com.pelvatec.patriarch.generated.callback.OnClickListener(this, 1);
        mPhoneCallback = new com.pelvatec.patriarch.generated.callback.OnClickListener(this, 2);
        // Sets flag 4 so the first executeBindings attaches listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x10 alone matches the 0x17, 0x16 and 0x10 masks, so
                // every branch of executeBindings runs on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects viewModel and id 2 infoClick, the same ids the setters pass to
        // notifyPropertyChanged; any other id is reported as not set.
        if (1 == variableId) {
            setViewModel((com.pelvatec.patriarch.ui.mine.myinfo.MyViewModel) variable);
        }
        else if (2 == variableId) {
            setInfoClick((com.pelvatec.patriarch.ui.mine.myinfo.MyInfoKtActivity.InfoClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelvatec.patriarch.ui.mine.myinfo.MyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches both 0x17 and 0x16, so a new view model re-registers both LiveData
            // fields, redraws the avatar and rewrites the name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setInfoClick(@Nullable com.pelvatec.patriarch.ui.mine.myinfo.MyInfoKtActivity.InfoClick InfoClick) {
        this.mInfoClick = InfoClick;
        synchronized(this) {
            // 0x8 matches none of the masks in executeBindings, since clicks read mInfoClick at
            // click time, so the requested rebind does no view work.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the avatar LiveData and 1 the name LiveData, as registered in
        // executeBindings; the result says whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onStatusChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles the avatar LiveData in local field 0; fieldId 0 means its value changed, which sets
     * bit 0x1.
     */
    private boolean onStatusChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles the name LiveData in local field 1; bit 0x2 is in both the image mask 0x17 and the
     * text mask 0x16.
     */
    private boolean onNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change arriving mid-pass sets fresh bits and
        // triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatus = null;
        java.lang.String viewModelStatusGet = null;
        java.lang.String viewModelNameGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        // Variables are read once into locals so the whole pass works from one consistent pair
        // even if a setter runs meanwhile.
        com.pelvatec.patriarch.ui.mine.myinfo.MyViewModel viewModel = mViewModel;
        com.pelvatec.patriarch.ui.mine.myinfo.MyInfoKtActivity.InfoClick infoClick = mInfoClick;

        // 0x17 covers avatar, name, viewModel and the initial pass, but not infoClick. Example: a
        // name change sets 0x2, and 0x2 & 0x17 is nonzero, so both values are re-read.
        if ((dirtyFlags & 0x17L) != 0) {



                if (viewModel != null) {
                    // read viewModel.avatar
                    viewModelStatus = viewModel.getAvatar();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                // Runs even when viewModel is null; passing null drops any earlier observer held
                // in that slot.
                updateLiveDataRegistration(0, viewModelStatus);
                updateLiveDataRegistration(1, viewModelName);


                if (viewModelStatus != null) {
                    // read viewModel.avatar.getValue()
                    viewModelStatusGet = viewModelStatus.getValue();
                }
                if (viewModelName != null) {
                    // read viewModel.name.getValue()
                    viewModelNameGet = viewModelName.getValue();
                }
        }
        // Listeners and the text watcher are attached only on the initial pass; they read
        // mInfoClick and mViewModel when they fire, so later variable changes need no reattaching.
        if ((dirtyFlags & 0x10L) != 0) {

            this.backImage.setOnClickListener(mBackCallback);
            this.phoneLayout.setOnClickListener(mPhoneCallback);
            this.nicknameLayout.setOnClickListener(mNicknameCallback);
            // Only the inverse listener is set, so each text change calls
            // nameandroidTextAttrChanged to push the text back.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameText, null, null, null, nameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // bindImage takes both the avatar and the name, so a name-only change re-runs it too.
            com.pelvatec.patriarch.ui.mine.myinfo.MineInfoBindingAdapter.bindImage(this.avatarImage, viewModelStatusGet, viewModelNameGet);
        }
        // 0x16 leaves out the avatar bit: an avatar-only change sets 0x1, and 0x1 & 0x16 is zero,
        // so setText is skipped.
        if ((dirtyFlags & 0x16L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
            // stops the two-way binding from looping on its own echo.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelNameGet);
        }
    }
    // Writes the edited text of nameText back into viewModel.name
    private androidx.databinding.InverseBindingListener nameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameText);
            // viewModel
            com.pelvatec.patriarch.ui.mine.myinfo.MyViewModel viewModel = mViewModel;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel.name
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;



            // Each link in viewModel.name is checked for null; with no view model or no name
            // LiveData, the edit is dropped.
            viewModelNameJavaLangObjectNull = (viewModel) != (null);
            if (viewModelNameJavaLangObjectNull) {


                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread; text changes from the
                    // TextView arrive there.
                    viewModelName.setValue(((java.lang.String) (text)));
                }
            }
        }
    };
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // infoClick != null
        boolean infoClickJavaLangObjectNull = false;
        // infoClick
        com.pelvatec.patriarch.ui.mine.myinfo.MyInfoKtActivity.InfoClick infoClick1 = null;



        // Source ids match the callbacks built in the constructor; each case reads mInfoClick at
        // click time and does nothing when it is null.
        switch(sourceId) {
            case 3: {
                // infoClick
                infoClick1 = mInfoClick;
                // infoClick != null
                infoClickJavaLangObjectNull = (infoClick1) != (null);
                if (infoClickJavaLangObjectNull) {


                    // infoClick.onNicknameClick()
                    infoClick1.onNicknameClick();
                }
                break;
            }
            case 1: {
                // infoClick
                infoClick1 = mInfoClick;
                // infoClick != null
                infoClickJavaLangObjectNull = (infoClick1) != (null);
                if (infoClickJavaLangObjectNull) {


                    // infoClick.onBackClick()
                    infoClick1.onBackClick();
                }
                break;
            }
            case 2: {
                // infoClick
                infoClick1 = mInfoClick;
                // infoClick != null
                infoClickJavaLangObjectNull = (infoClick1) != (null);
                if (infoClickJavaLangObjectNull) {


                    // infoClick.onAvatarClick()
                    infoClick1.onAvatarClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.avatar
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): infoClick
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
