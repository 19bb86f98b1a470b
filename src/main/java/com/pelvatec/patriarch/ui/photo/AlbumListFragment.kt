/*
 * Shows a student's photos as a vertical list of day groups, loaded page by page from
 * CommonNetHttpClient.getStudentPhotos for the current dataId. Each page is merged into mData
 * through groupByDay, and the adapter redraws from that shared list. The host toggles select mode
 * and checkAll; shareSelected and downloadSelected then walk every group's pics for checked
 * photos. They either request share data through ServiceRepository or hand FileModel entries to a
 * lazily built DownLoader. reloadWithId restarts paging from the first page, while onPause and
 * onDestroy stop or release the downloader.
 */
package com.pelvatec.patriarch.ui.photo

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.dialog.TraditionDialog
import com.smart.android.download.DownLoader
import com.smart.android.download.FileModel
import com.smart.android.download.listener.OnMulitCompleteListener
import com.smart.android.download.widget.DownLoaderProgressDialogFragment
import com.smart.android.net.NetUtils
import com.smart.android.open.OpenHelper
import com.smart.android.open.SinglePlatformShare
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.smart.android.utils.DisplayUtil
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.ext.getQueryParam
import com.pelvatec.patriarch.net.CommonNetHttpClient
import com.pelvatec.patriarch.net.retrofit.ServiceRepository
import com.pelvatec.patriarch.net.model.PhotoShareBean
import com.pelvatec.patriarch.net.model.StuPhotoModel
import com.pelvatec.patriarch.ui.mine.adapter.AlbumListAdapter
import com.smart.android.utils.Logger
import java.io.File
import kotlinx.coroutines.launch

class AlbumListFragment : BaseRecyclerListFragment() {

    /**
     * Day group models; each entry's pics holds that day's photos, and the entry's isChecked is
     * derived from them in groupByDay.
     */
    private lateinit var mData: ArrayList<StuPhotoModel>
    private lateinit var mAdapter: AlbumListAdapter
    /**
     * Built on the first downloadSelected call and reused until onDestroy clears it.
     */
    private var downLoader: DownLoader? = null

    private var dataId : Long = 0
    private var text : String? = null
    private var progressDialog : DownLoaderProgressDialogFragment? = null
    /**
     * Mirrors the last checkAll value; a successful reset load sets it back to false.
     */
    private var allChecked = false
    /**
     * Notified after every successful first-page load, before the new groups are added.
     */
    var refreshListener : OnRefreshListener? = null
    companion object {
        /**
         * Packs dataId and text under the "longData" and "str" keys that initView reads back.
         */
        fun newInstance(dataId: Long, text: String?): AlbumListFragment {
            val fragment = AlbumListFragment()
            val bundle = Bundle()
            bundle.putLong("longData", dataId)
            bundle.putString("str", text)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        recyclerListView?.run {
            setEmptyResId(R.drawable.image_empty_no_data)
            setEmptyText("暂无宝宝数据")
        }
        mData = arrayListOf()
        mAdapter = AlbumListAdapter(mData)
        listView.layoutManager = LinearLayoutManager(activity)
        listView.adapter = mAdapter
        listView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, itemPosition, parent)
                // Adds 10dp above every item, including the first.
                outRect.top = DisplayUtil.dp2px(parent.context, 10)
            }
        })
        // Uses !!, so the fragment must be created with arguments, as newInstance does.
        dataId = arguments!!.getLong("longData", 0L)
        text = arguments!!.getString("str")
    }

    /**
     * Stores the new id first so the reset load started below queries it.
     */
    fun reloadWithId(dataId: Long) {
        this.dataId = dataId
        setRefreshing(true)
    }

    /**
     * Leaves select mode and unchecks every group and photo, redrawing through checkAll.
     */
    fun clearSelection() {
        mAdapter.setSelectMode(false)
        checkAll(false)
    }

    private fun groupByDay(originList: ArrayList<StuPhotoModel>): ArrayList<StuPhotoModel> {
        val dataList = ArrayList<StuPhotoModel>()
        // LinkedHashMap keeps day keys in first-seen order, so groups follow the order the photos
        // arrive in.
        val map = LinkedHashMap<Long, ArrayList<StuPhotoModel>>()
        originList.forEach {
            // Photos sharing the same DateTime.getDayTime key fall into one group.
            val key = com.smart.android.utils.DateTime.getDayTime(true, it.photoShootTime)
            if (map.containsKey(key)) {
                val monthList = map[key]!!
                monthList.add(it)
                map.put(key, monthList!!)
            } else {
                val monthList = ArrayList<StuPhotoModel>()
                monthList.add(it)
                map[key] = monthList
            }
        }

        map.keys.forEach {
            val model = StuPhotoModel()
            model.day = it
            model.pics = map[it]
            // A group counts as checked only when every photo in it is; for example day1 [A
            // checked, B unchecked] and day2 [C checked] give an unchecked day1 group and a
            // checked day2 group.
            var checked = true
            for (pic in model.pics) {
                if (!pic.isChecked) {
                    checked = false
                    break
                }
            }
            model.isChecked = checked
            dataList.add(model)
        }
        return dataList
    }

    override fun setRefreshing(reset: Boolean) {
        super.setRefreshing(reset)
        // preparePage decides whether a load should run for this reset flag; when it returns false
        // nothing is requested.
        if (!preparePage(reset)) {
            return
        }
        CommonNetHttpClient.getStudentPhotos(activity, pageInfo, this.dataId, object : INetCallBack<ArrayList<StuPhotoModel>> {
            override fun onResult(response: ResponseData, list: ArrayList<StuPhotoModel>?) {
                finishLoading()
                // A first-page load empties the list even if the request then failed, leaving
                // nothing to show.
                if (reset) {
                    mData.clear()
                }
                val isResultOK = response.isSuccess
                if (isResultOK && list != null) {
                    if (reset) {
                        allChecked = false
                        mAdapter.setSelectMode(false)
                        refreshListener?.onRefresh()
                        mData.addAll(groupByDay(list))
                    } else {
                        // Later pages reopen the last day group: its photos are taken out and
                        // regrouped with the new page, so a day split across pages becomes one
                        // group. Example: page 1 ends with day D [p1, p2], page 2 brings [p3 (day
                        // D), p4 (day E)]; regrouping yields D [p1, p2, p3] and E [p4].
                        val dataList = ArrayList<StuPhotoModel>()
                        if (mData.size - 1 >= 0) {
                            if (mData[mData.size - 1] != null) {
                                val lastList = mData[mData.size - 1]
                                // A last group with no photos stays in place and is not merged.
                                if (lastList.pics != null && !lastList.pics.isEmpty()) {
                                    dataList.addAll(lastList.pics)
                                    mData.removeAt(mData.size - 1)
                                }
                            }
                        }
                        dataList.addAll(list)
                        mData.addAll(groupByDay(dataList))
                    }
                }
                // Runs on failure too, so a cleared first page is redrawn.
                mAdapter.notifyDataSetChanged()
                if (mData.isEmpty()) {
                    hideLoading()
                } else {
                    showLoading()
                }
            }
        })
    }

    /**
     * Sets the flag on each group and on each photo inside it, so group state stays consistent
     * with its photos.
     */
    fun checkAll(checkAll: Boolean) {
        allChecked = checkAll
        mData.forEach {
            it.isChecked = checkAll
            it.pics.forEach {
                it.isChecked = checkAll
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    fun setSelectMode(selectMode: Boolean) {
        mAdapter.setSelectMode(selectMode)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 分享选中
     */
    fun shareSelected() {
        // Collects the ids of checked photos across all day groups; with none checked only a toast
        // is shown.
        val idList: ArrayList<Long> = ArrayList()
        mData.forEach {
            it.pics.forEach {
                if (it.isChecked) idList.add(it.photoId)
            }
        }
        if (idList.isEmpty()) {
            showToast("请选择照片")
            return
        }
        // The share request is a suspend call in lifecycleScope, tied to the fragment's lifecycle;
        // the title is cleared while it runs and the toolbar restored after.
        lifecycleScope.launch {
            clearTitle()
            val scope: ServiceRepository = ServiceRepository
            // Ids are sent as a Gson JSON array along with the current dataId.
            val photoModel: PhotoShareBean? = scope.getPhotoShareData(NetUtils.getGson().toJson(idList), dataId, null)
            refreshActivityToolbar()
            // A null response shows no share popup and no message.
            if (photoModel != null) {
                OpenHelper.showSharePopup(activity,
                        SinglePlatformShare.Resource()
                                .setContentType(2)
                                .setUrl(photoModel.shareUrl)
                                .setTitle(photoModel.title)
                                .setDescription(photoModel.message)
                                .setUseDescAsTitle(true)
                                .setImageUrl(photoModel.indexPhoto)
                )
            }
        }
    }

    /**
     * 下载选中
     */
    fun downloadSelected() {
        // Each checked photo becomes a FileModel named with the current millisecond time and its
        // photoId, so repeated downloads of one photo get new names.
        val downLoadList: MutableList<FileModel> = mutableListOf()
        mData.forEach {
            it.pics.forEach {
                if (it.isChecked) {
                    downLoadList.add(FileModel(it.photoUrl, "${System.currentTimeMillis()}_${it.photoId}.jpg"))
                }
            }
        }

        if (downLoadList.isEmpty()) {
            showToast("请选择照片")
            return
        }

        // The downloader, its target folder and the listener are built once; later calls reuse
        // them, and the saved counter below is shared across those calls.
        if (downLoader == null) {
            // Target folder is a kidsalbum folder under DCIM on external storage.
            val localPath = "${Environment.getExternalStorageDirectory()}${File.separator}${Environment.DIRECTORY_DCIM}${File.separator}kidsalbum"
            var saved = 0
            downLoader = DownLoader.Builder()
                    .setLocalPath(localPath)
                    .setWaterMarkUrl(getQueryParam())
                    .setMulitCompleteListener(object : OnMulitCompleteListener {
                        override fun onComplete() {
                            Logger.log("mul=onComplete")
                            if (progressDialog != null) {
                                progressDialog!!.showDownloadComplete()
                                progressDialog!!.dismiss()
                            }
                            progressDialog = null
                            // The toast names the folder only when saved was set above zero by
                            // onItemFailed.
                            showToast(if (saved > 0) "图片保存在:$localPath" else "图片保存失败")
                            // A media scanner broadcast for the folder so the gallery can pick up
                            // the saved files.
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            val uri = Uri.fromFile(File(localPath))
                            intent.data = uri
                            context?.sendBroadcast(intent)

                        }

                        override fun onItemFailed(srcIndex: Int, errorCode: Int) {
                            Logger.log("mul=${srcIndex}")
                            // Each finished file reports the count saved so far.
                            saved = srcIndex
                            if (progressDialog != null) {
                                progressDialog!!.updateProgress(srcIndex)
                            }
                        }

                        override fun onItemComplete(srcIndex: Int) {
                            Logger.log("mul=start")
                            // Each call creates and shows a new progress dialog built from
                            // srcIndex, replacing the reference held in progressDialog.
                            progressDialog = DownLoaderProgressDialogFragment.newInstance(srcIndex)
                            progressDialog!!.bindCancelListener(object : DownLoaderProgressDialogFragment.OnClickCanncelListener {
                                override fun onCancel() {
                                    // Cancelling asks for confirmation first; only the positive
                                    // button cancels the downloader and closes the progress
                                    // dialog.
                                    TraditionDialog.create(TraditionDialog.Builder(activity!!).setTitle("提示").setMessage("取消下载将关闭下载任务，确定取消下载？").setPositiveButton("", object : DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogInterface, which: Int) {
                                            dialog.dismiss()
                                            downLoader?.cancel()
                                            progressDialog?.dismiss()
                                            progressDialog = null
                                        }
                                    })).show()
                                }
                            })
                            progressDialog!!.show(parentFragmentManager, "dialog")
                        }
                    }).create()
        }
        // Starts the batch; progress and completion arrive through the listener above.
        downLoader!!.download(downLoadList)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops any running download and closes its dialog; progressDialog
        // keeps its reference.
        downLoader?.cancel()
        progressDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the downloader and clears it so a later downloadSelected builds a fresh one.
        downLoader?.release()
        downLoader = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host and set through refreshListener to hear about each successful
     * first-page load.
     */
    interface OnRefreshListener {
        fun onRefresh()
    }
}
