/*
 * Event object for group-chat updates. It carries an EditType naming the kind of change, plus a
 * separate int type that the constructor does not set, so type reads 0 until setType is called.
 */
package com.pelvatec.patriarch.vendor.eventbus;

/**
 *描述:im 群聊 监听事件
 */
public class ChatGroupEvent {

    private EditType editType;

    private int type;


    public enum EditType {
        ed_init_con(1),//到初始状态
        ed_increment_send(2),//增量到我已发送
        ed_increment_con(3);//增量到我收集的

        private int value;

        EditType(int value) {
            this.value = value;
        }

        /**
         * Returns the number given to each constant, from 1 to 3.
         */
        public int getValue() {
            return value;
        }
    }

    public ChatGroupEvent(EditType type) {
        this.editType = type;
    }

    public EditType getEditType() {
        return editType;
    }

    public int getType() {
        return type;
    }

    public void setEditType(EditType editType) {
        this.editType = editType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
