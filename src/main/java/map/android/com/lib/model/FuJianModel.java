/*
 * Serializable title and URL pair, so it can travel in an Intent or Bundle; both are fixed at
 * construction.
 */
package map.android.com.lib.model;

import java.io.Serializable;

/**
 * 附件：标题与地址
 */
public class FuJianModel implements Serializable {
    private String title;
    private String url;

    public FuJianModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
