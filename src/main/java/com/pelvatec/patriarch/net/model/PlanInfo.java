/*
 * Holds a named plan text and an integer flag that isHtmlText turns into a boolean telling whether
 * content is rich text.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class PlanInfo extends Base{
    private String content;
    private int isRichText;
    private String name;

    public String getContent() {
        return content;
    }

    public int getIsRichText() {
        return isRichText;
    }

    public String getName() {
        return name;
    }

    /**
     * Only isRichText equal to 1 gives true; the default 0 or any other value returns false.
     */
    public boolean isHtmlText(){
        return isRichText==1;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsRichText(int isRichText) {
        this.isRichText = isRichText;
    }

    public void setName(String name) {
        this.name = name;
    }
}
