/*
 * Holds the profile name, avatar and a loading flag, taking the first two from the stored user,
 * and runs the avatar change. uploadLogo fetches an upload token and sends the file with
 * QiniuUploader. It builds a URL from the returned key and passes it to updateUserInfo, which asks
 * the server to save it. Once the server accepts, the avatar LiveData and the saved user both take
 * the new URL. Clearing the view model cancels an upload still in flight.
 */
package com.pelvatec.patriarch.ui.mine.myinfo

import androidx.lifecycle.MutableLiveData
import com.smart.android.host.HostSdk
import com.smart.android.utils.qiniu.QiniuUploader
import com.pelvatec.patriarch.GlobalInfo
import com.pelvatec.patriarch.net.retrofit.ServiceRepository
import java.io.File

class MyViewModel : BaseViewModel() {
    var name = MutableLiveData(GlobalInfo.getInstance().user.name)
    var avatar = MutableLiveData(GlobalInfo.getInstance().user.avatar)
    var loading = MutableLiveData(false)


    fun uploadLogo(path: String) {
        launch({
            loading.value = true
            val token = ServiceRepository.instance.getQnToken()
            // Without a token nothing is uploaded, and loading is cleared before the block ends.
            if (token.isEmpty()) {
                loading.value = false
                return@launch
            }
            QiniuUploader.defaultUploader
                .uploadFile(File(path), token, object : QiniuUploader.UpCompletionHandler {
                    override fun onComplete(key: String?) {
                        // A failed upload hands on an empty key.
                        if (key.isNullOrEmpty()) {
                            // postValue may be called from any thread, unlike assigning value.
                            loading.postValue(false)
                            return
                        }
                        // The returned storage key is appended to the file host (the hosts.json
                        // key "upload", which serves the uploaded files) to build the avatar URL.
                        val url = java.lang.String.format("%s/%s", HostSdk.getHost("upload"), key)
                        updateUserInfo(url)
                    }
                })
        }, {
            loading.value = false
        })
    }


    private fun updateUserInfo(url: String) {
        launch({
            val accepted = ServiceRepository.instance.updateUserAvatar(url)
            loading.value = false
            // If the server refuses, the old avatar stays on screen and in the stored user.
            if (accepted) {
                postAvatar(url)
                val userBean = GlobalInfo.getInstance().user
                userBean.avatar = url
                GlobalInfo.getInstance().saveUserBean(userBean)
            }
        }, {
            loading.value = false
        })
    }

    fun postAvatar(avatar: String?) {
        this.avatar.value = avatar
    }

    fun postName(name: String?) {
        this.name.value = name
    }

    override fun onCleared() {
        super.onCleared()
        QiniuUploader.defaultUploader.cancel()
    }
}
