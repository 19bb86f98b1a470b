/*
 * Event object for contact updates, shaped like ChatGroupEvent: an EditType naming the kind of
 * change, and an int type that stays 0 unless setType is called. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.pelvatec.patriarch.vendor.eventbus;

import androidx.annotation.Keep;

/**
 *描述:im事件
 */
@Keep
public class ContactsEvent {

    private EditType editType;

    private int type;

    public enum EditType {

        ed_init(1),//全量更新
        ed_increment_member(2),//增量到资料
        ed_increment_relation(3);       //增量到好友

        private int value;

        EditType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public ContactsEvent(EditType type) {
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
