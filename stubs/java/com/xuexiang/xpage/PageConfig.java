// Stand-in for XPage's PageConfig (com.xuexiang.xpage): the page registry set up by the Application.
package com.xuexiang.xpage;

import android.app.Application;

import com.xuexiang.xpage.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class PageConfig {
    private static final PageConfig sInstance = new PageConfig();

    private PageConfiguration mPageConfiguration;
    private List<PageInfo> mPages = new ArrayList<>();

    public static PageConfig getInstance() {
        return sInstance;
    }

    public PageConfig setPageConfiguration(PageConfiguration pageConfiguration) {
        mPageConfiguration = pageConfiguration;
        return this;
    }

    /**
     * 日志标签，这里不打印日志
     */
    public PageConfig debug(String tag) {
        return this;
    }

    /**
     * 页面容器，这里总是 XPageActivity
     */
    public PageConfig setContainActivityClazz(Class<?> clazz) {
        return this;
    }

    /**
     * 页面监听，这里不支持
     */
    public PageConfig enableWatcher(boolean enable) {
        return this;
    }

    /**
     * 注册页面
     */
    public void init(Application application) {
        mPages = new ArrayList<>();
        if (mPageConfiguration != null) {
            mPages.addAll(mPageConfiguration.registerPages(application));
        }
    }

    public List<PageInfo> getPages() {
        return mPages;
    }
}
