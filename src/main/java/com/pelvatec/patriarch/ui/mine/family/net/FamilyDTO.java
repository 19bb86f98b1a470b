/*
 * Carries one family contact as returned by the family endpoints and shown in the contacts list.
 * Name and phone are read through accessors, and the relation code is turned into text by
 * Relation.Converter. The display getters add a label through String.format.
 */
package com.pelvatec.patriarch.ui.mine.family.net;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;

@Keep
public class FamilyDTO implements Serializable {
    private Long familyId; // contact primary key
    public Long clientId;
    public Long organizeId;
    public Long classRoomId;
    public String classRoomName;
    public Long studentId;
    public String studentName;
    public Long clueId; // 此家长关联的线索id
    public Long personId; // 此家长关联的用户id
    public Integer personYesOrNo;
    private Integer relation = null;
    private String personName = "";
    private String personPhone = "";
    public static FamilyDTO newInstance() {
        return new FamilyDTO();
    }
    public Long getId() {
        return familyId;
    }
    /**
     * Returns an empty string for a null or empty name, so callers never get null.
     */
    public String getName() {
        return TextUtils.isEmpty(personName) ? "" : personName;
    }
    public String getPhone() {
        return personPhone;
    }
    /**
     * A null phone is formatted as the text null.
     */
    public String getPhoneForDisplay() {
        return String.format("手机: %s", personPhone);
    }
    public Integer getRelation() {
        return relation;
    }
    public String getRelationForDisplay() {
        return String.format("关系: %s", getRelationStr());
    }
    /**
     * A null or unrecognised code shows as the 其他 entry.
     */
    public String getRelationStr() {
        return Relation.Converter.toDisplayName(relation);
    }
    public void setName(String personName) {
        this.personName = personName;
    }
    public void setPhone(String personPhone) {
        this.personPhone = personPhone;
    }
    /**
     * A null argument is ignored and the previous relation is kept, so once set, relation never
     * goes back to null through this setter.
     */
    public void setRelation(@Nullable Integer relation) {
        if (relation == null) {
            return;
        }
        this.relation = relation;
    }
}
