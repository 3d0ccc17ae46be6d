/*
 * Reads unit routing updates from response headers and applies them to SDKConfig. The
 * x-m-update-unitinfo header yields a UserUnit for the current user, which is set globally at once
 * and saved as JSON on a background thread. The x-m-update-unitapi header yields a version and a
 * URL; when the version is new, a background task fetches the API unit JSON over HTTP, then sets
 * and saves it. Both updates are gated on the global unit switch only when they arrive through
 * parseUnitSettingHeader.
 */
package mtopsdk.mtop.unit;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.http.HttpNetwork;

import java.net.URL;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.HeaderHandlerUtil;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.network.DefaultRequestImpl;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;
import mtopsdk.xstate.XState;

public class UnitSettingParseUtil {
    private static final String TAG = "UnitSettingParseUtil";

    /**
     * Each comma-separated header segment is matched by one of these markers, and its value is
     * whatever follows the marker's length.
     */
    private static final String USER_UNIT_TYPE = "type=";
    private static final String USER_UNIT_PREFIX = "prefix=";
    private static final String API_UNIT_V = "v=";
    private static final String API_UNIT_URL = "url=";



	/**
	 * parse unit setting from header
	 * 
	 * @param respHeaders
	 */
	public static void parseUnitSettingHeader(Map<String, List<String>> respHeaders){
		if(!SwitchConfig.getInstance().isGlobalUnitSwitchOpen()){
			TBSdkLog.i(TAG, "[parseUnitSettingHeader]unitSwitchOpen is false");
		}else{
			if (respHeaders == null || respHeaders.isEmpty()) {
				return;
			}
			
			// For example, "type=unit,prefix=u1" gives type UNIT and prefix "u1". If a segment
			// repeats, the last one wins.
			String headerStr = HeaderHandlerUtil.getSingleHeaderFieldByKey(respHeaders, "x-m-update-unitinfo");
			if(StringUtils.isNotBlank(headerStr)){				   
				String[] headerKV = headerStr.split(",");
				if(headerKV != null){
                    UserUnit.UnitType unitType = null;
                    String unitPrefix = null;
					for(String kv:headerKV){
						try {
                            if(kv.contains(USER_UNIT_TYPE)){
                                String typeValue = kv.substring(USER_UNIT_TYPE.length());
                                // Any type value other than UNIT, compared ignoring case, is
                                // treated as CENTER.
                                unitType = (UserUnit.UnitType.UNIT.getUnitType().equalsIgnoreCase(typeValue) ? UserUnit.UnitType.UNIT : UserUnit.UnitType.CENTER);

                            }else if (kv.contains(USER_UNIT_PREFIX)) {
                                unitPrefix = kv.substring(USER_UNIT_PREFIX.length());
                            }
						} catch (Exception e) {
							TBSdkLog.e(TAG,"[parseUnitSettingHeader] parse x-m-update-unitinfo  header error---"+e.toString());
						}
					}
					// An update is issued even when neither segment was found, in which case the
					// unit type and prefix are both null.
					updateUserUnitInfo(new UserUnit(XState.getUserId(),unitType,unitPrefix));
				}
			}
			
			// For example, "v=3,url=host/path" gives version "3" and url "host/path". Because
			// "type=" and "prefix=" are checked first for that header only, segments here are
			// matched solely against "v=" and "url=".
			String apiHeaderStr = HeaderHandlerUtil.getSingleHeaderFieldByKey(respHeaders, "x-m-update-unitapi");
			if (StringUtils.isNotBlank(apiHeaderStr)) {
				String[] strs = apiHeaderStr.split(",");
				if(strs != null){
                    String apiVersion = null;
                    String apiUrl = null;
					for(String str:strs){
						try {
                            if(str.contains(API_UNIT_V)){
                                apiVersion = str.substring(API_UNIT_V.length());
                            }else if(str.contains(API_UNIT_URL)){
                                apiUrl = str.substring(API_UNIT_URL.length());
                            }
						} catch (Exception e) {
							TBSdkLog.e(TAG,"[parseUnitSettingHeader] parse x-m-update-unitapi  header error---"+e.toString());
						}
					}
					// Blank values are rejected inside updateApiUnitInfo, so an incomplete header
					// ends up only logged.
					updateApiUnitInfo(apiVersion, apiUrl);
				}
			}
		}
	}
	
	/**
	 * update user unit info
	 * 
	 * @param userUnit
	 */
    public static void updateUserUnitInfo(final UserUnit userUnit){
        // Without a non-blank user id, nothing is set or stored.
        if (userUnit == null || StringUtils.isBlank(userUnit.userId)) {
            TBSdkLog.e(TAG,"[updateUserUnitInfo]  invalid userUnit,userUnit=" + userUnit);
            return;
        }

        //set global
        SDKConfig.getInstance().setGlobalUserUnit(userUnit);

        //save to local
        Runnable updateUserUnitTask = new Runnable() {
            @Override
            public void run() {

                // Serialization runs on the pool thread, so a failure there only skips the save;
                // the global user unit has already been set.
                String userUnitStr = null;
                try {
                    userUnitStr = JSON.toJSONString(userUnit);
                    TBSdkLog.d(TAG,"[updateUserUnitInfo] userUnitStr=" + userUnitStr);

                } catch (Exception e) {
                    TBSdkLog.e(TAG,"[updateUserUnitInfo] Serialize userUnit to json error ---" + e.toString());
                }

                if (StringUtils.isBlank(userUnitStr)) {
                    return;
                }

                // The user id is passed with the item prefix so that each user's unit is stored as
                // a separate item.
                ConfigStoreManager.getInstance().saveConfigItem(SDKConfig.getInstance().getGlobalContext(), 
                                                                "UnitSettingStore",
                                                                "USER_UNIT_ITEM.",
                                                                userUnit.userId, 
                                                                userUnitStr);
            }
        };

        // If submission fails, the in-memory user unit stays set but is not persisted.
        try {
            MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(updateUserUnitTask);
        } catch (Exception e) {
            TBSdkLog.e(TAG,"submit updateUserUnitTask to ThreadPool error ---"+e.toString());
        }
    }
	
	/**
	 * update api unit info
	 * 
	 * @param version
	 * @param url
	 */
	public static void updateApiUnitInfo(String version,final String url){
		// Both a version and a URL are needed, because the version is compared against the current
		// one and the URL is where the new data is fetched from.
		if(StringUtils.isBlank(version) || StringUtils.isBlank(url)){
			TBSdkLog.e(TAG, "[updateApiUnitInfo] invalid apiUnitInfo,version=" + version + ",url=" + url);
			return ;
		}
		ApiUnit currentApiUnit = SDKConfig.getInstance().getGlobalApiUnit();
		// Skipping an equal version avoids a network fetch when the current API unit already
		// matches.
		if ((currentApiUnit != null) && version.equals(currentApiUnit.version)) {
			TBSdkLog.d(TAG, "[updateApiUnitInfo] current apiUnit version is up-to-date,version=" + version);
			return ;
		}
		
		Runnable updateApiUnitTask = new Runnable () {
			@Override
			public void run() {
				URL apiUnitUrl;
				try {
					// A URL that lacks the HTTP protocol prefix gets it prepended, so a
					// scheme-less value from the header still parses.
					if(!url.startsWith(ProtocolEnum.HTTP.getProtocol())){
						apiUnitUrl = new URL(ProtocolEnum.HTTP.getProtocol() + url);
					} else {
						apiUnitUrl = new URL(url);
					}
                } catch (Exception e) {
                    TBSdkLog.e(TAG, "[updateApiUnitInfo] generate URI error.---" + e.toString());
                    return ;
                }

                Context context = SDKConfig.getInstance().getGlobalContext();
                DefaultRequestImpl requestEntity = new DefaultRequestImpl(apiUnitUrl);
					
                // The fetch is synchronous on the pool thread. Only a 200 status with a body
                // continues; any other result ends the task silently.
                Response response = new HttpNetwork(context).syncSend(requestEntity, null);
					
                if (response != null && response.getStatusCode() == 200
						&& response.getBytedata() != null) {

					ApiUnit apiUnit = null;
					String apiUnitStr = null;
					try {
						apiUnitStr = new String(response.getBytedata(), "utf-8");
						apiUnit = JSON.parseObject(apiUnitStr, ApiUnit.class);
					} catch (Exception e) {
						TBSdkLog.e(TAG, "[updateApiUnitInfo]parse apiUnit json from cdn error ---" + e.toString());
					}
					
					// The parsed unit is applied only if it carries a version. The version is
					// compared again here, because another task may have updated the global unit
					// while this fetch was running.
					if ((apiUnit != null) && StringUtils.isNotBlank(apiUnit.version)) {
						ApiUnit currentApiUnit = SDKConfig.getInstance().getGlobalApiUnit();
						if (currentApiUnit == null || !apiUnit.version.equals(currentApiUnit.version)) {
							SDKConfig.getInstance().setGlobalApiUnit(apiUnit);
							// The raw JSON text is saved exactly as received, not a re-serialized
							// copy, so a later load sees the same content.
							ConfigStoreManager.getInstance().saveConfigItem(context, 
							                                                "UnitSettingStore",
							                                                "API_UNIT_ITEM", 
							                                                apiUnitStr);
							
							TBSdkLog.i(TAG,"[updateApiUnitInfo] update apiUnit succeed.apiUnit=" + apiUnit);
                    }
					}
				   }
			}
		};
		   
		// If submission fails, the API unit is left unchanged.
		try {
			MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor()
					                        .submit(updateApiUnitTask);
		} catch (Exception e) {
			TBSdkLog.e(TAG,"submit updateUserUnitTask to ThreadPool error ---"+e.toString());
		}
	}
}
