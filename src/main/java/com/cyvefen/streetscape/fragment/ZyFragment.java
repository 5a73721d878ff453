/*
 * Shows a satellite Baidu map with real-time traffic, centres it on either a searched place or a
 * one-shot device fix, and keeps the shared Constant.qjLatLng pointing at the latest position.
 * initViews sets up the map and a status-change listener, then either uses a pending POI search or
 * calls initLocation, whose fixes arrive in MyLocationListener. Taps reach onViewClicked, which
 * needs fine-location permission for the map buttons and otherwise requests it, and the permission
 * result restarts location. Panorama lookups report back through success, which opens a web page,
 * or failed, which shows a toast on the main thread.
 */
package com.cyvefen.streetscape.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.activity.SearchPoiActivity;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.presenter.PanoPresenter;
import com.cyvefen.streetscape.presenter.view.IPanoView;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.cyvefen.streetscape.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;

@Page(anim = CoreAnim.none)
public class ZyFragment extends BaseFragment implements IPanoView {
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.ib_large)
    ImageButton ib_large;
    @BindView(R.id.ib_small)
    ImageButton ib_small;
    @BindView(R.id.ib_traffic)
    ImageButton ib_traffic;
    /**
     * Last zoom reported by onMapStatusChangeFinish, which the zoom buttons compare against
     * instead of asking the map; it stays 0 until a status change first finishes.
     */
    private float zoomLevel;
    PanoPresenter panoPresenter;
    MiniLoadingDialog mMiniLoadingDialog;
    private BaiduMap mBaiduMap;
    private boolean isFirstLocation = true;


    private LocationClient mLocationClient;

    /**
     * Receives fixes from the LocationClient and draws each as the my-location marker with its
     * accuracy radius and heading, stores it as the shared point, and recentres the map on it.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // onDestroyView and unbind leave the map view destroyed or its field null, so a fix
            // that arrives after teardown is dropped here.
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            // Overwrites the point the panorama lookup uses, so it follows the device until the
            // map is panned or a place is searched.
            Constant.qjLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            Constant.hasPano = true;
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(Constant.qjLatLng);
            mBaiduMap.setMapStatus(mapStatusUpdate);
            isFirstLocation = false;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        StatusBarUtils.initStatusBarStyle(getActivity(), false, Color.WHITE);
        panoPresenter = new PanoPresenter(this);
        mMapView = findViewById(R.id.bmapView);
        //移除放大、缩小按钮
        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //卫星地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        MapStatus.Builder builder = new MapStatus.Builder();
        //设置地图初始为12级
        builder.zoom(12);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //开启实时路况
        mBaiduMap.setTrafficEnabled(true);
        // Without the my-location layer on, the setMyLocationData calls in the listener and the
        // status callback would draw nothing.
        mBaiduMap.setMyLocationEnabled(true);
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "请求中...");
        // Only the finish callback does work, so the marker and shared point update once per pan
        // or zoom gesture, not on every frame of a drag.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {


            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // At the end of each gesture the marker jumps to the map centre with a fixed
                // direction, and Constant.qjLatLng follows it, so a lookup uses where the user is
                // looking rather than the device position.
                LatLng cnt = mapStatus.target;
                zoomLevel = mapStatus.zoom;
                MyLocationData locData = new MyLocationData.Builder()
                        .direction(100)
                        .latitude(cnt.latitude)
                        .longitude(cnt.longitude)
                        .build();
                mBaiduMap.setMyLocationData(locData);
                Constant.qjLatLng = cnt;
            }
        });

        // The flag is cleared before use, so a search result centres the map once and the next
        // rebuild of the view locates the device instead. If poiInfo is null, neither path runs
        // and the map keeps its default centre.
        if (Constant.isSearchPoi) {
            Constant.isSearchPoi = false;
            if (Constant.poiInfo != null) {
                LatLng latLng = Constant.poiInfo.getLocation();
                Constant.qjLatLng = latLng;
                MyLocationData locData = new MyLocationData.Builder()
                        .direction(100)
                        .latitude(Constant.poiInfo.getLocation().latitude)
                        .longitude(Constant.poiInfo.getLocation().longitude)
                        .build();
                mBaiduMap.setMyLocationData(locData);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(latLng.latitude, latLng.longitude));
                mBaiduMap.setMapStatus(mapStatusUpdate);
            }
        } else {
            initLocation();
        }


    }

    /**
     * Every result, granted or denied, for any request code, calls initLocation; all requests here
     * use code 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        initLocation();
    }


    /**
     * The first call builds the client with GPS, bd09ll coordinates, address and nearby-POI data,
     * high-accuracy mode and one-shot mode, registers a single listener and starts it. Later calls
     * only restart the existing client, so the listener is never registered twice. Because each
     * start gives one fix, relocating means calling start again.
     */
    private void initLocation() {
        if (mLocationClient != null) {
            mLocationClient.start();
            return;
        }
        mLocationClient = new LocationClient(getActivity());
        //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();


    }


    /**
     * Each map button runs only if fine location is granted and no rationale is pending; otherwise
     * it just requests the permission, and the user must tap again once it is granted. Search
     * opens without any check.
     */
    @SuppressLint("NonConstantResourceId")
    @SingleClick
    @OnClick({R.id.ib_large, R.id.ib_loc, R.id.ib_small, R.id.ib_traffic, R.id.searchPoi})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ib_large:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Below 21 one tap zooms in a level and re-enables zoom-out; at 21 or above
                    // zoom-in is disabled. For example, from 12 the finish callback sets zoomLevel
                    // to 13, and the next tap compares against that.
                    if (zoomLevel < 21.0f) {
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                        ib_small.setEnabled(true);
                    } else {
                        XToastUtils.info("已经放至最大");
                        ib_large.setEnabled(false);
                    }
                } else {
                    //申请定位权限，弹出对话框
                    //不用理会请求码了
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);

                }
                break;
            case R.id.ib_loc:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    isFirstLocation = true;
                    // Both branches start a one-shot fix; initLocation already restarts an
                    // existing client, so either branch gives the same result.
                    if (mLocationClient == null) {
                        initLocation();
                    } else {
                        mLocationClient.start();
                    }
                } else {
                    //申请定位权限，弹出对话框
                    //不用理会请求码了
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);

                }
                break;
            case R.id.ib_small:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Mirror of zoom-in with 5 as the floor: above it one tap zooms out and
                    // re-enables zoom-in; at 5 or below zoom-out is disabled.
                    if (zoomLevel > 5.0f) {
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                        ib_large.setEnabled(true);
                    } else {
                        ib_small.setEnabled(false);
                        XToastUtils.info("已经缩至最小");
                    }
                } else {
                    //申请定位权限，弹出对话框
                    //不用理会请求码了
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);

                }
                break;
            case R.id.ib_traffic:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // The map starts with traffic on, so the first tap turns it off, and the icon
                    // is swapped to match the new state.
                    if (mBaiduMap.isTrafficEnabled()) {
                        mBaiduMap.setTrafficEnabled(false);
                        ib_traffic.setBackgroundResource(R.drawable.offtraffic);
                    } else {
                        mBaiduMap.setTrafficEnabled(true);
                        ib_traffic.setBackgroundResource(R.drawable.ontraffic);
                    }
                } else {
                    //申请定位权限，弹出对话框
                    //不用理会请求码了
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);

                }

                break;
            case R.id.searchPoi:
                // initViews reads Constant.isSearchPoi and Constant.poiInfo when the view is built
                // again after returning.
                ActivityUtils.startActivity(SearchPoiActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * 按当前位置获取全景信息
     */
    private void goToPano() {
        // Uses whichever of the device fix, searched place or map centre last set
        // Constant.qjLatLng; longitude is passed before latitude.
        panoPresenter.getPanoramaInfoByLatLon(Constant.qjLatLng.longitude, Constant.qjLatLng.latitude, 1);
    }

    @Override
    public void success(int type, Object result) {
        // The type is ignored, and the result's string form is appended to Constant.PanoUrl and
        // opened.
        Utils.goWeb(getContext(), (Constant.PanoUrl + result));
    }

    @Override
    public void failed(String msg) {
        // Posts to the main looper so the toast shows on the UI thread, whichever thread the
        // presenter calls from.
        new Handler(Looper.getMainLooper()).post(() -> XToastUtils.error(msg));
    }

    /**
     * Stopping the client first ends fixes that would otherwise reach the listener after the map
     * is destroyed.
     */
    @Override
    public void onDestroyView() {
        //退出时停止定位，销毁地图
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mMapView.onDestroy();
        super.onDestroyView();
    }


}
