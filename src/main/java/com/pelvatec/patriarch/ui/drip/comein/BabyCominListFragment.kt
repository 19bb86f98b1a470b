/*
 * Lists a student's entry records page by page inside BaseSpecifiedFragment's refreshable list.
 * The student id comes from the "longData" argument, and a refresh calls
 * TeachCenterApiManager.listEntryRecords on an io thread, then fills the shared records list on
 * the main thread. reloadWithId and bindData set lastId and force a fresh first page.
 */
package com.pelvatec.patriarch.ui.drip.comein

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.ext.currentDayStart
import com.pelvatec.patriarch.net.model.StudentEntryRecord
import com.pelvatec.patriarch.net.retrofit.TeachCenterApiManager
import com.pelvatec.patriarch.ui.drip.BaseSpecifiedFragment

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BabyCominListFragment() : BaseSpecifiedFragment<Long>() {
    companion object {
        fun newInstance(id: Long) = BabyCominListFragment().apply {
            val bundle=Bundle()
            bundle.putLong("longData",id)
            arguments=bundle
        }
    }

    private lateinit var adapter: ComeinParentAdapter//列表适配器
    private var studentId: Long = 0//学生id，关联获取学生的入园列表
    /**
     * A value of 0 is sent to the API as null. initView replaces this value with
     * currentDayStart().
     */
    private var lastId: Long? = 0

    private lateinit var records: MutableList<StudentEntryRecord>

    override fun onViewReady(view: View?) {
        super.onViewReady(view)
        // A missing argument leaves studentId at 0.
        studentId=arguments?.getLong("longData",0)?:0
    }

    override fun initView(view: View?) {
        super.initView(view)
        recyclerListView?.apply {
            setEmptyResId(R.drawable.image_empty_no_data)
            setEmptyText("暂无宝宝出入园数据")
        }
        records = mutableListOf()
        adapter = ComeinParentAdapter(records)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        setAdapter(adapter)
        lastId=currentDayStart()
    }

    override fun bindData(data: Long) {
        reloadWithId(data)
    }

    /**
     * preparePage decides whether a request runs. A true isFloat clears the records so the list
     * restarts, and false appends the next page.
     */
    override fun setRefreshing(isFloat: Boolean) {
        super.setRefreshing(isFloat)
        if(!preparePage(isFloat))return
        // AutoDispose ties the subscription to the activity's lifecycle, so the callbacks stop
        // when that lifecycle ends.
        TeachCenterApiManager.listEntryRecords(pageInfo, studentId, lastId?.let{ if(it==0L) null else it})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(object : Observer<List<StudentEntryRecord>> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(t: List<StudentEntryRecord>) {
                        finishLoading()
                        if (isFloat) records.clear()
                        records.addAll(t)
                        adapter.notifyDataSetChanged()
                        // After both a success and an error, an empty list calls hideLoading and a
                        // non-empty list calls showLoading.
                        if(records.isEmpty()){
                            hideLoading()
                        }else{
                            showLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        finishLoading()
                        if(records.isEmpty()){
                            hideLoading()
                        }else{
                            showLoading()
                        }
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * The id becomes lastId, not studentId, before a full refresh.
     */
    fun reloadWithId(id: Long) {
        lastId = id
        setRefreshing(true)
    }
}
