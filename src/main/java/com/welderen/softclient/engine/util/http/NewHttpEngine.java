/*
 * Wraps one HttpURLConnection for request and response exchanges. getConnected(url) closes any
 * earlier connection, builds a new one in setParameter, and connects it under a watchdog timer
 * with one-second retries. Callers then send a POST body with writeData, read the full response
 * with readData, and release everything with disConnected. The connection, its two streams and the
 * timer are shared instance state, so one instance serves one request at a time. When no network
 * reports connected and the type is not CONNECT_TYPE_WIFI_3GNET, requests go through a fixed proxy
 * host, and the real host travels in an X-Online-Host header.
 */
package com.welderen.softclient.engine.util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class NewHttpEngine implements HttpInterface{

	protected Context mContext= null;
	protected Timer connectTimer = null;
	protected HttpURLConnection mConn = null;
	protected DataOutputStream dos = null;
	protected DataInputStream dis = null;
	private URL mURL = null;
	public static final String SERVER_URL ="http://203.0.113.75/VideoUnicom2/Action.do";
	
	  public static final int CONNECT_TYPE_ALL = 0;
	  public static final int CONNECT_TYPE_WIFI_3GNET = 1;
	  public static final int CONNECT_TYPE_3GWAP = 2;
	
	/**
	 * Picks the request method in setParameter: 2, the default, means POST with output enabled,
	 * and any other value means GET.
	 */
	private int connectionType = 2;
	/**
	 * Only compared with CONNECT_TYPE_WIFI_3GNET in setParameter; that value forces a direct
	 * connection even when no network is reported connected.
	 */
	private int mConnectType =CONNECT_TYPE_ALL;
	
	
	
	public NewHttpEngine(Context mContext){
		this.mContext= mContext;
	}
	
	public  NewHttpEngine(Context context,int type){
		this.mContext= context;
		mConnectType= type;
	}
	/**
	 * Returns true when at least one entry from getAllNetworkInfo reports isConnected.
	 * setParameter uses it to choose between a direct connection and the proxy route.
	 */
	private boolean getConnectedType() {
		boolean mResult = false;
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo[] mNetworkInfo = cm.getAllNetworkInfo();
         for (int i = 0; i < mNetworkInfo.length; i++) {
        	 NetworkInfo mInfo= mNetworkInfo[i];
        	 mInfo.getTypeName();
        	 if(mInfo.isConnected()){
        		 mResult = true;
        	 }
         }
		System.out.println("333getConnectedType():"+mResult);
		return mResult;
	}
	
	public static HttpInterface newInstance(Context context){
		return new NewHttpEngine(context);
	}
	
	
	
	@Override
	public void disConnected() {
		System.out.println("999disConnected()................");
		if(dis!=null){
			try{
				dis.close();
				dis=null;
			}catch(Exception e){}
		}
		if(dos!=null){
			try{
				dos.close();
				dos=null;
			}catch(Exception e){}
		}
		if(mConn!=null){
			try{
				mConn.disconnect();
			}catch(Exception e){}
			mConn=null;
		}
	}

	@Override
	public int getConnected(String url) {
		int flag =-1;
		disConnected();
		try{
			
			setParameter( url);
			getConnected();
			flag=0;
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Precondition: setParameter must already have created mConn, otherwise this throws
	 * NullPointerException.
	 */
	protected void getConnected() throws Exception {
		if(mConn==null){
			throw new NullPointerException();
		}
		System.out.println("444getConnected()..................mConn.getConnectTimeout():"+mConn.getConnectTimeout());
		// Closes the connection when the connect timeout elapses. It is cancelled once the connect
		// attempts end.
		connectTimer = new Timer();
		connectTimer.schedule(new TimerTask() {
		public void run() {
			disConnected();
		}
		}, mConn.getConnectTimeout());
		long time= System.currentTimeMillis();
		try{
			mConn.connect();
			System.out.println("555mConn.connect():"+(System.currentTimeMillis()-time));
		}catch(Exception e){
			// mConn is null here when the watchdog timer has already run disConnected, so the
			// attempt is abandoned.
			if(mConn==null){
				throw new Exception();
			}
			// Retries get only the time left in the connect timeout, one per second. With the
			// 30000 ms timeout from setParameter and a first failure after 4500 ms, time2 is 25500
			// and at most 25 retries run.
			int time2= (int) (mConn.getConnectTimeout()-(System.currentTimeMillis()-time));
			boolean connected = false;
			for (int i = 0; i < time2/1000 && !connected; ) {
				System.out.println(" Reconnect :"+i);
				try{
					Thread.sleep(1000);
					i++;
					mConn.connect();
					connected = true;
				}catch(Exception ex){}
			}
			if(!connected){
				throw new Exception();
			}
		}finally{
			// Runs on success and on failure, so the watchdog can't later close a connection that
			// readData or writeData is using.
			connectTimer.cancel();
		}
	}

	@Override
	public String getFileName() {
		String result = null;
		if(mURL!=null){
			result = mURL.getFile();
			String mStrs[]= result.split("/");
			if(mStrs.length>0){
				result = mStrs[mStrs.length-1];
			}
		}
		return result;
	}

	@Override
	public HttpURLConnection getHttpURLConnection() {
		return this.mConn;
	}

	
	@Override
	public byte[] readData() {
		byte[] data =null;
		try{
			int code=mConn.getResponseCode();
			System.out.println("777readData().............code:"+code);
			if(code==HttpURLConnection.HTTP_OK||code==HttpURLConnection.HTTP_PARTIAL){
				if(connectTimer!=null){
					connectTimer.cancel();
				}
				if(dis==null){
					dis = new DataInputStream(mConn.getInputStream());
				}
				int len= mConn.getContentLength();
				if(len>0){
					System.out.println("888readData().................len:"+len);
					data=new byte[len];
					dis.readFully( data);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			data=null;
		}
		return data;
	}

	@Override
	public void setConnectionType(int type) {
		System.out.println("111setConnectionType...........:"+type);
		this.connectionType=type;
	}
	
	protected  void setParameter(String url) throws IOException{
		System.out.println("222setParameter...............url:"+url);
		long time= System.currentTimeMillis();
		if(getConnectedType()||mConnectType==CONNECT_TYPE_WIFI_3GNET){
			mURL= new URL(url);
			mConn= (HttpURLConnection)mURL.openConnection();
		}else{
			int second_index= url.indexOf("//");//取得"//"位置
			int three_index= url.indexOf('/', second_index+2);//取得主机名后第一个"/"位置
			String getURL ="http://10.0.0.172:80"+ url.substring(three_index);
			mURL = new URL(getURL);
			mConn= (HttpURLConnection)mURL.openConnection();
			mConn.setRequestProperty("X-Online-Host",url.substring(second_index+2,three_index));
		}
		System.out.println("333mURL.openConnection().............:"+(System.currentTimeMillis()-time));
		// 30 seconds; this value also sets the watchdog delay and the retry budget in
		// getConnected().
		mConn.setConnectTimeout(30000);
		mConn.setDoOutput(connectionType == 2);
		mConn.setDoInput(true);
		mConn.setUseCaches ( false );// Disables the use of a cache for this connection.
		if(connectionType == 2){
			mConn.setRequestMethod("POST");
			mConn.setRequestProperty("Charset", "UTF-8");
		}else{//GET
			mConn.setRequestMethod("GET"); 
		}
		mConn.setRequestProperty("Connection", "Keep-Alive");
		mConn.setRequestProperty("User-Agent", "MTV_SH_ANDROID");
	}

	@Override
	public int writeData(byte[] bs) {
		int flag=-1;
		try{
			if(dos==null){
				dos= new DataOutputStream(mConn.getOutputStream());
			}
			System.out.println("666writeData()......................");
			dos.write(bs);
			flag=0;
		}catch(Exception e){
			
		}
		return flag;
	}

}
