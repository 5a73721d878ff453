// Stand-in for XPage's PageInfo (com.xuexiang.xpage): one registered page.
package com.xuexiang.xpage.model;

import com.xuexiang.xpage.enums.CoreAnim;

public class PageInfo {
    private String name;
    private String classPath;
    private CoreAnim anim;

    public PageInfo(String name, String classPath, CoreAnim anim) {
        this.name = name;
        this.classPath = classPath;
        this.anim = anim;
    }

    public String getName() {
        return name;
    }

    public String getClassPath() {
        return classPath;
    }

    public CoreAnim getAnim() {
        return anim;
    }
}
