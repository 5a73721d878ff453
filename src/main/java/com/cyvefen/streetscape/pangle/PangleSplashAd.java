package com.cyvefen.streetscape.pangle;

/**
 * 开屏广告。开屏广告的加载与展示由 LeadActivity 直接完成，这里只被创建。
 */
public class PangleSplashAd {
}
