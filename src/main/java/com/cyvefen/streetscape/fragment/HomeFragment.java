/*
 * Shows a satellite map and keeps Constant.qjLatLng equal to the map centre, updated each time a
 * pan or zoom finishes. At start the map is centred either on a POI chosen in search or, failing
 * that flag, on a one-shot device location fix. The watchPano button sends the stored point to
 * PanoPresenter. Its success callback opens Constant.PanoUrl with the returned id appended; access
 * is gated by VIP status, free views and the ad setting, with a reward ad in mode 1. onViewClicked
 * also handles zoom limits, the traffic layer, re-locating and opening search, and onDestroyView
 * stops location and destroys the map.
 */
package com.cyvefen.streetscape.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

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
import com.cyvefen.streetscape.pangle.PangleRewardAd;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.presenter.PanoPresenter;
import com.cyvefen.streetscape.presenter.view.IPanoView;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.Utils;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;

/**
 * 首页 百度地图
 */

@Page(anim = CoreAnim.none)
public class HomeFragment
        extends BaseFragment implements IPanoView{

    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.ib_small)
    ImageButton ib_small;
    @BindView(R.id.ib_large)
    ImageButton ib_large;
    @BindView(R.id.ib_traffic)
    ImageButton ib_traffic;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * The last zoom reported by onMapStatusChangeFinish. The zoom buttons compare against this
     * cached value instead of asking the map.
     */
    private float zoomLevel;

    PanoPresenter panoPresenter;
    /**
     * Set to false by the location listener after a fix and back to true by the locate button.
     * initViews reads it when deciding on the tip dialog.
     */
    private boolean isFirstLocation=true;

    MiniLoadingDialog mMiniLoadingDialog;



    PangleRewardAd rewardAd;
    @Override
    protected void initViews(){
        panoPresenter=new PanoPresenter(this);
        // Assigns the map view again via findViewById, on top of the ButterKnife binding.
        mMapView = findViewById(R.id.bmapView);
        mMapView.removeViewAt(1);//移除地图自带的第二个子视图
        mMapView.showZoomControls(false);
        mBaiduMap =mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);//显示卫星图

        MapStatus.Builder builder = new MapStatus.Builder();//缩放级别设为18
        builder.zoom(18.0f);
        // Zoom 18 is applied before any location or POI is known, so the first centring keeps this
        // level.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        mBaiduMap.setTrafficEnabled(true);//开启交通图
        mBaiduMap.setMyLocationEnabled(true);//开启我的位置图层
        mMiniLoadingDialog= WidgetUtils.getMiniLoadingDialog(getContext(),"请求中...");
        /*
        * 地图状态改变监听
        * */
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

            // Each finished pan or zoom moves the marker to the new centre with a fixed direction
            // of 100 and stores the centre in qjLatLng. As a result the panorama query follows the
            // map centre, not the GPS fix.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng target =mapStatus.target;
                zoomLevel=mapStatus.zoom;
                MyLocationData data = new MyLocationData.Builder()
                        .direction(100).latitude(target.latitude)
                        .longitude(target.longitude).build();
                mBaiduMap.setMyLocationData(data);
                Constant.qjLatLng=target;
            }
        });

        //判断是否为搜索后
        if(Constant.isSearchPoi){
            // The flag is consumed so a later recreation of the view locates the device instead.
            // If poiInfo is null, the map is neither centred nor is location started.
            Constant.isSearchPoi=false;
            if( Constant.poiInfo!=null){
                LatLng latLng=Constant.poiInfo.getLocation();
                Constant.qjLatLng=latLng;
            MyLocationData data = new MyLocationData.Builder()
                    .direction(100).latitude(Constant.poiInfo.getLocation().latitude)
                    .longitude(Constant.poiInfo.getLocation().longitude).build();
            mBaiduMap.setMyLocationData(data);
            MapStatusUpdate update=MapStatusUpdateFactory.newLatLng(new LatLng(latLng.latitude,latLng.longitude));//设定位置为屏幕中央
                mBaiduMap.setMapStatus(update);
            }
        }else{
            initLocation();//定位
        }
        rewardAd=new PangleRewardAd();
        // The notice is shown only to non-VIP users and only once, tracked through checkFristAlert
        // and fristAlertDone.
        if(!VipConstant.checkVip()) {
            if(isFirstLocation) {
                if(!Constant.checkFristAlert()) {
                    DialogLoader.getInstance().showTipDialog(getContext(), "亲爱的用户们", "近期有大量用户反映，在APP中存在会员支付。再次说明一下，本APP功能全部免费，没有任何的收费操作，请各位用户提高警惕，谨防诈骗。感谢您使用卫星街景地图，祝您生活愉快!", "知道啦");
                    Constant.fristAlertDone();
                }


            }
        }

    }

    @SingleClick
    @OnClick({R.id.ib_loc, R.id.ib_traffic,R.id.ib_large,R.id.ib_small,R.id.searchPoi,R.id.watchPano})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ib_loc://定位
                //如果没有授予权限，就去提示用户请求
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.
                        ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.
                        ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                }else {
                    isFirstLocation=true;
                    // An existing client is restarted; otherwise initLocation creates and
                    // configures one.
                    if (mLocationClient==null) {
                        initLocation();
                    }else {
                        mLocationClient.start();
                    }
                }
                break;
            case R.id.ib_large://放大
                // Zoom is limited to 21 on the cached level. Reaching the limit disables this
                // button, and zooming the other way re-enables it; the same holds for the minimum
                // of 5 below.
                if(zoomLevel<21){
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                    ib_small.setEnabled(true);
                }else {
                    XToastUtils.info("已经放至最大");
                    ib_large.setEnabled(false);
                }

                break;
            case R.id.ib_small://缩小
                if(zoomLevel>5){
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                    ib_large.setEnabled(true);
                }else {
                    ib_small.setEnabled(false);
                    XToastUtils.info("已经缩至最小");
                }

                break;
            case R.id.ib_traffic://路况
                // Toggles the traffic layer and swaps the button icon to match its new state.
                if (mBaiduMap.isTrafficEnabled()){
                    mBaiduMap.setTrafficEnabled(false);
                    ib_traffic.setBackgroundResource(R.drawable.offtraffic);

                }else {
                    mBaiduMap.setTrafficEnabled(true);
                    ib_traffic.setBackgroundResource(R.drawable.ontraffic);

                }
                break;
            case R.id.searchPoi:
                ActivityUtils.startActivity(SearchPoiActivity.class);
                break;
            case R.id.watchPano:
                // Access is checked in order. VIP users go straight through; free views set
                // isConsume first; otherwise the ad prompt appears when ad_load_status is "open"
                // (the default), and a stored value other than "open" lets the request through.
                if(VipConstant.checkVip()){
                    goToPano();
                }else {
                    if(VipConstant.freeTime>0){
                        Constant.isConsume=true;
                        goToPano();
                    }else {
                        if(MMKVUtils.getString("ad_load_status","open").equals("open")){
                            DialogLoader.getInstance().showConfirmDialog(getContext(), "您的观看次数已经用完，去看一个视频广告可获得3次观看机会。",
                                    getString(R.string.ad_lab_yes),  (dialog, which) -> {
                                        dialog.dismiss();
                                        // Mode 1 with an empty link, since the panorama target
                                        // comes from qjLatLng rather than a list item.
                                        rewardAd.initAd(getActivity(),1,"");
                                    }, getString(R.string.ad_lab_no), (dialog, which) -> dialog.dismiss());
                        }else {
                            Constant.isConsume=true;
                            goToPano();
                        }
                    }
                }

                break;
        }
    }

    private void goToPano() {
        // Requires Constant.qjLatLng to be set by a finished map change, a search result or a
        // location fix. Note that longitude is passed before latitude.
        panoPresenter.getPanoramaInfoByLatLon(Constant.qjLatLng.longitude,Constant.qjLatLng.latitude,1);
    }

    @Override
    public void success(int type, Object id) {
        // The type argument is ignored; the id is appended to PanoUrl through string
        // concatenation.
        Utils.goWeb(getContext(), Constant.PanoUrl+id);
    }
    @Override
    public void failed(String str){
        Constant.isConsume=false;//查询失败不消耗次数
        // May run off the UI thread, so the toast goes through the main looper.
        new Handler(Looper.getMainLooper()).post(() -> XToastUtils.error(str));
    }


    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroyView() {
        //退出时停止定位，销毁地图
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // The map view is destroyed before super.onDestroyView; location is stopped first so the
        // listener receives no further fixes.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    private  void initLocation() {

        // Configuration happens only once; later calls just start the existing client again.
        if(mLocationClient != null) {
            mLocationClient.start();
        } else {
            mLocationClient = new LocationClient(getActivity());
            //定位参数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);//打开gps
            // Requests the bd09ll coordinate type, which is the one used for the LatLng values
            // placed on the map.
            option.setCoorType("bd09ll"); //设置坐标类型
            option.setIsNeedAddress(true);//获取地址信息
            option.setIsNeedLocationPoiList(true);//获取周边信息
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //高精度定位模式
            // A one-shot fix: each start delivers a single location, so the locate button calls
            // start again to get a new one.
            option.setOnceLocation(true);
            mLocationClient.setLocOption(option);
            //注册定位监听
            MyLocationListener mLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(mLocationListener);
                     //开启定位
            mLocationClient.start();

        }

    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新的接收位置
            if (location == null || mMapView == null) {
                return;
            }
            // Unlike the centre updates, this marker carries the reported accuracy radius and
            // heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                     //此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            Constant.qjLatLng=ll;
            // A fix sets hasPano, stores the point for the panorama query and centres the map on
            // it.
            Constant.hasPano=true;
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);//设定位置为屏幕中央
            mBaiduMap.setMapStatus(update);
            // Marks that the first fix has arrived; the locate button sets it back to true before
            // asking for another.
            isFirstLocation=false;
        }

    }

}
