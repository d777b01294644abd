/*
 * Collects Android device identifiers and hardware facts (telephony IDs, Android ID, MAC and IP
 * addresses, screen size, density, CPU details) and composes some of them into key=value strings.
 * The identifier getters share valueCache and failureCounts: a non-empty result is cached under a
 * fixed key, and each uncached attempt that gets as far as the retry check counts toward a limit
 * of five. Hardware values are cached lazily in static fields that start at a sentinel (empty
 * string, 0 or -1). The three CPU getters all fill their fields from one pass over /proc/cpuinfo.
 * MAC reads return nothing until setWifiEnabled(true) has been called.
 */
package com.tencent.ysdk.libware.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.beacon.event.UserAction;
import com.tencent.ysdk.libware.apk.PermissionUtils;
import com.tencent.ysdk.libware.text.StringUtils;
import com.tencent.ysdk.libware.utils.HashUtils;
import com.tencent.ysdk.libware.utils.Logger;
import com.tencent.ysdk.module.stat.StatReporter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取设备信息
 */
public class DeviceInfo {
    /**
     * Holds the non-empty identifiers found so far, keyed by "ANDROID_ID", "IMEI" or "IMSI"; empty
     * results are never stored, so those keys are queried again on the next call.
     */
    private static final Map valueCache = new ConcurrentHashMap();
    /**
     * Per-key attempt counters kept by isRetryLimitReached; nothing in this class resets them, so
     * a key that hits the limit stays blocked for the life of the process.
     */
    private static final Map failureCounts = new ConcurrentHashMap();
    /**
     * Lazily filled by loadCpuInfo; while it is empty, each getCpuInfo call reads /proc/cpuinfo
     * again.
     */
    private static String cpuInfo = "";
    private static float density = 0.0F;
    private static int cpuCount = 0;
    /**
     * -1 means not yet loaded. loadCpuInfo sets it to 1 when a cpuinfo line contains "arch64" and
     * to 0 otherwise, but only if the read completes without an exception.
     */
    private static int cpuBits = -1;
    private static String cpuArch = "";
    private static long lastUpdateTime = -1L;
    /**
     * Both dimensions are cached by getOrientedScreenSize and stay 0 until the first successful
     * call.
     */
    private static int screenHeight = 0;
    private static int screenWidth = 0;
    /**
     * Off by default, so getWifiMac and getMacAddress return "" until setWifiEnabled(true) is
     * called.
     */
    private static boolean wifiEnabled = false;
    private static String cachedSummary = null;
    /**
     * Public and mutable, empty by default; getOaid returns whatever it currently holds, and
     * getDeviceInfoWithOaid appends it only when it is non-empty.
     */
    public static String oaid = "";
    private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Formats one byte as exactly two lowercase hex digits. Integer.toHexString sign-extends
     * negative bytes, so (byte)0xFF gives "ffffffff", "00ffffffff" and then the last two
     * characters "ff". The "00" prefix pads short values: 0x0A gives "a", "00a" and then "0a".
     */
    private static String byteToHex(byte value) {
        StringBuilder builder = new StringBuilder();
        String hex = "00" + Integer.toHexString(value);
        int length = hex.length();
        builder.append(hex.substring(length - 2, length));
        return builder.toString();
    }

    private static String intToIp(int ip) {
        StringBuilder builder = new StringBuilder();
        builder.append(ip & 255);
        builder.append(".");
        builder.append(ip >> 8 & 255);
        builder.append(".");
        builder.append(ip >> 16 & 255);
        builder.append(".");
        builder.append(ip >> 24 & 255);
        return builder.toString();
    }

    public static int getSdkVersion() {
        return 1;
    }

    /**
     * Returns the raw "width*height" pixels for the current orientation, with no caching and no
     * swapping, for example "1080*2340" in portrait. Any failure, including a null context, yields
     * "".
     */
    public static String getScreenSize(Context context) {
        String size = "";

        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics == null) {
                return size;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(metrics.widthPixels);
                builder.append("*");
                builder.append(metrics.heightPixels);
                size = builder.toString();
                return size;
            }
        } catch (Throwable e) {
            return size;
        }
    }

    /**
     * Never returns null: an empty key, a missing entry or an empty stored value all give "".
     */
    private static String getCachedValue(String key) {
        String value;
        if (TextUtils.isEmpty(key)) {
            value = "";
        } else if (!valueCache.containsKey(key)) {
            value = "";
        } else {
            value = (String) valueCache.get(key);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
        }

        return value;
    }

    /**
     * Counts lookups of the given key; reports true once five attempts have been made.
     */
    private static boolean isRetryLimitReached(String key) {
        // Trace for one key: the first call stores 1, and calls two to five raise it to 2..5, all
        // returning false. The sixth call sees 5 and returns true from then on without changing
        // the count. An empty key is never counted and always reports false.
        boolean reached = false;
        if (!TextUtils.isEmpty(key)) {
            if (!failureCounts.containsKey(key)) {
                putFailureCount(key, 1);
                reached = false;
            } else {
                Integer count = (Integer) failureCounts.get(key);
                if (count == null) {
                    putFailureCount(key, 1);
                    reached = false;
                } else if (count >= 5) {
                    reached = true;
                } else {
                    count = count + 1;
                    putFailureCount(key, count);
                    reached = false;
                }
            }
        }

        return reached;
    }

    private static void putFailureCount(String key, int count) {
        failureCounts.put(key, count);
    }

    /**
     * Allows or forbids reading the Wi-Fi MAC address.
     */
    public static void setWifiEnabled(boolean enabled) {
        wifiEnabled = enabled;
    }

    /**
     * A failed lookup is reported to StatReporter instead of being thrown. A null or empty result
     * is normalised to "", so callers never receive null.
     */
    public static String getBeaconId() {
        String beaconId = "";
        com.tencent.ydkbeacon.g.b beacon = com.tencent.ydkbeacon.d.b.b.a().b();
        if (beacon != null) {
            try {
                beaconId = beacon.a();
            } catch (Exception e) {
                StatReporter.reportException(null, e);
            }

            if (TextUtils.isEmpty(beaconId)) {
                beaconId = "";
            }
        }

        return beaconId;
    }

    /**
     * Order: the cache first, then the retry limit, then Settings.Secure. A non-empty value is
     * cached and ends all further queries. Empty results and exceptions return "" and use up one
     * of the five attempts.
     */
    public static String getAndroidId(Context context) {
        String cached = getCachedValue("ANDROID_ID");
        String androidId = cached;
        if (TextUtils.isEmpty(cached)) {
            if (isRetryLimitReached("ANDROID_ID")) {
                androidId = "";
            } else {
                androidId = "";

                try {
                    cached = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Throwable e) {
                    StatReporter.reportException(null, e);
                    // Resets to "" so the empty check below treats a thrown lookup the same as an
                    // empty one.
                    cached = androidId;
                }

                if (TextUtils.isEmpty(cached)) {
                    androidId = "";
                } else {
                    valueCache.put("ANDROID_ID", cached);
                    androidId = cached;
                }
            }
        }

        return androidId;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Appending to the builder turns whatever HashUtils.getDeviceValue returns into text before
     * HashUtils.hash is applied to it.
     */
    public static String getDeviceHash(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(HashUtils.getDeviceValue(context));
        builder.append("");
        return HashUtils.hash(builder.toString());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    @SuppressLint({"MissingPermission"})
    public static String getImei(Context context) {
        String imei = "";
        // From Android 10 (API 29) the device ID is not read at all. This early return also skips
        // the cache and the retry counter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return imei;
        } else {
            String cached = getCachedValue("IMEI");
            imei = cached;
            if (TextUtils.isEmpty(cached)) {
                imei = "";

                try {
                    // The permission check comes before isRetryLimitReached, so calls made without
                    // READ_PHONE_STATE do not use up attempts.
                    boolean granted = PermissionUtils.hasReadPhoneStatePermission(context);
                    if (!granted) {
                        Logger.warn("", "需要处理getImei:READ_PHONE_STATE未授权会造成统计数据异常");
                        return imei;
                    }

                    if (isRetryLimitReached("IMEI")) {
                        return imei;
                    }

                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager == null) {
                        return imei;
                    }

                    // Only a non-empty value is cached. An empty or null result is returned as it
                    // is and will be queried again on the next call until the limit is reached.
                    imei = telephonyManager.getDeviceId();
                    if (!TextUtils.isEmpty(imei)) {
                        valueCache.put("IMEI", imei);
                    }
                } catch (Exception e) {
                    StatReporter.reportException(null, e);
                }

                return imei;
            } else {
                return imei;
            }
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Follows the same steps as getImei (API 29 cut-off, cache, permission, retry limit) but reads
     * the subscriber ID under the "IMSI" key, and it logs no warning when permission is missing.
     */
    @SuppressLint({"MissingPermission"})
    public static String getImsi(Context context) {
        String imsi = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return imsi;
        } else {
            String cached = getCachedValue("IMSI");
            imsi = cached;
            if (TextUtils.isEmpty(cached)) {
                imsi = "";

                try {
                    boolean granted = PermissionUtils.hasReadPhoneStatePermission(context);
                    if (!granted) {
                        return imsi;
                    }

                    if (isRetryLimitReached("IMSI")) {
                        return imsi;
                    }

                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager == null) {
                        return imsi;
                    }

                    imsi = telephonyManager.getSubscriberId();
                    if (!TextUtils.isEmpty(imsi)) {
                        valueCache.put("IMSI", imsi);
                    }
                } catch (Exception e) {
                    StatReporter.reportException(null, e);
                }

                return imsi;
            } else {
                return imsi;
            }
        }
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * Tries the connection-info MAC first, then the wlan0 interface. If both give exactly "", it
     * returns the fixed text "please open wifi", so callers cannot treat an empty result as "wifi
     * disabled" unless wifiEnabled is false.
     */
    public static String getWifiMac(Context context) {
        String mac = "";
        if (!wifiEnabled) {
            return mac;
        } else {
            mac = getWifiMacAddress(context);
            if ("".equals(mac)) {
                mac = getWlan0MacFromInterfaces();
                if ("".equals(mac)) {
                    mac = "please open wifi";
                }
            }

            return mac;
        }
    }

    /**
     * getCpuInfo, getCpuArch and getCpuBits share loadCpuInfo, so the first call to any of them
     * fills all three fields.
     */
    public static String getCpuInfo() {
        if (!TextUtils.isEmpty(cpuInfo)) {
            return cpuInfo;
        } else {
            loadCpuInfo();
            return cpuInfo;
        }
    }

    /**
     * Built once and then reused for the life of the process, so values such as the network type
     * and IMEI show the state at the first successful call. If building throws, null is returned
     * and nothing is cached, so the next call tries again.
     */
    public static String getDeviceSummary(Context context) {
        String summary = null;
        try {
            if (cachedSummary == null) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                // Uses the default display of the window service, not the resources used by
                // getScreenSize. A missing window service throws here, which the catch turns into
                // a null result.
                windowManager.getDefaultDisplay().getMetrics(metrics);
                StringBuilder builder = new StringBuilder();
                builder.append("imei=").append(getImei(context)).append('&');
                builder.append("model=").append(Build.MODEL).append('&');
                // This segment has no key prefix, so the release string sits bare between two '&'
                // separators.
                builder.append("").append(Build.VERSION.RELEASE).append('&');
                builder.append("apilevel=").append(Build.VERSION.SDK_INT).append('&');
                String networkType = NetworkUtils.getNetworkType(context);
                String network = networkType == null ? "" : networkType;
                builder.append("network=").append(network).append('&');
                // 1 only when external storage is in MEDIA_MOUNTED state; read-only or absent
                // storage gives 0.
                builder.append("sdcard=").append(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? 1 : 0)
                        .append('&');
                builder.append("display=").append(metrics.widthPixels).append('*').append(metrics.heightPixels)
                        .append('&');
                builder.append("manu=").append(Build.MANUFACTURER).append("&");
                builder.append("wifi=").append(NetworkUtils.getWifiInfo(context));
                cachedSummary = builder.toString();
            }
            summary = cachedSummary;
        } catch (Exception e) {
            // the summary stays null when it cannot be built
        }
        return summary;
    }

    public static String getCpuArch() {
        if (!TextUtils.isEmpty(cpuArch)) {
            return cpuArch;
        } else {
            loadCpuInfo();
            return cpuArch;
        }
    }

    /**
     * Returns -1 if loadCpuInfo failed before it finished, and the next call tries the read again.
     */
    public static int getCpuBits() {
        if (cpuBits != -1) {
            return cpuBits;
        } else {
            loadCpuInfo();
            return cpuBits;
        }
    }

    /**
     * cpuCount is cached only once it is positive, so a failed or zero read is retried on the next
     * call.
     */
    public static long getCpuCount() {
        if (cpuCount > 0) {
            return cpuCount;
        } else {
            try {
                cpuCount = Runtime.getRuntime().availableProcessors();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cpuCount;
        }
    }

    /**
     * 0.0F is both the sentinel and the result when context or metrics are unavailable; such a
     * call caches nothing.
     */
    public static float getDensity(Context context) {
        float value = 0.0F;
        if (density != 0.0F) {
            value = density;
        } else {
            DisplayMetrics metrics = null;
            if (context != null) {
                metrics = context.getResources().getDisplayMetrics();
            }

            if (metrics != null) {
                density = metrics.density;
                value = density;
            }
        }

        return value;
    }

    /**
     * Appends "key=value;" segments in a fixed order (imei1, imei2, android_id, mac, ip, qimei)
     * and skips any that are empty or null. Each lookup is timed and logged under "costTime" at
     * debug level.
     */
    public static String getDeviceInfo(Context context) {
        StringBuilder builder = new StringBuilder();
        long imeiStart = System.currentTimeMillis();
        String[] imeis = getImeis(context);
        Logger.debug("costTime", "getImei " + (System.currentTimeMillis() - imeiStart));
        if (imeis != null && imeis.length > 0) {
            if (!TextUtils.isEmpty(imeis[0])) {
                builder.append("imei1").append("=").append(imeis[0]).append(";");
            }

            // getImeis has already blanked slot 2 when it equals slot 1, so a single IMEI is never
            // written twice.
            if (imeis.length > 1 && !TextUtils.isEmpty(imeis[1])) {
                builder.append("imei2").append("=").append(imeis[1]).append(";");
            }
        }

        long start = System.currentTimeMillis();
        String androidId = getAndroidIdValue(context);
        Logger.debug("costTime", "getAndroidId " + (System.currentTimeMillis() - start));
        if (!TextUtils.isEmpty(androidId)) {
            builder.append("android_id").append("=").append(androidId).append(";");
        }

        start = System.currentTimeMillis();
        String mac = getMacAddress(context);
        Logger.debug("costTime", "getMac " + (System.currentTimeMillis() - start));
        if (!TextUtils.isEmpty(mac)) {
            builder.append("mac").append("=").append(mac).append(";");
        }

        start = System.currentTimeMillis();
        String ip = getIpAddress2(context);
        Logger.debug("costTime", "getIp " + (System.currentTimeMillis() - start));
        // getIpAddress2 may return null, and TextUtils.isEmpty treats null as empty, so that
        // segment is skipped.
        if (!TextUtils.isEmpty(ip)) {
            builder.append("").append("=").append(ip).append(";");
        }

        start = System.currentTimeMillis();
        String qimei = getQimei();
        Logger.debug("costTime", "" + (System.currentTimeMillis() - start));
        if (!TextUtils.isEmpty(qimei)) {
            builder.append("").append("=").append(qimei).append(";");
        }

        return builder.toString();
    }

    /**
     * Adds an "oaid=...;" segment after the getDeviceInfo segments only when oaid is non-empty.
     * Any exception while building replaces the whole result with "".
     */
    public static String getDeviceInfoWithOaid(Context context) {
        String info;

        try {
            if (!TextUtils.isEmpty(getOaid())) {
                StringBuilder builder = new StringBuilder();
                builder.append(getDeviceInfo(context));
                builder.append("oaid=");
                builder.append(getOaid());
                builder.append(";");
                info = builder.toString();
            } else {
                info = getDeviceInfo(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("");
            info = "";
        }

        return info;
    }

    /**
     * Always returns a two-element array, one entry per SIM slot. An entry that is never filled
     * stays null, which is why callers check with TextUtils.isEmpty.
     */
    @SuppressLint("MissingPermission")
    public static String[] getImeis(Context context) {
        String[] imeis = new String[2];
        boolean granted = PermissionUtils.hasReadPhoneStatePermission(context);
        if (!granted) {
            return imeis;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return imeis;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return imeis;
            } else {
                try {
                    // Picks the per-slot API for each level: getImei(slot) from API 26,
                    // getDeviceId(slot) from API 23, and a reflective getImei(int) below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imeis[0] = telephonyManager.getImei(0);
                        imeis[1] = telephonyManager.getImei(1);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        imeis[0] = telephonyManager.getDeviceId(0);
                        imeis[1] = telephonyManager.getDeviceId(1);
                    } else {
                        imeis = getImeisViaReflection(context);
                    }

                    // When neither slot gave a value, it falls back to the single-slot getDeviceId
                    // and keeps that value in slot 0.
                    if (TextUtils.isEmpty(imeis[0]) && TextUtils.isEmpty(imeis[1])) {
                        imeis[0] = telephonyManager.getDeviceId();
                    }
                } catch (Throwable e) {
                    StatReporter.reportException(null, e);
                }

                // On single-ID devices both slots can report the same value; slot 2 is then
                // cleared to "" so the ID is counted once.
                if (imeis.length == 2 && !TextUtils.isEmpty(imeis[0]) && !TextUtils.isEmpty(imeis[1])
                        && imeis[0].equals(imeis[1])) {
                    imeis[1] = "";
                }

                return imeis;
            }
        }
    }

    /**
     * Looks up getImei(int) on the runtime TelephonyManager class and calls it for slots 0 and 1.
     * Any failure, such as a missing method or an access error, is reported and yields two null
     * entries.
     */
    private static String[] getImeisViaReflection(Context context) {
        String[] imeis;
        try {
            if (!PermissionUtils.hasReadPhoneStatePermission(context)) {
                imeis = new String[2];
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null) {
                    imeis = new String[2];
                } else {
                    imeis = new String[2];
                    Method getImei = telephonyManager.getClass().getDeclaredMethod("getImei", Integer.TYPE);
                    getImei.setAccessible(true);
                    imeis[0] = (String) getImei.invoke(telephonyManager, 0);
                    imeis[1] = (String) getImei.invoke(telephonyManager, 1);
                }
            }
        } catch (Throwable e) {
            StatReporter.reportException(null, e);
            imeis = new String[2];
        }

        return imeis;
    }

    /**
     * Walks the interfaces until it finds "wlan0" (case ignored) with a byte[] hardware address,
     * then joins the bytes as colon-separated hex pairs. For example {0x02, 0x1A, (byte)0xFF}
     * gives "02:1a:ff". It returns "" when no interface matches or on any exception.
     */
    private static String getWlan0MacViaReflection() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                Method getHardwareAddress = Class.forName("java.net.NetworkInterface").getMethod("getHardwareAddress");
                NetworkInterface networkInterface;
                Object address;
                do {
                    if (!networkInterfaces.hasMoreElements()) {
                        return "";
                    }

                    networkInterface = networkInterfaces.nextElement();
                    address = getHardwareAddress.invoke(networkInterface);
                } while (!(address instanceof byte[]) || !networkInterface.getName().equalsIgnoreCase("wlan0"));

                byte[] bytes = (byte[]) address;
                StringBuffer buffer = new StringBuffer();

                // Every byte but the last is followed by ':', and the last one is added after the
                // loop so there is no trailing separator.
                for (int index = 0; index < bytes.length - 1; ++index) {
                    buffer.append(byteToHex(bytes[index]));
                    buffer.append(":");
                }

                buffer.append(byteToHex(bytes[bytes.length - 1]));
                Logger.debug("address",
                        "getHardwareAddress name:" + networkInterface.getDisplayName() + " " + buffer.toString());
                return buffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Uses the application context for WifiManager. If the connection info is missing or gives an
     * empty MAC, it falls back to the reflective wlan0 lookup. A null manager or any exception
     * gives "".
     */
    public static String getMacAddress(Context context) {
        String mac;
        if (!wifiEnabled) {
            mac = "";
        } else {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    return connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getMacAddress())
                            && !connectionInfo.getMacAddress().equals("")
                            ? connectionInfo.getMacAddress() : getWlan0MacViaReflection();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            mac = "";
        }

        return mac;
    }

    /**
     * Uses the first wlan0 interface (case ignored) that has a non-empty hardware address. Each
     * byte is formatted and appended, and then the last character of the builder is removed. A
     * failure at any step, including an exception thrown here, falls through to "".
     */
    private static String getWlan0MacFromInterfaces() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                List<NetworkInterface> interfaceList = Collections.list(networkInterfaces);
                if (interfaceList != null) {
                    for (NetworkInterface networkInterface : interfaceList) {
                        if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                            byte[] hardwareAddress = networkInterface.getHardwareAddress();
                            if (hardwareAddress != null && hardwareAddress.length > 0) {
                                StringBuilder builder = new StringBuilder();
                                int length = hardwareAddress.length;

                                for (int index = 0; index < length; ++index) {
                                    builder.append(String.format("", hardwareAddress[index]));
                                }

                                builder.deleteCharAt(builder.length() - 1);
                                return builder.toString();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Plain alias of getAndroidId, so it shares the same cache and retry limit.
     */
    public static String getAndroidIdValue(Context context) {
        return getAndroidId(context);
    }

    /**
     * An exception from UserAction.getQIMEI and a null or empty result are all normalised to "".
     */
    public static String getQimei() {
        String qimei;
        try {
            qimei = UserAction.getQIMEI();
        } catch (Exception e) {
            e.printStackTrace();
            qimei = "";
        }

        if (StringUtils.isEmpty(qimei)) {
            qimei = "";
        }

        return qimei;
    }

    @SuppressLint("HardwareIds")
    private static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    return connectionInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns Configuration.orientation, or 0 when the context, its resources or its configuration
     * is missing.
     */
    public static int getOrientation(Context context) {
        return context != null && context.getResources() != null && context.getResources().getConfiguration() != null
                ? context.getResources().getConfiguration().orientation : 0;
    }

    /**
     * Caches the dimensions of the natural portrait form: in landscape, width and height are
     * swapped, so metrics of 2340x1080 are stored as screenWidth 1080 and screenHeight 2340,
     * giving "1080*2340". Once both are non-zero, later calls reuse them even after rotation. A
     * null context throws at the first dereference, and the catch turns that into "".
     */
    public static String getOrientedScreenSize(Context context) {
        String size = "";

        try {
            if (screenWidth == 0 || screenHeight == 0) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics == null) {
                    return "";
                }

                if (context == null || context.getResources() == null
                        || context.getResources().getConfiguration() == null) {
                    return "";
                }

                switch (context.getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        screenHeight = metrics.widthPixels;
                        screenWidth = metrics.heightPixels;
                        break;
                    default:
                        screenWidth = metrics.widthPixels;
                        screenHeight = metrics.heightPixels;
                        break;
                }
            }

            StringBuilder builder = new StringBuilder();
            builder.append(screenWidth);
            builder.append("*");
            builder.append(screenHeight);
            size = builder.toString();
        } catch (Throwable e) {
            return size;
        }

        return size;
    }

    private static String getLocalIpv4() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = networkInterfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // fall back to the unspecified address
        }

        return "0.0.0.0";
    }

    /**
     * Returns "" without network-state permission. When the active network is connected, mobile
     * scans the interfaces for the first non-loopback IPv4 address, Wi-Fi converts WifiManager's
     * int address with intToIp, and Ethernet uses getLocalIpv4. Every other case returns null,
     * including no connection, other network types and a mobile scan that finds nothing.
     */
    @SuppressLint("MissingPermission")
    public static String getIpAddress2(Context context) {
        boolean granted = PermissionUtils.hasNetworkStatePermission(context);
        if (!granted) {
            return "";
        } else {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    try {
                        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                        while (networkInterfaces.hasMoreElements()) {
                            Enumeration<InetAddress> addresses = networkInterfaces.nextElement().getInetAddresses();
                            while (addresses.hasMoreElements()) {
                                InetAddress address = addresses.nextElement();
                                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                    return address.getHostAddress();
                                }
                            }
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return intToIp(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
                    }

                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        return getLocalIpv4();
                    }
                }
            }

            return null;
        }
    }

    /**
     * Runs "cat /proc/cpuinfo" and reads its lines, split at ':'. The first key containing
     * "processor" starts the info text with tabs removed, and each "model name" line appends "_"
     * plus its value. The first "cpu architecture" key sets cpuArch, and any line containing
     * "arch64" sets cpuBits to 1. For example, "Processor\t: AArch64 Processor rev 4" gives the
     * info " AArch64 Processor rev 4" and 64-bit.
     */
    private static void loadCpuInfo() {
        boolean is64Bit = false;
        StringBuilder builder = new StringBuilder();

        try {
            String[] command = new String[]{"/system/bin/cat", "/proc/cpuinfo"};
            Process process = new ProcessBuilder(command).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            boolean archFound = false;
            boolean processorFound = false;

            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                String[] parts = line.split(":");
                if (!processorFound && parts[0].toLowerCase().contains("processor")) {
                    // Replaces rather than appends, so any "model name" text gathered before the
                    // first processor line is dropped.
                    builder = new StringBuilder(parts[1].replace("\t", ""));
                    processorFound = true;
                } else if (parts[0].equals("model name")) {
                    builder.append("_").append(parts[1]);
                }

                if (!archFound && parts[0].toLowerCase().contains("cpu architecture")) {
                    cpuArch = parts[1].replace("\t", "");
                    archFound = true;
                }

                if (!is64Bit && line.toLowerCase().contains("arch64")) {
                    cpuBits = 1;
                    is64Bit = true;
                }
            }

            // cpuBits gets 0 only after the whole output has been read, so an exception part-way
            // through leaves it at -1 and cpuInfo unchanged.
            if (!is64Bit) {
                cpuBits = 0;
            }

            cpuInfo = builder.toString();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
