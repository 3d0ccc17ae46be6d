/*
 * Receives broadcasts and, off the main thread, turns an intent carrying domain-to-address data
 * into entries of DnsCache's substitute IP table. onReceive hands the intent to an AsyncTask. Its
 * background step loads a helper class by reflection, calls its static parserDomainIP on the
 * intent, and reads the name and ip fields of each returned element. Each ip value of type
 * byte[][] is converted to text addresses and stored under the name, replacing any earlier list
 * for that host.
 */
package com.dallazo.wireless.anetwork.channel.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.ReflectUtils;
import mtopsdk.common.util.TBSdkLog;

public class DNSReceiver extends BroadcastReceiver {
	
	private static final String LOG_TAG = "ANet.DNSReceiver";
	private static final String ACTION_DNS_UPDATE = "setaobao.bbox.DNS";
	/**
	 * Assigned on every handled intent; if the class lookup fails, the value from an earlier
	 * successful call is kept.
	 */
	private Class<?> appStateManagerClass;
	
	static void selfTest() {
		System.out.print("test");
	};
	class DnsParseTask extends AsyncTask{
		private Context appContext;
		private Intent launchIntent;
		
		public DnsParseTask(Context context, Intent intent) {
			appContext = context;
			launchIntent = intent;
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			handleDnsIntent(appContext, launchIntent);
			return null;
		}
		
	}



	@Override
	public void onReceive(Context context, Intent intent) {
		TBSdkLog.i(LOG_TAG, "intent:" + intent);
		DnsParseTask task = new DnsParseTask(context, intent);
		// execute runs doInBackground on a background thread, so onReceive returns at once and the
		// reflective parsing does not block the receiver.
		task.execute(new Object());
	}
	
	private void handleDnsIntent(Context context, Intent intent) {
		String action = intent.getAction();
		// An intent without an action is ignored before any reflection is attempted.
		if(action == null){
			return;
		}
		try{
			appStateManagerClass = Class.forName("com.dallazo.securityjni.bcast.AppStateManager");
		}catch(Exception e){
			e.printStackTrace();
		}
		if(appStateManagerClass == null){
			return;
		}
		if(action.equals(ACTION_DNS_UPDATE)){
			Object objectArrays = ReflectUtils.invokeStaticMethod(appStateManagerClass.getName(), "parserDomainIP", new Class[] {Intent.class}, intent);
			// Only List results are processed; null or any other type leaves the cache unchanged.
			if(objectArrays != null && objectArrays instanceof List){
				ArrayList<String> ipStrs;
				List array = (ArrayList)objectArrays;
			    TBSdkLog.i(LOG_TAG, "ret :" + objectArrays.toString());
				for(int i=0; i < array.size(); i++){
					Object obj = array.get(i);
					if(obj != null){
						// Concatenating with "" turns a null field into the text "null", so name
						// is never null at the check below.
						String name =   ReflectUtils.getField(obj, "name") + "";
						Object ipObj =  ReflectUtils.getField(obj, "ip");
						
						// Any other type of ip value, or a missing one, yields no list, and the
						// element is skipped.
						if(ipObj != null && ipObj instanceof byte[][]){
							byte[][] ips = (byte[][]) ipObj;
							ipStrs = toIpStrArray(name, ips);
						}else{
							ipStrs = null;
						}
						
						if(name != null && ipStrs!=null && ipStrs.size() > 0){
							DnsCache.putHackIps(name, ipStrs);
						}
					}
				}

			}
		}
	}
	
	/**
	 * Null address entries are skipped. A null returned by toIpString for a failed conversion is
	 * still added to the list.
	 */
	private ArrayList<String> toIpStrArray(String host, byte[][] ips){
		ArrayList<String> ipStrs = null;
		if(host == null || ips == null){
			return null;
		}
		
		int ipNum = ips.length;
		ipStrs = new ArrayList<String> ();
		for(int i=0; i<ipNum; i++){
			if(ips[i] == null){
				continue;
			}
			String s = toIpString(ips[i], host);
			ipStrs.add(s);
			TBSdkLog.i("TAG", "ip str:" +s);
		}
		return ipStrs;		
	}
	
	private String toIpString(byte[] ip, String host){
		String s = null;
		if(ip == null || host == null){
			return null;
		}
		
		try {
			// getByAddress accepts only 4-byte or 16-byte arrays; any other length throws
			// UnknownHostException, which is logged, and null is returned.
			s = InetAddress.getByAddress(ip).getHostAddress();
		} catch (UnknownHostException e) {
			TBSdkLog.e(LOG_TAG, "convert byte[] ip to Str error.", e);
		}
		return s;
	}
}
