// Stand-in for XPage's PageInfo (com.xuexiang.xpage): one registered page.
package com.xuexiang.xpage.model;

import com.xuexiang.xpage.enums.CoreAnim;

public class PageInfo {
    private final String name;
    private final String classPath;
    private final CoreAnim anim;

    public PageInfo(String name, String classPath, CoreAnim anim) {
        this.name = name;
        this.classPath = classPath;
        this.anim = anim;
    }
}
