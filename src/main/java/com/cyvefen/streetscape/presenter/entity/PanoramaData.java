/*
 * Holds one panorama list entry and exposes its fields through getters only.
 */
package com.cyvefen.streetscape.presenter.entity;

/**
 * 全景列表项，字段名与接口 JSON 一致
 */
public class PanoramaData {
    private String name;
    private String remark;
    private String iconUrl;
    /**
     * Boxed Integer, so a missing value stays null; unboxing it, as in pvCount > 0, throws
     * NullPointerException.
     */
    private Integer pvCount;
    // 1 表示精选
    private Integer selected;
    private String link;

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getPvCount() {
        return pvCount;
    }

    public Integer getSelected() {
        return selected;
    }

    public String getLink() {
        return link;
    }
}
