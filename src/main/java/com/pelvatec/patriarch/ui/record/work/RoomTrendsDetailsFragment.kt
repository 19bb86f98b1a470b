/*
 * Binds one RecordBean to three views of the trends layout: the content text, a link view and an
 * attachment list, each shown only when its field is non-empty. Tapping the link or an attachment
 * opens another screen. The file adapter is read-only, so its add and delete callbacks do nothing.
 * Every view is found through requireView, so bindData must run after the view exists.
 */
package com.pelvatec.patriarch.ui.record.work

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.RecordBean
import com.pelvatec.patriarch.ui.record.adapter.FileAdapter
import com.smart.android.ui.web.WebActivity
import map.android.com.lib.ui.BaseFileActivity
import map.android.com.lib.ui.FileLookTXActivity

/**
 * Details of a class trend (types 118 and 112): its text, its link, which opens in a web page, and
 * its attachments, which open in the file viewer. Each part is hidden when the record has none.
 */
class RoomTrendsDetailsFragment : BaseWorkDetailsFragment<RecordBean>() {

    companion object {
        fun newInstance(): RoomTrendsDetailsFragment {
            return RoomTrendsDetailsFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_details_trends
    }

    override fun bindData(t: RecordBean) {
        val contentView = requireView().findViewById<TextView>(R.id.tv_content)
        contentView.visibility = if (t.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The text is set even when the view is hidden, so a null content leaves it empty.
        contentView.text = t.content

        val linkView = requireView().findViewById<TextView>(R.id.tv_link)
        // Copied into a local val so that, after the isNullOrEmpty check, the click lambda sees it
        // as a non-null String.
        val link = t.link
        if (link.isNullOrEmpty()) {
            linkView.visibility = View.GONE
        } else {
            linkView.visibility = View.VISIBLE
            linkView.setOnClickListener { WebActivity.start(it.context, link) }
        }

        val filesView = requireView().findViewById<RecyclerView>(R.id.rv_files)
        val files = t.attaches
        if (files.isNullOrEmpty()) {
            filesView.visibility = View.GONE
            // With no attachments, the adapter is never built.
            return
        }
        filesView.visibility = View.VISIBLE
        filesView.layoutManager = LinearLayoutManager(context)
        filesView.isNestedScrollingEnabled = false
        filesView.adapter = FileAdapter(files).apply {
            isReadOnly = true
            setOnAddListener(object : FileAdapter.OnAddListener {
                override fun onAddClick() {}

                // Opens the tapped attachment in FileLookTXActivity, passing its name and url
                // through BaseFileActivity's factory.
                override fun onFileClick(context: Context, bean: RecordBean.FuJianBean) {
                    BaseFileActivity.Factory(context, FileLookTXActivity::class.java)
                        .setFFile(BaseFileActivity.FFile(bean.name, bean.url))
                        .start()
                }

                override fun onDeleteClick(pos: Int) {}
            })
        }
    }
}
