/*
 * Shows the user's profile through data binding to MyViewModel and turns taps into edits. An
 * avatar tap opens photo selection, and the chosen image reaches onImagesSelected and then
 * uploadLogo. A nickname tap starts NicknameChaneActivity with the current name, and the edited
 * name comes back through onActivityResult into postName. The view model's loading flag shows and
 * hides the loading dialog, and any value on errorLiveData hides it.
 */
package com.pelvatec.patriarch.ui.mine.myinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.databinding.ActivityMyInfoBinding
import com.pelvatec.patriarch.ui.base.basepermisson.BaseTakePhotoPermissonActivity
import com.pelvatec.patriarch.ui.mine.NicknameChaneActivity

class MyInfoKtActivity : BaseTakePhotoPermissonActivity() {
    val viewModel by viewModels<MyViewModel>()

    override fun getLayoutId(): Int = 0

    override fun initData() {
        super.initData()
        setImmersive(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the nickname request that carries data is applied, so a
        // cancelled edit leaves the shown name alone.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NICKNAME_CODE && data != null) {
            val stringExtra = data.getStringExtra("strData")
            viewModel.postName(stringExtra)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DataBindingUtil.setContentView<ActivityMyInfoBinding>(this, R.layout.activity_my_info)
        // The lifecycle owner lets the layout follow the view model's LiveData fields.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.infoClick = InfoClick()

        viewModel.loading.observe(this) { isShowing ->
            if (isShowing) showLoading() else dismissLoading()
        }

        viewModel.errorLiveData.observe(this) {
            dismissLoading()
        }
    }

    override fun onImagesSelected(list: ArrayList<String>?) {
        // Only the first selected path is uploaded.
        if (list == null) return
        viewModel.uploadLogo(list[0])
    }

    inner class InfoClick {

        fun onBackClick() {
            finish()
        }

        fun onAvatarClick() {
            selectPhoto()
        }

        fun onNicknameClick() {
            val intent = Intent(this@MyInfoKtActivity, NicknameChaneActivity::class.java)
            // The name travels under the same "strData" key in both directions.
            intent.putExtra("strData", viewModel.name.value)
            startActivityForResult(intent, REQUEST_NICKNAME_CODE)
        }

    }

    companion object {
        const val REQUEST_NICKNAME_CODE = 4109
    }


}
