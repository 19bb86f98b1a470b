/*
 * String keys shared by the senders and receivers of Intent extras. A value is found only when
 * both sides use the same constant, because lookup is by the exact key string.
 */
package com.smart.android.ui.app;

/**
 * 请求参数
 */
public class IntentExtra {

    // 共同参数
    public static final String SOURCE = "source";
    public static final String APPROVAL_ID = "approvalId";

    public static final String ORGANIZE_GOODS_BILL_ID = "organizeGoodsBillId";

    /**
     * 房间id
     */
    public static final String ROOM_ID = "roomId";

    /**
     * 仓库id
     */
    public static final String WAREHOUSE_ID = "warehouseId";

    /**
     * 通知编号
     */
    public static final String NOTIFY_ID = "notifyId";

    /**
     * id
     */
    public static final String ID = "id";


    /**
     * 定位信息
     */
    public static final String GPS_INFO = "gpsInfo";

    /**
     * 理由
     */
    public static final String REASON = "reason";

    /**
     * uri
     */
    public static final String URI = "uri";

    public static final String COOKIES = "cookies";

    /**
     * 类型
     */
    public static final String TYPE = "type";

    /**
     * 设备地址
     */
    public static final String DEVICE_ADDRESS = "device_address";

    /**
     * 备用参数
     */
    public static final String ADDRESS = "address";
    public static final String ZONE = "zone";
    public static final String NICK_NAME = "nickName";
    public static final String OBJ = "obj";
    public static final String OBJ_2 = "obj_2";
    public static final String CODE = "code";
    public static final String BOOL = "bool";
    public static final String ORDER_ID = "orderId";
    public static final String INT_DATA = "intData";
    public static final String LONG_DATA = "longData";
    /**
     * PhotoGallerySimpleActivity reads LIST_DATA as a serializable list of image URLs and
     * LIST_DATA_2 as the matching list of page titles. It reads ID as the int start index, which
     * is 0 when absent.
     */
    public static final String LIST_DATA = "listData";
    public static final String LIST_DATA_2 = "listData_2";
    public static final String TRAIN_ID = "trainId";
    public static final String TRAIN_STAFF_ID = "trainStaffId";
    public static final String INDEX = "index";
    public static final String STR = "str";
    public static final String STR_2 = "str_2";

    public static final String CLASS_ROOM_ID = "classRoomId";

    /**
     * The key text is all lower case, unlike most of the camel-case keys here, so any code reading
     * it by literal string must match it exactly.
     */
    public static final String APPROVAL_MODEL = "approvalmodel";

}
