/*
 * Holds a chip's id and label, fixed by the constructor, and a checked flag. The flag starts false
 * and is the only field that can change afterwards.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * A record-type chip of the record filter.
 */
public class FilterBean extends Base {
    private long id;
    private String name;
    private boolean checked;

    public FilterBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
