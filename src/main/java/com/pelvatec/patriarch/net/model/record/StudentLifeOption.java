/*
 * Holds one selectable option record as a serializable value object. The constructor fills six
 * fields (id, pId, templateId, name, pType and isSelected). lifeOptionId, lifeId and rank keep
 * their defaults (0, null and 0.0) until their setters run. Each getter returns the stored field
 * as is, with no checks or conversion.
 */
package com.pelvatec.patriarch.net.model.record;

import androidx.annotation.Keep;

import java.io.Serializable;

public class StudentLifeOption implements Serializable {
    private Long id;
    @Keep
    private int lifeOptionId;
    /**
     * Typed as Object, so callers must cast whatever value was set, and it reads as null until
     * setLifeId runs.
     */
    @Keep
    private Object lifeId;
    private Long pId;
    private String name;
    @Keep
    private double rank;
    /**
     * A raw int flag; this class gives it no boolean view and stores any value passed in.
     */
    private int isSelected;
    @Keep
    private Long templateId;
    private int pType;

    /**
     * The parameter order differs from the field order, and two Long ids and two ints sit side by
     * side, so swapped arguments still compile.
     */
    public StudentLifeOption(Long id, Long pId, Long templateId, String name, int pType, int isSelected){
        this.id = id;
        this.pId = pId;
        this.templateId = templateId;
        this.name = name;
        this.isSelected = isSelected;
        this.pType = pType;
    }

    public Long getId() {
        return id;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public Object getLifeId() {
        return lifeId;
    }

    public int getLifeOptionId() {
        return lifeOptionId;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public Long getpId() {
        return pId;
    }

    public int getpType() {
        return pType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setLifeId(Object lifeId) {
        this.lifeId = lifeId;
    }

    public void setLifeOptionId(int lifeOptionId) {
        this.lifeOptionId = lifeOptionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public void setpId(Long pId) {
        this.pId = pId;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }
}
