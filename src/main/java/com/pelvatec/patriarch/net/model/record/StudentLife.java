/*
 * Describes one life entry as a serializable bean: its name, key, hint, image, chosen and typed
 * values, option and menu lists, template and ordering data, and two deprecated type codes.
 * Nothing is derived; every getter returns its field as set. There is no no-argument constructor,
 * so any instance is built through one of the two name-taking constructors and then filled through
 * setters.
 */
package com.pelvatec.patriarch.net.model.record;

import java.io.Serializable;
import java.util.List;

/**
 * 生活
 */
public class StudentLife implements Serializable {

    private String key;
    private String name;
    private int resId;
    private String hint;
    private String optionContent;
    private String image;
    /**
     * Kept apart from editValue, and nothing here keeps the two in step.
     */
    private String slectValue;
    /**
     * Options of type StudentLifeOption; menuOptions and menuOptionIds below are separate lists
     * that are set independently.
     */
    private List<StudentLifeOption> options;

    private String editValue;
    private boolean isMoreSelect;
    private int lifeId;
    /**
     * Its accessors are named getsId and setsId, not getSId and setSId.
     */
    private long sId;
    private List<LifeMenuBean> menuOptions;
    private List<Long> menuOptionIds;

    private int templateId;
    private boolean isLifeMenu;

    /**
     * A double, so entries can take fractional values between whole ranks.
     */
    private double rank;

    @Deprecated
    private int OptionType;
    /**
     * Deprecated like OptionType, yet its getter and setter stay usable without warnings.
     */
    @Deprecated
    private int inPutType;
    private String remark;

    /**
     * Sets only the name; every other field stays at its default: null, 0 or false.
     */
    public StudentLife(String name) {
        this.name = name;
    }


    /**
     * Fills name, optionContent and image; everything else stays at its default until a setter is
     * called.
     */
    public StudentLife(String name, String optionContent, String image) {
        this.name = name;
        this.optionContent = optionContent;
        this.image = image;
    }

    public String getEditValue() {
        return editValue;
    }

    public String getHint() {
        return hint;
    }

    public String getImage() {
        return image;
    }

    public int getInPutType() {
        return inPutType;
    }

    public String getKey() {
        return key;
    }

    public int getLifeId() {
        return lifeId;
    }

    public List<Long> getMenuOptionIds() {
        return menuOptionIds;
    }

    /**
     * Returns the stored list itself, so changes through it modify this entry.
     */
    public List<LifeMenuBean> getMenuOptions() {
        return menuOptions;
    }

    public String getName() {
        return name;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public int getOptionType() {
        return OptionType;
    }

    public List<StudentLifeOption> getOptions() {
        return options;
    }

    public double getRank() {
        return rank;
    }

    public String getRemark() {
        return remark;
    }

    public int getResId() {
        return resId;
    }

    public String getSlectValue() {
        return slectValue;
    }

    public int getTemplateId() {
        return templateId;
    }

    public long getsId() {
        return sId;
    }

    public boolean isLifeMenu() {
        return isLifeMenu;
    }

    public boolean isMoreSelect() {
        return isMoreSelect;
    }

    public void setEditValue(String editValue) {
        this.editValue = editValue;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInPutType(int inPutType) {
        this.inPutType = inPutType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLifeId(int lifeId) {
        this.lifeId = lifeId;
    }

    /**
     * Setter for the isLifeMenu field, following the bean naming for boolean properties.
     */
    public void setLifeMenu(boolean lifeMenu) {
        isLifeMenu = lifeMenu;
    }

    public void setMenuOptionIds(List<Long> menuOptionIds) {
        this.menuOptionIds = menuOptionIds;
    }

    public void setMenuOptions(List<LifeMenuBean> menuOptions) {
        this.menuOptions = menuOptions;
    }

    public void setMoreSelect(boolean moreSelect) {
        isMoreSelect = moreSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    /**
     * Writes the capitalized OptionType field; a plain assignment works because no parameter
     * shares its exact name.
     */
    public void setOptionType(int optionType) {
        OptionType = optionType;
    }

    public void setOptions(List<StudentLifeOption> options) {
        this.options = options;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSlectValue(String slectValue) {
        this.slectValue = slectValue;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    /**
     * Paired with getsId; the lowercase s after get and set matches the field name sId.
     */
    public void setsId(long sId) {
        this.sId = sId;
    }
}
