/*
 * Snapshot of a pending request, holding the request, its network properties and its full base
 * URL. It can be turned into bytes with Java serialization and later rebuilt into a fresh
 * MtopProxy.
 */
package mtopsdk.mtop.offline;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * an request in offline queue 
 * 
 */
class OfflineRequest implements Serializable{
    public static final String TAG = "OfflineRequest";
	private MtopRequest request;
	private MtopNetworkProp networkProp;
	private String fullBaseUrl;
	
	public OfflineRequest(MtopProxy mtopProxy){
		// These are plain reference assignments, so changes made to the proxy's request or
		// properties before serialization still show up here.
		this.request = mtopProxy.mtopRequest;
		this.networkProp = mtopProxy.property;
		this.fullBaseUrl = mtopProxy.getFullBaseUrl();
	}
	
    public MtopProxy getMtopProxy(){
    	// The rebuilt proxy passes null for the two remaining constructor arguments and gets the
    	// saved base URL back.
    	MtopProxy mtopProxy=new MtopProxy(this.request, this.networkProp, null, null);
    	mtopProxy.setFullBaseUrl(this.fullBaseUrl);
        return mtopProxy;
    }
	
    /**
     * 将OfflineReqeust序列化成byte数组
     */
	public static byte[] toByteArray (OfflineRequest offlineReq){
		 byte[] data = null; 
		 ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		 try { 
		  ObjectOutputStream oos = new ObjectOutputStream(baos); 
		  // A field that is not Serializable makes writeObject throw NotSerializableException,
		  // which is an IOException, and the method then returns null.
		  oos.writeObject(offlineReq); 
		  data = baos.toByteArray(); 
		 } catch (IOException e) { 
		  TBSdkLog.e(TAG, "write offline request to stream failed --"+e.toString());
		 } finally{
		  try { 
		   baos.close(); 
		  } catch (IOException e) { 
		  } 
		 } 
		 return data; 
	}
	
	public static OfflineRequest fromByteArray(byte[] data){ 
		 OfflineRequest offlineReq = null; 
		 ByteArrayInputStream bais = new ByteArrayInputStream(data); 
		 try { 
		  ObjectInputStream ois = new ObjectInputStream(bais); 
		  // Any failure, including a stream that holds a different class, yields null instead of
		  // an exception.
		  offlineReq = (OfflineRequest) ois.readObject(); 
		 } catch (Exception e) { 
		  TBSdkLog.e(TAG, "read offline request from stream failed --"+e.toString());
		 } finally { 
		  try { 
		   bais.close(); 
		  } catch (IOException e) { 
		  } 
		 } 
		 return offlineReq;
	}
}
