/*
 * One VR list item: a display name, a title picture and a link, exposed through getters only.
 */
package com.cyvefen.streetscape.presenter.entity;

/**
 * VR 列表项，字段名与接口 JSON 一致
 */
public class VRData {
    private String name;
    private String titlePic;
    private String link;

    public String getName() {
        return name;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public String getLink() {
        return link;
    }
}
