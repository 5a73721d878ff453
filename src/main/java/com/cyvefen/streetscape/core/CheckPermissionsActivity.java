/*
 * Requests fine and coarse location on a resume where Constant.checkFristRequestPerm reports
 * false, then records that the request was made.
 */
package com.cyvefen.streetscape.core;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.cyvefen.streetscape.utils.UIUtils;

/**
 * 首次进入时申请一次定位权限（地图需要）
 */
public class CheckPermissionsActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * 需要申请的定位权限
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume. The flag is recorded right after the asynchronous request, so a
        // resume that follows the permission dialog does not ask again once the check reports it
        // done.
        if (!Constant.checkFristRequestPerm()) {
            ActivityCompat.requestPermissions(this, needPermissions, PERMISSION_REQUEST_CODE);
            Constant.fristRequestPermDone();
        }
    }

    /**
     * 全透明状态栏，内容绘制到状态栏下面
     */
    protected void setStatusBarFullTransparent() {
        UIUtils.setStatusBarFullTransparent(this);
    }
}
