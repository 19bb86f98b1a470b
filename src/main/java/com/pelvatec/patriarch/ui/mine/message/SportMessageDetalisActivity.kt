/*
 * Shows a sport notice loaded by id and offers a button that opens WeChat for it. initData reads
 * the id from the intent, fetches the notice in lifecycleScope, and fills in the title, content
 * and button. The click listener set in initViews later uses the messageId field stored by that
 * fetch.
 */
package com.pelvatec.patriarch.ui.mine.message

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.sankuai.waimai.router.annotation.RouterUri
import com.smart.android.dialog.TraditionDialog
import com.smart.android.ui.BaseActivity
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.retrofit.ServiceRepository
import com.pelvatec.patriarch.vendor.isWXAvailable
import com.pelvatec.patriarch.vendor.pullUpWX
import kotlinx.coroutines.launch

@RouterUri(path = ["/android/sport/messages"])
class SportMessageDetalisActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_sport_message_detalis
    }

    private var messageId: Long? = null

    companion object {

        /**
         * Passes the id as a Long under "longData", which is the fallback key initData reads when
         * no string "id" extra is present.
         */
        fun start(context: Context, messageId: Long) {
            val intent = Intent(context, SportMessageDetalisActivity::class.java)
            intent.putExtra("longData", messageId)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        val messageIdStr = intent?.getStringExtra("id")
        // A non-empty string "id" extra, as a router link would carry, takes priority and is
        // parsed to a Long. Otherwise the Long extra is read, with 0 if it is missing. If the
        // intent has no extras at all, messageId is null and nothing is fetched.
        val messageId = if (null != messageIdStr && messageIdStr.isNotEmpty()) {
            com.smart.android.utils.Utility.parseLongOrZero(messageIdStr)
        } else {
            intent?.extras?.getLong("longData", 0)
        }

        messageId?.let {
            lifecycleScope.launch {
                val noticeInfo = ServiceRepository.instance.getNoticeInfo(it)
               // Nothing is shown if the repository returns no notice.
               noticeInfo?.let {
                   // The field stores the notice's dataId, not the requested id. It stays null
                   // until this fetch returns a notice.
                   this@SportMessageDetalisActivity.messageId = noticeInfo.dataId
                   setTitleText(noticeInfo.title)
                   val content = findViewById<TextView>(R.id.tv_content)
                   content.text = noticeInfo.content
                   val btnSport = findViewById<Button>(R.id.btn_sport)
                   btnSport.isVisible = true
               }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        findViewById<Button>(R.id.btn_sport).setOnClickListener {
            // If WeChat is unavailable, a one-button dialog saying it is not installed is shown
            // instead.
            if(hostActivity.isWXAvailable()){
                hostActivity.pullUpWX(messageId, false)
            } else {
                TraditionDialog.create(TraditionDialog.Builder(hostActivity).setSingleButton().setMessage("未安装微信").setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                }).show()
            }
        }
    }
}
