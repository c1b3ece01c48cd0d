/*
 * Robolectric tests for the map screen that finds nearby creators. @Before gives the device a
 * fixed GPS fix, and each test opens CreatorMapActivity and checks the Get_Product_MemberList
 * queries it sends, the markers on the AMap and the rows of the bottom list. The fix's coordinates
 * become the x and y query parameters, and its aoiName extra becomes the place title, so changing
 * placeTheDevice changes what several asserts expect. Paging is driven by scrolling the
 * RecyclerView to its end and moving it through the dragging and idle scroll states by reflection.
 * Taps on the map are raw touch events sent to the MapView.
 */
package com.mireren.zhalute.activity.newratail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.mireren.zhalute.AppTestBase;
import com.mireren.zhalute.R;
import com.mireren.zhalute.tecent_chat.ChatActivity;
import com.mireren.zhalute.v2.activity.PersonalDetailsActivity;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorMapTest extends AppTestBase {

    @Before
    public void placeTheDevice() {
        // Longitude 121.4737 and latitude 31.2304 come back as x and y in the query and as the
        // camera target after the locate button is pressed.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        // The title shows this aoiName extra after the screen has located the device.
        extras.putString("aoiName", "南京东路");
        fix.setExtras(extras);
        // Both location permissions are granted before any activity starts. The test without a fix
        // shows that the screen depends on this last known GPS fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Launches with the given intent and waits for the first member query.
     */
    private CreatorMapActivity open(Intent intent) {
        CreatorMapActivity map = launch(CreatorMapActivity.class, intent);
        waitForRequests(1);
        return map;
    }

    private AMap aMap(CreatorMapActivity map) {
        return ((MapView) map.findViewById(R.id.map)).getMap();
    }

    /**
     * Returns the parameters of the most recent member query. It throws an index error if no query
     * was sent.
     */
    private Map<String, String> lastQuery() {
        List<Map<String, String>> queries = sent("Get_Product_MemberList");
        return queries.get(queries.size() - 1);
    }

    @Test
    public void locatesAndShowsNearbyCreatorsOnTheMapAndInTheList() throws Exception {
        CreatorMapActivity map = open(new Intent(app, CreatorMapActivity.class));
        assertEquals("南京东路", text(map.getWindow().getDecorView(), R.id.tv_city_name));
        // The query sends longitude as x and latitude as y.
        assertEquals("121.4737", lastQuery().get("x"));
        assertEquals("31.2304", lastQuery().get("y"));
        List<Marker> markers = aMap(map).getMapScreenMarkers();
        // Seven markers in all. The checks below show that marker 0 is the pin at the centre and
        // marker 3 belongs to a creator.
        assertEquals(7, markers.size());
        assertNotNull(markers.get(1).getIcon().getBitmap());
        RecyclerView rv = map.findViewById(R.id.rv);
        // The first page gives a single list row, the nearest creator at 0m.
        assertEquals(1, rv.getAdapter().getItemCount());
        View nearest = rv.getChildAt(0);
        assertEquals("王明", text(nearest, R.id.tv_name));
        assertEquals("0m", text(nearest, R.id.tv_distance));
        // Clicking the row opens personal details with memberid 7. The message icon opens chat
        // with identify m_ plus that id, here m_7.
        nearest.findViewById(R.id.linear_list).performClick();
        Intent person = nextStarted(map);
        assertEquals(PersonalDetailsActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("7", person.getStringExtra("memberid"));
        nearest.findViewById(R.id.iv_msg).performClick();
        Intent chat = nextStarted(map);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("m_7", chat.getStringExtra("identify"));

        // An info-window click on a creator's marker opens the tail details screen with that
        // creator's id, 9, rather than the member screen.
        Marker third = markers.get(3);
        aMap(map).performInfoWindowClick(third);
        Intent tail = nextStarted(map);
        assertEquals(TailDetailsActivity.class.getName(), tail.getComponent().getClassName());
        assertEquals(third.getTitle(), "张伟");
        assertEquals("9", tail.getStringExtra("id"));

        // the pin stands at the centre of the map
        MapView mapView = map.findViewById(R.id.map);
        // Marker keeps its screen position in private int fields, which are read by reflection.
        // Integer division by 2 matches those ints.
        Field pixelX = Marker.class.getDeclaredField("pixelX"), pixelY = Marker.class.getDeclaredField("pixelY");
        pixelX.setAccessible(true);
        pixelY.setAccessible(true);
        assertEquals(mapView.getWidth() / 2, pixelX.get(markers.get(0)));
        assertEquals(mapView.getHeight() / 2, pixelY.get(markers.get(0)));

        // a scroll that comes to rest at the bottom of the list loads the next page, which adds its first creator
        scrollAtTheBottom(rv);
        waitForRequests(2);
        assertEquals(2, sent("Get_Product_MemberList").size());
        assertEquals("2", lastQuery().get("CurrentIndex"));
        assertEquals(2, rv.getAdapter().getItemCount());
        // a page past the last keeps what is shown, and the next scroll asks for it again
        scrollAtTheBottom(rv);
        waitForRequests(3);
        // The page past the end leaves the list at two rows and the panel visible, while the map
        // now shows three markers. The index did not move, so the next scroll asks for page 3
        // again.
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals(3, aMap(map).getMapScreenMarkers().size());
        assertEquals(2, rv.getAdapter().getItemCount());
        scrollAtTheBottom(rv);
        waitForRequests(4);
        assertEquals("3", lastQuery().get("CurrentIndex"));

        // Showing all accounts after paging keeps the two loaded rows, while right after opening
        // the same button lists six.
        map.findViewById(R.id.tv_all_account).performClick();
        assertEquals(2, rv.getAdapter().getItemCount());

        // a tap east of the centre searches its first page around that point, and the panel slides out
        long now = SystemClock.uptimeMillis();
        // The point is 100 px east of the centre, on the centre's row.
        float x = mapView.getWidth() / 2f + 100, y = mapView.getHeight() / 2f;
        // A DOWN followed by an UP at the same point with no movement acts as a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        waitForRequests(5);
        idle(500);
        assertEquals("1", lastQuery().get("CurrentIndex"));
        // At zoom 8 one pixel spans 360 / (256 * 2^8) ≈ 0.0054932 degrees of longitude. So 100 px
        // east adds about 0.54932 and gives x ≈ 122.02302, while y stays at the fix's latitude.
        assertEquals(121.4737 + 100 * 360 / (256 * Math.pow(2, 8)), Double.parseDouble(lastQuery().get("x")), 1e-9);
        assertEquals(31.2304, Double.parseDouble(lastQuery().get("y")), 1e-9);
        // The tap hides the bottom panel. A second UP at the same point sends another query and
        // shows the panel again.
        assertEquals(View.GONE, map.findViewById(R.id.rl_bottom).getVisibility());
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        waitForRequests(6);
        idle(500);
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_bottom).getVisibility());

        // The locate button moves the camera back to the fix's latitude at zoom 8.
        map.findViewById(R.id.iv_location).performClick();
        assertEquals(31.2304, aMap(map).getCameraPosition().target.latitude, 1e-9);
        assertEquals(8f, aMap(map).getCameraPosition().zoom, 0);

        // a later page that failed is asked for again on the next scroll
        failRequests();
        scrollAtTheBottom(rv);
        waitForAnswers();
        // waitForAnswers lets the failed answer land before the server is restarted. The wait then
        // counts the restarted server's first request, which asks for page 2 again.
        restartServer();
        scrollAtTheBottom(rv);
        waitForRequests(1);
        assertEquals("2", lastQuery().get("CurrentIndex"));
    }

    /**
     * Scrolls past the end, then sets the private scroll state to DRAGGING and then to IDLE. The
     * list's scroll listener therefore sees a drag that came to rest at the bottom, which is what
     * asks for the next page.
     */
    private void scrollAtTheBottom(RecyclerView rv) throws Exception {
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        rv.scrollBy(0, 10000);
        setScrollState.invoke(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        setScrollState.invoke(rv, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void withoutAFixNothingIsAskedAndTheSpinnerStops() {
        // With no last known fix, the screen sends no request and hides the loading image.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        CreatorMapActivity map = launch(CreatorMapActivity.class);
        idle(300);
        assertEquals(0, server.requests().size());
        assertEquals(View.GONE, map.findViewById(R.id.iv_loading).getVisibility());
    }

    @Test
    public void rowsShowTheBadgeForTheAuthValuesAndHideAnEmptyAddress() {
        // All accounts gives six rows. Each row is bound into a fresh holder, so rows off screen
        // can be read as well, and each is stored under its name.
        CreatorMapActivity map = open(new Intent(app, CreatorMapActivity.class));
        map.findViewById(R.id.tv_all_account).performClick();
        RecyclerView rv = map.findViewById(R.id.rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < 6; i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(holder, i);
            rows.put(text(holder.itemView, R.id.tv_name), holder.itemView);
        }
        String[] names = {"王明", "李娜", "刘洋", "陈静", "张伟"};
        // Expected badge visibility, paired by index with the names above.
        int[] badge = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], badge[i], rows.get(names[i]).findViewById(R.id.img_vip).getVisibility());
        }
        // A creator with an empty address hides the location icon.
        assertEquals(View.GONE, rows.get("张伟").findViewById(R.id.img_location).getVisibility());
        assertEquals(View.VISIBLE, rows.get("王明").findViewById(R.id.img_location).getVisibility());
        // Tapping the phone icon for this creator ends in the failure toast.
        rows.get("张伟").findViewById(R.id.iv_mobile).performClick();
        assertEquals("获取用户手机号失败", lastToast());
    }

    @Test
    public void anEmptyAnswerHidesThePanelAndAFailedOneSaysSo() {
        // The intent's id goes out as ProID. With 999, no creators come back, so the screen shows
        // a toast, hides the panel and places no markers.
        CreatorMapActivity map = open(new Intent(app, CreatorMapActivity.class).putExtra("id", "999"));
        assertEquals("999", lastQuery().get("ProID"));
        assertEquals("没有找到您要的哦1", lastToast());
        assertEquals(View.GONE, map.findViewById(R.id.rl_bottom).getVisibility());
        idle(200);
        // With the panel gone, the locate button lies below the title bar. idle lets the layout
        // settle first.
        assertTrue(map.findViewById(R.id.iv_location).getTop() > map.findViewById(R.id.ll_title).getBottom());
        assertEquals(0, aMap(map).getMapScreenMarkers().size());

        // A failed request ends in the network error toast. waitFor polls because the failure
        // arrives later.
        failRequests();
        launch(CreatorMapActivity.class);
        waitFor(() -> "网络错误".equals(lastToast()));
    }
}
