/*
 * Checks that each of five buttons on MainActivity starts its matching screen, and that every
 * activity the package manifest declares can be built and set up under Robolectric.
 */
package com.mireren.zhalute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.mireren.zhalute.activity.BrandApplicationListActivity;
import com.mireren.zhalute.activity.marker.MarkerOrderActivity;
import com.mireren.zhalute.activity.marker.MkManageClassActivity;
import com.mireren.zhalute.activity.newratail.CreatorMapActivity;
import com.mireren.zhalute.activity.shop.MySalesProduts1LieActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = launch(MainActivity.class);
        // buttons and screens are parallel arrays: index i pairs a button with the class its click
        // must start, so reordering one array without the other breaks the check.
        int[] buttons = {R.id.btn_brand, R.id.btn_orders, R.id.btn_shop_class, R.id.btn_creator_map, R.id.btn_goods};
        Class<?>[] screens = {BrandApplicationListActivity.class, MarkerOrderActivity.class,
                MkManageClassActivity.class, CreatorMapActivity.class, MySalesProduts1LieActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // The started intent is read right after each click, so every pass of the loop checks
            // only the intent that this click produced.
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // GET_ACTIVITIES makes the package manager fill the activities array from the manifest;
        // without that flag the array is not filled.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The lower bound of 17 keeps the loop below from passing with nothing to check when the
        // array is short.
        assertTrue(activities.length >= 17);
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setComponent(new ComponentName(app, info.name));
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                    .setup().get();
            // An activity passes if its decor view is shown or it finished itself during setup, so
            // screens that close at once still count as opened; the class name is the failure
            // message.
            assertTrue(info.name, activity.getWindow().getDecorView().isShown() || activity.isFinishing());
        }
    }
}
