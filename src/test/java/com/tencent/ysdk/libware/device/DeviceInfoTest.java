/*
 * Robolectric tests of DeviceInfo's static readers of screen, id, phone, network and CPU data.
 * DeviceInfo keeps the values it reads in a static valueCache, so each source is set up through
 * Settings or a shadow service before its first read. The android id is expected to be tried five
 * times while empty, with the try count kept apart from valueCache.
 */
package com.tencent.ysdk.libware.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.beacon.event.UserAction;
import com.tencent.ysdk.libware.utils.HashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "land-hdpi")
    public void screenSizeDensityAndOrientation() {
        // Robolectric's default 320x470 dp screen becomes 480x705 px at hdpi (×1.5). In landscape,
        // getScreenSize gives width*height, 705*480, and getOrientedScreenSize gives the other
        // order; orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        assertEquals("705*480", DeviceInfo.getScreenSize(app));
        assertEquals("480*705", DeviceInfo.getOrientedScreenSize(app));
        assertEquals(1.5f, DeviceInfo.getDensity(app), 0f);
        assertEquals(2, DeviceInfo.getOrientation(app));
    }

    @Test
    public void androidIdTriesFiveTimesThenCachesIdsAndDeviceInfo() throws Exception {
        // No android id is set yet, so the first four reads give "" and each one uses up a try.
        for (int i = 0; i < 4; i++) {
            assertEquals("", DeviceInfo.getAndroidId(app));
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        // The fifth read finds a1 and caches it, so the later change to b2 is not seen.
        assertEquals("a1", DeviceInfo.getAndroidId(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "b2");
        assertEquals("a1", DeviceInfo.getAndroidId(app));

        String qimei = DeviceInfo.getQimei();
        // The QIMEI and the beacon id come from the Beacon stubs, which make each value once, so
        // repeated reads agree.
        assertEquals(UserAction.getQIMEI(), qimei);
        assertFalse(qimei.isEmpty());
        assertEquals(DeviceInfo.getBeaconId(), DeviceInfo.getBeaconId());
        assertFalse(DeviceInfo.getBeaconId().isEmpty());
        assertEquals(HashUtils.hash(HashUtils.getDeviceValue(app)), DeviceInfo.getDeviceHash(app));

        String info = DeviceInfo.getDeviceInfo(app);
        // Device info is a run of key=value; pairs, with android_id among them and the QIMEI as
        // the last value. The oaid pair is added only while oaid is non-empty.
        assertTrue(info, info.contains("android_id=a1;") && info.endsWith("=" + qimei + ";"));
        assertEquals(info, DeviceInfo.getDeviceInfoWithOaid(app));
        DeviceInfo.oaid = "o1";
        assertEquals(info + "oaid=o1;", DeviceInfo.getDeviceInfoWithOaid(app));
        DeviceInfo.oaid = "";

        Field cache = DeviceInfo.class.getDeclaredField("valueCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // With the cache cleared, the read gives "" rather than b2, because the five tries are
        // used up and clearing valueCache does not reset them.
        assertEquals("", DeviceInfo.getAndroidId(app));
    }

    @Test
    public void phoneWifiIpCpuAndSummary() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234");
        shadowOf(tm).setImei(0, "861234");
        shadowOf(tm).setSubscriberId("46001");
        // Even with the permission granted and the shadow ids set, IMEI and IMSI are expected to
        // be empty, and getImeis a two-slot array of nulls.
        assertEquals("", DeviceInfo.getImei(app));
        assertEquals("", DeviceInfo.getImsi(app));
        assertArrayEquals(new String[2], DeviceInfo.getImeis(app));

        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifi = wm.getConnectionInfo();
        shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[] {10, 1, 2, 3}));
        shadowOf(wm).setConnectionInfo(wifi);
        DeviceInfo.setWifiEnabled(false);
        // With wifi flagged off, both MAC readers give "" even though the shadow has a MAC.
        assertEquals("", DeviceInfo.getMacAddress(app));
        assertEquals("", DeviceInfo.getWifiMac(app));
        DeviceInfo.setWifiEnabled(true);
        assertEquals("aa:bb:cc:dd:ee:ff", DeviceInfo.getMacAddress(app));
        assertEquals("aa:bb:cc:dd:ee:ff", DeviceInfo.getWifiMac(app));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Without ACCESS_NETWORK_STATE the IP read gives ""; once the permission is granted, it
        // gives the wifi address set above.
        assertEquals("", DeviceInfo.getIpAddress2(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals("10.1.2.3", DeviceInfo.getIpAddress2(app));

        assertEquals(Runtime.getRuntime().availableProcessors(), DeviceInfo.getCpuCount());
        int bits = DeviceInfo.getCpuBits();
        // getCpuBits is expected to be in -1..1, and -1 exactly when getCpuInfo is empty.
        assertTrue(bits >= -1 && bits <= 1);
        assertEquals(bits == -1, DeviceInfo.getCpuInfo().isEmpty());

        String summary = DeviceInfo.getDeviceSummary(app);
        // imei= is empty as shown above. display is the default 320*470 at mdpi, since this test
        // sets no qualifiers.
        assertTrue(summary, summary.startsWith("imei=&model=" + Build.MODEL + "&")
                && summary.contains("&apilevel=" + Build.VERSION.SDK_INT + "&")
                && summary.contains("&display=320*470&"));
    }
}
