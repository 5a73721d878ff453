// Stand-in for the Baidu map SDK's MapView, the map renderer's view: a blank map surface plus the
// built-in zoom controls (the second child, which callers remove). A one-finger drag pans the map
// through BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private final LinearLayout zoomControls;
    private float lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a dark grey view fills the map area, where the SDK's MapView draws the map.
        View surface = new View(context);
        surface.setBackgroundColor(Color.DKGRAY);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The zoom controls are an empty layout with no zoom buttons, unlike the SDK's.
        zoomControls = new LinearLayout(context);
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    // 销毁地图: 之后不再报告地图状态
    public void onDestroy() {
        map.setOnMapStatusChangeListener(null);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                // 拖动地图时不让外层 (如 ViewPager) 截获手势
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    map.changeStart(BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                }
                map.panBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.changeFinish();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
