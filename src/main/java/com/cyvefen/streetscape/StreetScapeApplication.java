/*
 * Sets up process-wide libraries when the app process starts and keeps a static reference to the
 * application object for code that needs a context. It also requests a settings endpoint and
 * stores the answer under the "ad_load_status" key, which LeadActivity reads before deciding
 * whether to show a splash ad. Only a response with code 0 and data 2 stores "cloes"; every other
 * response, a parse failure or an error stores "open".
 */
package com.cyvefen.streetscape;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.handler.MyLivecycleHandler;
import com.cyvefen.streetscape.utils.HttpUtil;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xpage.AppPageConfig;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.PageConfiguration;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.model.PageInfo;
import com.xuexiang.xui.XUI;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StreetScapeApplication extends Application {
    public static final String APP_FOLDER_NAME = "卫星街景地图";
    public static final String TAG = "卫星街景地图";
    /**
     * Assigned at the start of onCreate, so it is null until the application has been created.
     */
    public static StreetScapeApplication mInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 在其他库加载之前安装 MultiDex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        XUI.init(this);
        // MMKV is initialized ahead of initVersionStatus, whose callbacks store the ad flag
        // through MMKVUtils.
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(new MyLivecycleHandler());
        VipConstant.init();
        initVersionStatus();
        // Pages come from AppPageConfig and are hosted in XPageActivity, logging uses the
        // "PageLog" tag, and the page watcher is switched off.
        PageConfig.getInstance().setPageConfiguration(new PageConfiguration() {
            @Override
            public List<PageInfo> registerPages(Context context) {
                return AppPageConfig.getInstance().getPages();
            }
        }).debug("PageLog")
                .setContainActivityClazz(XPageActivity.class)
                .enableWatcher(false).init(this);
    }

    private void initVersionStatus() {
        Map<String,String> header = Constant.getHeader();
        header.put("channelId","61");
        header.put("version","scape-xiaomi");
        HttpUtil.get(Constant.setting_url, header, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonResult = new JSONObject(data);
                    // For example {"code":0,"data":2} stores "cloes" and {"code":0,"data":1}
                    // stores "open"; a missing or non-integer field throws and lands in the catch,
                    // which also stores "open".
                    if (jsonResult.getInt("code") == 0) {
                        if (jsonResult.getInt("data") == 2) {//2 关闭广告
                            MMKVUtils.put("ad_load_status", "cloes");
                        } else {
                            MMKVUtils.put("ad_load_status", "open");
                        }
                    } else {
                        MMKVUtils.put("ad_load_status", "open");
                    }
                } catch (Exception e) {
                    MMKVUtils.put("ad_load_status", "open");
                }

            }

            @Override
            public void onError(String errorMsg) {
                MMKVUtils.put("ad_load_status", "open");
            }
        });
    }

    public static boolean isDebug() {
        return false;
    }

}
