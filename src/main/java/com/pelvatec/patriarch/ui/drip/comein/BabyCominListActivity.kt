/*
 * Hosts the entry-record list for the first student of the logged-in user and switches it when
 * another student is chosen. On setup the activity registers with EventBus, sets the title from
 * the student list and adds a BabyCominListFragment. A SwitchStudentEvent then reloads the
 * existing fragment, which relies on the setup call having created it. The activity unregisters in
 * onDestroy.
 */
package com.pelvatec.patriarch.ui.drip.comein

import android.content.Context
import android.content.Intent

import com.smart.android.ui.BaseActivity
import com.pelvatec.patriarch.GlobalInfo
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.ui.record.switchstudent.SwitchStudentActivity
import com.pelvatec.patriarch.ui.record.switchstudent.SwitchStudentEvent
import com.smart.android.utils.Utility

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BabyCominListActivity : BaseActivity() {

    companion object{
        fun start(context: Context?){
            context?.apply {
                val intent = Intent(context,BabyCominListActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private lateinit var listFragment:BabyCominListFragment

    /**
     * With one student the title is plain. With more than one, the title shows a down arrow and
     * opens SwitchStudentActivity when tapped. Passing true adds a new fragment, and passing false
     * reuses the lateinit listFragment, so false must come after a true call.
     */
    private fun loadStudents(initOrChange:Boolean){
        val studentList = GlobalInfo.getInstance().userBean?.students
        studentList?.apply {
            if (size == 1) {
                setTitleText(get(0)?.name)
            } else if(size>1) {
                Utility.setRightDrawableText(getHostActivity(), titleView, R.drawable.ic_arrow_down, get(0)?.name)
                titleView.setOnClickListener {
                    SwitchStudentActivity.launch(getHostActivity())
                }
            }
            if(initOrChange){
                listFragment= BabyCominListFragment.newInstance(get(0).studentId)
                supportFragmentManager.beginTransaction().apply{
                    add(R.id.fragment,listFragment,"comein_list")
                }.commit()
            }else{
                listFragment.reloadWithId(get(0).studentId)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        EventBus.getDefault().register(this)
        loadStudents(true)
    }

    /**
     * Runs on the main thread, so changing the title and the fragment here touches views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeDefaultStudent(e: SwitchStudentEvent) {
        loadStudents(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_baby_comin_list
    }
}
