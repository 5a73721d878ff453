package com.cyvefen.streetscape.core;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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
        if (!Constant.checkFristRequestPerm()) {
            ActivityCompat.requestPermissions(this, needPermissions, PERMISSION_REQUEST_CODE);
            Constant.fristRequestPermDone();
        }
    }

    /**
     * 全透明状态栏，内容绘制到状态栏下面
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
