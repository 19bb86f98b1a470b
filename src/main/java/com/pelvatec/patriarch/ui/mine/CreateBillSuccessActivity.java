/*
 * Confirmation screen reached through launch with the new order's id. One button hands
 * MainActivity to the stack manager's finishOtherActivities; the other opens the order detail for
 * that id, wrapped in an event object because that is what the detail screen's start takes.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.net.model.EventBill;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.mine.order.MyOrderDetailActivity;

public class CreateBillSuccessActivity extends BaseActivity{

    private long billId;

    /**
     * The id goes under "id" and is read back in initData.
     */
    public static void launch(Context context,long id){
        Intent intent = new Intent(context,CreateBillSuccessActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives 0, which would then be passed to the detail screen as order id 0.
        billId = getIntent().getLongExtra("id", 0);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("报名成功");
        // The toolbar's back arrow acts the same as the system back key.
        setNavigationClickListener(view -> onBackPressed());
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @OnClick({R.id.btn1,R.id.btn2})
    void onmclick(View view){
        switch (view.getId()) {
            case R.id.btn1:
                //返回首页
                ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
                break;
            case R.id.btn2:
                //查看订单
                EventBill eventBill = new EventBill();
                BillModel billModel = new BillModel();
                billModel.setOrderId(billId);
                eventBill.setOrder(billModel);
                MyOrderDetailActivity.start(getHostActivity(),eventBill);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_bill_success;
    }
}
