/*
 * Shows a full-screen street panorama at the fixed coordinate in Constant.qjLatLng, with a back
 * button that leaves the page. initViews makes the status bar transparent and then sets up the
 * PanoramaView bound to R.id.panorama, so binding must already have filled mPanoView. initTitle
 * returns null, so no title bar is built and the layout's own back control is the only navigation.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(anim= CoreAnim.none)
public class PanoFragment extends BaseFragment {

    /**
     * Filled in by PanoFragment_ViewBinding and set back to null when the binding is released.
     */
    @BindView(R.id.panorama)
    PanoramaView mPanoView;

    @Override
    protected void initViews() {
        setStatusBarFullTransparent();
        testPanoByType();
    }

    /**
     * Sets topology links, the listener and the image level before setPanorama, so the position is
     * requested only after those settings are applied.
     */
    private void testPanoByType() {
        mPanoView.setShowTopoLink(true);
        // Every callback is empty, so load errors, messages and marker clicks are ignored.
        mPanoView.setPanoramaViewListener(new PanoramaViewListener() {
            @Override
            public void onDescriptionLoadEnd(String s) {

            }

            @Override
            public void onLoadPanoramaBegin() {

            }

            @Override
            public void onLoadPanoramaEnd(String s) {

            }

            @Override
            public void onLoadPanoramaError(String s) {

            }

            @Override
            public void onMessage(String s, int i) {

            }

            @Override
            public void onCustomMarkerClick(String s) {

            }

            @Override
            public void onMoveStart() {

            }

            @Override
            public void onMoveEnd() {

            }
        });
        mPanoView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        // 设置展示 panorama
        double lon = Constant.qjLatLng.longitude;
        double lat = Constant.qjLatLng.latitude;
        // The first argument is the longitude of Constant.qjLatLng and the second is its latitude.
        mPanoView.setPanorama(lon, lat,2);
    }


    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Only R.id.back is routed here, and it calls popToBack; any other id falls to the empty
     * default branch.
     */
    @SingleClick
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                popToBack();
                break;
            default:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pano;
    }
}
