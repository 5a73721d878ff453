// Stand-in for the AppPageConfig class that XPage's annotation processor generates: it lists
// every @Page fragment of the app (name, class, animation).
package com.xuexiang.xpage;

import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class AppPageConfig {
    private static final String PKG = "com.cyvefen.streetscape.fragment.";
    private static AppPageConfig sInstance;
    private final List<PageInfo> mPages = new ArrayList<>();

    private AppPageConfig() {
        // The list is fixed here, with CoreAnim.none for every page, while the generated class
        // takes each entry's name and animation from its fragment's @Page.
        mPages.add(new PageInfo("AboutFragment", PKG + "AboutFragment", CoreAnim.none));
        mPages.add(new PageInfo("AbroadFragment", PKG + "AbroadFragment", CoreAnim.none));
        mPages.add(new PageInfo("DlFragment", PKG + "DlFragment", CoreAnim.none));
        mPages.add(new PageInfo("DomesticFragment", PKG + "DomesticFragment", CoreAnim.none));
        mPages.add(new PageInfo("FeedbackFragment", PKG + "FeedbackFragment", CoreAnim.none));
        mPages.add(new PageInfo("GnFragment", PKG + "GnFragment", CoreAnim.none));
        mPages.add(new PageInfo("GwFragment", PKG + "GwFragment", CoreAnim.none));
        mPages.add(new PageInfo("GywmFragment", PKG + "GywmFragment", CoreAnim.none));
        mPages.add(new PageInfo("HomeFragment", PKG + "HomeFragment", CoreAnim.none));
        mPages.add(new PageInfo("LoginFragment", PKG + "LoginFragment", CoreAnim.none));
        mPages.add(new PageInfo("PanoFragment", PKG + "PanoFragment", CoreAnim.none));
        mPages.add(new PageInfo("PanoramaFragment", PKG + "PanoramaFragment", CoreAnim.none));
        mPages.add(new PageInfo("SearchFragment", PKG + "SearchFragment", CoreAnim.none));
        mPages.add(new PageInfo("SettingFragment", PKG + "SettingFragment", CoreAnim.none));
        mPages.add(new PageInfo("SsFragment", PKG + "SsFragment", CoreAnim.none));
        mPages.add(new PageInfo("StreetViewFragment", PKG + "StreetViewFragment", CoreAnim.none));
        mPages.add(new PageInfo("SzFragment", PKG + "SzFragment", CoreAnim.none));
        mPages.add(new PageInfo("VipCardFragment", PKG + "VipCardFragment", CoreAnim.none));
        mPages.add(new PageInfo("VipCenterFragment", PKG + "VipCenterFragment", CoreAnim.none));
        mPages.add(new PageInfo("WdFragment", PKG + "WdFragment", CoreAnim.none));
        mPages.add(new PageInfo("YjfkFragment", PKG + "YjfkFragment", CoreAnim.none));
        mPages.add(new PageInfo("ZyFragment", PKG + "ZyFragment", CoreAnim.none));
    }

    public static synchronized AppPageConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppPageConfig();
        }
        return sInstance;
    }

    public List<PageInfo> getPages() {
        return mPages;
    }
}
