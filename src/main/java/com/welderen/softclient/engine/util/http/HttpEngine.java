/*
 * Opens HTTP connections through one process-wide HttpEngine made by the first newInstance call,
 * and each call returns a new NetConnect bound to that engine. A NetConnect is used through
 * getConnected(url, mode), which configures the connection in setParameter and then connects.
 * readData or writeData works on that connection, and disConnected releases the streams and the
 * connection. The engine's connect type is read only by formatHttpEngine, which turns Wi-Fi off
 * when Wi-Fi is the active network and the type is 3GWAP.
 */
package com.welderen.softclient.engine.util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpEngine {
    public final static String GET = "GET";
    public final static String POST = "POST";
    public final static String MOBILE = "mobile";
    public final static String WIFI = "wifi";

    public static final int CONNECT_OK = 0;
    public static final int CONNECT_ERROR = -1;

    public static final int CONNECT_TYPE_ALL = 0;
    public static final int CONNECT_TYPE_WIFI_3GNET = 1;
    public static final int CONNECT_TYPE_3GWAP = 2;

    private static HttpEngine instance = null;
    private Context mContext = null;
    private int mConnectType = 0;

    public HttpEngine(Context context, int connectType) {
        mContext = context;
        this.mConnectType = connectType;
    }

    private void formatHttpEngine() {
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = conMgr.getActiveNetworkInfo();
        String type = nInfo.getTypeName();

        if (type != null && WIFI.equals(type.toLowerCase())) {
            if (CONNECT_TYPE_3GWAP == mConnectType) {
                wifiManager(false);
            }
        }
    }

    private boolean wifiManager(boolean isWiFi) {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        return wm.setWifiEnabled(isWiFi);
    }

    private NetConnect getNetConnect() {
        return new NetConnect();
    }

    /**
     * The context and connect type are used only when no engine exists yet. Later calls reuse the
     * first engine whatever they pass, until a failed getConnected clears it.
     */
    public static synchronized NetConnect newInstance(Context context) {
        if (instance == null) {
            instance = new HttpEngine(context, CONNECT_TYPE_ALL);
            System.out.println("new HttpEngine !!!!!!!!!");
        }

        return instance.getNetConnect();
    }

    public static synchronized NetConnect newInstance(Context context, int ConnectType) {
        if (instance == null) {
            instance = new HttpEngine(context, ConnectType);
            System.out.println("new HttpEngine !!!!!!!!!");
        }

        return instance.getNetConnect();
    }

    public class NetConnect {
        private HttpURLConnection httpURLConnection = null;
        private DataOutputStream dos = null;
        private DataInputStream dis = null;

        /**
         * Each resource is still closed when closing an earlier one throws. The connection field
         * is nulled even if disconnect fails.
         */
        public void disConnected() {
            if (dis != null) {
                try {
                    dis.close();
                    dis = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (dos != null) {
                try {
                    dos.close();
                    dos = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                httpURLConnection = null;
            }

        }

        /**
         * Throws unless setParameter has opened a connection. Reading the response code sends the
         * request and waits for the status line.
         */
        public HttpURLConnection getConnected() throws Exception {
            if (httpURLConnection == null) {
                throw new Exception();
            }

            httpURLConnection.connect();
            System.out.println("httpURLConnection.getResponseCode():" + httpURLConnection.getResponseCode());
            return httpURLConnection;
        }

        /**
         * Returns null on any failure and clears the shared engine, so the next newInstance builds
         * a new one from the context and type it is given.
         */
        public HttpURLConnection getConnected(String Url, String mode) {
            HttpURLConnection huc = null;
            try {
                setParameter(Url, mode);
                huc = getConnected();
            } catch (Exception ex) {
                instance = null;
                ex.printStackTrace();
            }

            return huc;
        }

        /**
         * Only status 200 or 206 yields data. Other statuses and exceptions give null, while an
         * empty 200 body gives an empty array. The body is copied in chunks of up to 10240 bytes
         * until read returns -1.
         */
        public byte[] readData() {
            byte[] data = null;
            try {
                int respInt = httpURLConnection.getResponseCode();
                if (respInt == HttpURLConnection.HTTP_OK || respInt == HttpURLConnection.HTTP_PARTIAL) {
                    int size = 0;
                    dis = new DataInputStream(httpURLConnection.getInputStream());

                    byte[] buffer = new byte[10240];
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    while ((size = dis.read(buffer)) != -1) {
                        baos.write(buffer, 0, size);
                    }

                    data = baos.toByteArray();
                }
            } catch (Exception ex) {
                data = null;
            }
            return data;
        }

        /**
         * Both timeouts come from CONNECTION_TIME. POST also enables output and adds a Charset
         * header, and any other mode is sent as GET.
         */
        public HttpURLConnection setParameter(String url, String mode) throws IOException {
            URL httpsURL = new URL(url);

            httpURLConnection = (HttpURLConnection) httpsURL.openConnection();

            // This sets a JVM-wide system property, not only this connection's timeout.
            System.setProperty("sun.net.client.defaultConnectTimeout", CONNECTION_TIME+"");
            httpURLConnection.setConnectTimeout(CONNECTION_TIME);
            httpURLConnection.setReadTimeout(CONNECTION_TIME);
            httpURLConnection.setUseCaches(false);
            if (POST.equals(mode)) {
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Charset", "UTF-8");
            } else {
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestMethod("GET");
            }
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            return httpURLConnection;
        }

        /**
         * Returns CONNECT_OK, or CONNECT_ERROR if opening or writing the stream throws. The stream
         * is left open for disConnected to close.
         */
        public int writeData(byte[] data) {
            int respInt = CONNECT_OK;
            try {
                dos = new DataOutputStream(httpURLConnection.getOutputStream());
                dos.write(data);
            } catch (Exception ex) {
                respInt = CONNECT_ERROR;
            }
            return respInt;
        }
    }

    /**
     * The value is in milliseconds, so 30 seconds. NetConnect reads it through its enclosing
     * engine.
     */
    public final int CONNECTION_TIME = 30000;
}
