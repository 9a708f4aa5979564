/*
 * Reports whether the device has a network connection, connected or still connecting.
 */
package client.android.yixiaotong.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 *
 */
public class NetworkUtils
{
    private NetworkUtils()
    {
        // prevent instantiation
    }
    /**
     * 判断是否有网络链接
     *  参数为Context，判断当前设置有无网络
     */
    public static boolean isNetworkAvailable(Context context)
    {
        // Wi-Fi is checked first, then mobile, then the active network. The first that is
        // connected or connecting returns true.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isConnectedOrConnecting())
        {
            return true;
        }
        info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null && info.isConnectedOrConnecting())
        {
            return true;
        }
        // The active network covers connection types other than Wi-Fi and mobile. No network at
        // all gives false.
        info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
