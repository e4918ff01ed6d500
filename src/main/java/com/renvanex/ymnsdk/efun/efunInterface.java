/*
 * Adapts the YmnSdk channel-plugin interface to EfunSDK, covering login, payment, role reporting,
 * sharing, push settings, web pages and activity lifecycle forwarding. A successful login caches
 * the user id, sign and timestamp, and submitUserInfo caches the current role and server fields.
 * Payment, binding, member center, customer service and push calls read those cached fields, so
 * they need a login first and usually a role report too. Every outcome goes back to the host
 * through sendResult with a numeric code, sometimes with a message or JSON payload. Share and bind
 * results arrive later through EfunSDK callbacks.
 */
package com.renvanex.ymnsdk.efun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.renvanex.datafun.Datafun;
import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.feature.YmnDataBuilder;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.Logger;
import com.efun.core.callback.EfunPayCallBack;
import com.efun.core.tools.EfunToast;
import com.efun.interfaces.feature.share.util.EfunFacebookShare;
import com.efun.interfaces.feature.share.util.EfunWechatShare;
import com.efun.platform.login.comm.bean.LoginParameters;
import com.efun.platform.login.comm.callback.EfunLogoutListener;
import com.efun.platform.login.comm.callback.OnEfunLoginListener;
import com.efun.sdk.callback.EfunBindCallback;
import com.efun.sdk.callback.EfunMemberCenterCallback;
import com.efun.sdk.callback.EfunShareCallback;
import com.efun.sdk.callback.EfunWebviewCallback;
import com.efun.sdk.entrance.EfunSDK;
import com.efun.sdk.entrance.constant.EfunPayType;
import com.efun.sdk.entrance.entity.EfunBindEntity;
import com.efun.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.efun.sdk.entrance.entity.EfunLoginEntity;
import com.efun.sdk.entrance.entity.EfunLogoutEntity;
import com.efun.sdk.entrance.entity.EfunMemberCenterEntity;
import com.efun.sdk.entrance.entity.EfunPayEntity;
import com.efun.sdk.entrance.entity.EfunPlatformEntity;
import com.efun.sdk.entrance.entity.EfunPushEntity;
import com.efun.sdk.entrance.entity.EfunRoleEntity;
import com.efun.sdk.entrance.entity.EfunShareEntity;
import com.efun.sdk.entrance.entity.EfunTrackingEventEntity;
import com.efun.sdk.entrance.entity.EfunWebPageEntity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@YPlugin(entrance = YPlugin.Entrance.ACTIVITY,strategy = YPlugin.Policy.FORCE)
public class efunInterface extends YmnChannelInterface{

    /**
     * Filled only by a successful login callback; stays null until then, so every
     * userID.toString() below throws NullPointerException before login.
     */
    private Long userID;
    /**
     * Role and server fields are overwritten on each submitUserInfo call and read later by member
     * center, customer service, bind and push calls; they are null before the first report.
     */
    private String roleid;
    private String zoneid;
    private String rolename;
    private String rolelevel;
    private String partyid;
    private String zonename;
    private String remark;
    private String viplevel;
    /**
     * Sign and timeStamp are also set only by login and feed the bind-phone page query string.
     */
    private String Sign;
    private Long timeStamp;
    /**
     * Not read: returnBitMap keeps each image in a local, so a failed fetch yields null and
     * concurrent shares do not swap images.
     */
    Bitmap bitmap;    

    /**
     * Fixed identity values returned to the YmnChannelInterface host.
     */
    @Override
    public String getPluginId() {
        return "10188";
    }

    @Override
    public String getPluginName() {
        return "efunxm";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void onInit(Context application) {
        super.onInit(application);
        // An empty Bundle is passed to EfunSDK.onCreate because no saved state is forwarded here.
        Bundle b = new Bundle();
        // The SDK is initialised with the activity before the activity onCreate and application
        // hooks are forwarded, in that order.
        EfunSDK.getInstance().initial(getActivity());
        EfunSDK.getInstance().onCreate(getActivity(),b);
        EfunSDK.getInstance().efunApplicationOnCreate(application);

        // Both codes are sent right after the EfunSDK calls return, without waiting for any SDK
        // callback.
        sendResult(100,null);
        sendResult(205,null);

    }

    /**
     * Starts an Efun login and reports the outcome only from the listener, so the result arrives
     * asynchronously.
     */
    @Override
    public void login() {
        EfunLoginEntity entity=new EfunLoginEntity(new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters loginParams)  {
                // Besides caching the credentials, success sends code 102 with a JSON payload
                // holding the user id, the sign as "session" and the timestamp under "uname".
                if ("1000".equals(loginParams.getCode())||"1006".equals(loginParams.getCode())) {//1000、1006均视为登录成功
                    userID=loginParams.getUserId();
                    Sign=loginParams.getSign();
                    timeStamp=loginParams.getTimestamp();
                    // 登录成功。
                    YmnDataBuilder.createJson(efunInterface.this)
                            .append("uid", loginParams.getUserId())
                            .append("session", loginParams.getSign())
                            .append("uname", loginParams.getTimestamp())
                            .sendResult(102);
                } else if ("1101".equals(loginParams.getCode())) {
                    // Code 1101 maps to result 112 with no payload, and any other login code is
                    // ignored, so the host receives no result for it.
                    sendResult(112,null);
                }
            }
        });
        entity.setAutoLogin(false);//不自动登录
        // getActivity() must be non-null here because EfunSDK shows its login UI on that activity.
        EfunSDK.getInstance().efunLogin(getActivity(), entity);
    }

    /**
     * The EfunSDK product id comes from the order "number" inside client_callback when that is
     * present and non-empty, and from product_id otherwise.
     */
    @Override
    public void pay(Map<String, String> map) {
        super.pay(map);
        String productId=null;

        //number 为空、缺失或 client_callback 不是 JSON 时用 product_id 代替
        try {
            // A null or non-JSON client_callback, or JSON without "number", throws JSONException
            // and takes the catch path; for example {"number":""} falls back to product_id.
            JSONObject	extData = new JSONObject(map.get("client_callback"));
            String orderNumber = extData.getString("number");
            if(orderNumber.isEmpty() || TextUtils.isEmpty(orderNumber)){
                // 订单号传空
                productId = map.get("product_id");
            }else{
                // 订单号正常
                productId = orderNumber;
            }
        } catch (JSONException e) {
            // The failure is only logged, and the fallback keeps the payment going.
            e.printStackTrace();
            productId = map.get("product_id");
        }

        EfunPayType payType= null;// 支付类型
        // Only "google" and "thirdplatform" set a type, and any other value leaves payType null. A
        // missing pay_type makes the String switch throw NullPointerException.
        switch (map.get("pay_type")){
            case "google":
                payType = EfunPayType.PAY_GOOGLE;
                System.out.println("google_pay");
                break;
            case "thirdplatform":
                payType = EfunPayType.PAY_THIRD_PLATFORM;
                System.out.println("thirdplatform_pay");
                break;
        }
        System.out.println("payType:"+payType);

        // The remaining fields go to EfunSDK unchanged as strings from the map, and the user id
        // requires a prior login.
        EfunPayEntity entity=new EfunPayEntity(payType,
                                               userID.toString(), 
                                               map.get("server_id"),
                                               map.get("role_id"),
                                               map.get("role_name"),
                                               map.get("role_grade"),
                                               map.get("trade_code"),
                                               productId,
                                               map.get("product_count"),
                                               map.get("product_price"),
                new EfunPayCallBack() {

                    @Override 
                    public void onPaySuccess(Bundle extra) {  
                        // Success reports code 200 with getOrderId() from the base class, and
                        // failure reports 201 with an empty message.
                        sendResult(200,getOrderId());
                    }
                    @Override 
                    public void onPayFailure(Bundle extra) {
                        sendResult(201,"");
                    }
        });
        // The result comes back asynchronously through the EfunPayCallBack above.
        EfunSDK.getInstance().efunPay(getActivity(), entity);
    }

    /**
     * Logout finishes inside the listener: the host gets code 107 first, and then the Efun
     * platform UI is torn down.
     */
    @YFunction(name = "logout")
    @Override
    public void logout() {
        EfunLogoutEntity entity=new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                // 发送结果，登出操作完成。
                sendResult(107,null);
                EfunSDK.getInstance().efunDestoryPlatform(getActivity());
            }
        });
        // Nothing is sent to the host until EfunSDK calls afterLogout.
        EfunSDK.getInstance().efunLogout(getActivity(), entity);
    }

	/**
	 * Caches the role fields, runs type-specific SDK calls, then sends one tracking event. A
	 * missing "type" key throws NullPointerException at the first comparison.
	 */
	@YFunction(name = "submitUserInfo")
    @Override
    public void submitUserInfo(final LinkedHashMap<String, String> paramsMap) {
        String newrole   = "createdRole";   //创建角色时调用
        String newlogout = "logoutRole";    //角色登出游戏时调用
        String levelup_l = "upgradeRole_l";  //角色升级事件前缀

        // These assignments happen before the type check, so every report, even an unknown type,
        // replaces the cached role that later calls use.
        zoneid   =paramsMap.get("zoneid");
        zonename =paramsMap.get("zonename");
        roleid   =paramsMap.get("roleid");
        rolename =paramsMap.get("rolename");
        rolelevel=paramsMap.get("rolelevel");
        partyid  =paramsMap.get("partyid");
        viplevel =paramsMap.get("vip");
        remark="";

        String eventName="";

        // "enterServer" registers the role login with EfunSDK and tracks it as "loginRole".
        if (paramsMap.get("type").equals("enterServer")){
            eventName = "loginRole";
            EfunRoleEntity roleInfo=new EfunRoleEntity(
                    userID.toString(),  //用户登录的唯一标识 这里用到我们登录返回的userID
                    zoneid,     //服务器编码
                    zonename,   //服务器名称
                    roleid,     //角色编码
                    rolename,   //角色名称
                    rolelevel);  //角色等级
            EfunSDK.getInstance().efunRoleLogin(getActivity(), roleInfo);
        } else if (paramsMap.get("type").equals("levelUp")){

        	// "levelUp" always refreshes the floating platform entry with the new level before
        	// deciding whether to track it.
        	EfunPlatformEntity e = new EfunPlatformEntity(
        			userID.toString(),	//用户登录的唯一标识 这里用到我们登录返回的userID
        			zoneid,				//服务器编码
        			roleid,				//扮演编号
        			rolename,           //扮演名称
        			rolelevel,	    	//扮演等级
        			remark);			//备注
            //efunShowPlatform （平台）
        	EfunSDK.getInstance().efunShowPlatform(getActivity(),e);
        	
        	//只有以下等级上报升级事件
        	if(rolelevel.equals("2")||rolelevel.equals("6")||rolelevel.equals("14")||rolelevel.equals("28")||rolelevel.equals("34")||rolelevel.equals("38")||rolelevel.equals("40")||rolelevel.equals("42")||rolelevel.equals("44")||rolelevel.equals("45")){
        			// Only the listed levels are tracked; for example rolelevel "14" gives event
        			// "upgradeRole_l14".
        			eventName = levelup_l+rolelevel;
        			System.out.println("《系统打印》数据上报等级"+rolelevel);
        	} else {
        		System.out.println("《系统打印》数据不上报");
        		// For any other level, such as "15", the method returns here, so no tracking event
        		// is sent and the logs below are skipped.
        		return;
        	}
        } else if (paramsMap.get("type").equals("createRole")){     //创角时调用
            eventName = newrole;
        } else if (paramsMap.get("type").equals("enterGameScene")){     //进入游戏时调用
        	EfunPlatformEntity e = new EfunPlatformEntity(
        			userID.toString(),	//用户登录的唯一标识 这里用到我们登录返回的userID
        			zoneid,				//服务器编码
        			roleid,				//扮演编号
        			rolename,           //扮演名称
        			rolelevel,	    	//扮演等级
        			remark);			//备注
            //efunShowPlatform （平台）
        	EfunSDK.getInstance().efunShowPlatform(getActivity(),e);

        } else if (paramsMap.get("type").equals("reportEvent")){   //自定义事件上报
        	// A custom event without a name still falls through and is tracked with an empty event
        	// name.
        	if(paramsMap.get("eventname").isEmpty() || TextUtils.isEmpty(paramsMap.get("eventname"))){
        		eventName = "";
        	}else{
        		eventName = paramsMap.get("eventname");
        	}
        } else if (paramsMap.get("type").equals("exitServer")){     //角色登出游戏时调用
        	// "exitServer" tracks "logoutRole" after telling EfunSDK the role logged out and
        	// removing the platform entry; the cached fields are kept, so the tracking call below
        	// still has role data.
        	eventName = newlogout;
        	EfunSDK.getInstance().efunRoleLogout(getActivity());
        	EfunSDK.getInstance().efunDestoryPlatform(getActivity());
        }else{
        	eventName = "";
        }

        // Every path that reaches here sends one event, including "enterGameScene" and unknown
        // types, which carry an empty name, with the just-cached role and server info and an empty
        // extra Bundle.
        Bundle b = new Bundle();
        EfunTrackingEventEntity entity = new EfunTrackingEventEntity.TrackingEventBuilder(eventName).
                setRoleInfo(roleid, rolename, rolelevel).
                setServerInfo(zoneid, zonename).
                setUserId(userID.toString()).
                setTrackingChannel(126).
                setExtraData(b).
                build();
        EfunSDK.getInstance().efunTrackEvent(getActivity(), entity);

        System.out.println("《系统打印》EFUN_EVENT_TYPE："+eventName);
        System.out.println("《系统打印》userID："+userID.toString());
        System.out.println("《系统打印》roleid："+paramsMap.get("roleid"));
        System.out.println("《系统打印》rolename："+paramsMap.get("rolename"));
   
    }

    /**
     * Opens the account phone-binding page in an external viewer, passing the login uid, sign and
     * timestamp as query parameters.
     */
    @YFunction(name = "efun_Bindphone")
    //絆定手機
    public void efunBindphone() {
    	// A plain VIEW intent with a URI lets Android choose the app, usually a browser; it throws
    	// ActivityNotFoundException if no app can handle it.
    	Intent intent = new Intent();
    	intent.setAction("android.intent.action.VIEW");    
    	// Sign and timeStamp are appended as they are; before login, timeStamp.toString() throws
    	// NullPointerException.
    	Uri content_url = Uri.parse("https://m.efunen.com/login-redirect.html?redirectUrl=https://m.efunen.com/personal%2Fsecurity%2FchangePhone%3FhideHeader%3Dtrue"+"&gameCode=smxk"+"&uid="+userID.toString()+"&language=zh-CN"+"&sign="+Sign+"&timestamp="+timeStamp.toString());   
    	intent.setData(content_url);
		getActivity().startActivity(intent);	
    	
    }
    
    /**
     * Opens a fixed fan page with a VIEW intent in the same way as the bind page, and needs no
     * login state.
     */
    @YFunction(name = "efun_TransitionXkfyzWithFacebook")
    //跳转至脸书页
    public void efunTransitionXkfyzWithFacebook() {
    	String facebookUrl= "https://fanpage.example/game";
    	Intent intent = new Intent();
    	intent.setAction("android.intent.action.VIEW");    
    	Uri content_url = Uri.parse(facebookUrl);
    	intent.setData(content_url);
		getActivity().startActivity(intent);	
    }

    /**
     * Asks EfunSDK whether the current role's account has a bound phone, using the roleid and
     * zoneid cached by submitUserInfo.
     */
    @YFunction(name = "efun_checkphone")
    //查询手機綁定狀態
    public void efuncheckphone() {
    	EfunBindEntity bindPhoneEntity = new EfunBindEntity.Builder()
    			.bindType(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE)//查询手机绑定状态
    			.roleInfo(roleid,zoneid)//当前角色的roleId和ServerCode
    			.callback(new EfunBindCallback() {
    				@Override
    				public void onBindResult(int result, String msg) {
    					// Result 1 reports 5300 and result 2 reports 5301, each with a matching
    					// toast; any other value gives the host no reply.
    					switch (result) {
    					case 1://已绑定
    						sendResult(5300,"已绑定");
    						Toast.makeText(getActivity(),"已绑定",Toast.LENGTH_SHORT).show();
    						break;
    					case 2://未绑定
    						sendResult(5301,"未绑定");
    						Toast.makeText(getActivity(),"未绑定",Toast.LENGTH_SHORT).show();
    						break;
    					default:
    						break;
    					}
    				}
    			}).build();
    	EfunSDK.getInstance().efunBind(getActivity(), bindPhoneEntity);
    }
    
    /**
     * rolephoto is a Base64-encoded image that becomes the member-center avatar.
     */
    @YFunction(name = "efun_MemberCenter")
    //會員中心
    public void efunMemberCenter(String rolephoto) {
        // Base64.decode throws IllegalArgumentException on bad padding, and a null rolephoto is
        // not handled.
        byte[] bytes = Base64.decode(rolephoto, Base64.DEFAULT);//base64解碼
        // decodeByteArray returns null when the bytes are not a supported image, so the avatar may
        // be null.
        Bitmap  rolePhotoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    	EfunMemberCenterEntity em = new EfunMemberCenterEntity.MemberCenterBuilder()
			.setUserId(userID.toString())//这里用到我们登录返回的userID
    		.setRoleInfo(roleid, rolename, rolelevel, viplevel)//角色id、角色名、角色等级、角色vip等级
    		.setServerInfo(zoneid, zonename)	//服务器id、服务器名字
    		.setRolePhoto(rolePhotoBitmap)		//头像
    		.setCenterCallback(new EfunMemberCenterCallback() {
				@Override
				public void onProcessFinished(int state, Object object) {
					// Only state 2 is forwarded, as code 107, the same code logout sends; other
					// states are ignored.
					if(2==state){
						sendResult(107,null);
					}
				}
			})
    		.build();
    	EfunSDK.getInstance().efunMemberCenter(getActivity(), em);
    }       

    /**
     * Shares one local image file, named by the "firstphoto" path, to Facebook through EfunSDK.
     */
    @YFunction(name = "efun_facebookLocalPicShare")
    //efun_facebookLocalPicShare
    public void efunfacebookLocalPicShare(LinkedHashMap<String, String> sharemap) {
    	String firstphoto = sharemap.get("firstphoto");
        System.out.println("facebookLocalPic"+firstphoto);
    	// decodeFile returns null for a missing or unreadable path, and that null is placed in the
    	// one-element array as it is.
    	EfunShareEntity efunShareEntity = EfunFacebookShare.getFBLocalPicShareEntity(new Bitmap[]{BitmapFactory.decodeFile(sharemap.get("firstphoto"))}, new EfunShareCallback() {
    		@Override
    		public void onShareSuccess(Bundle extra) {
    			// Success and failure report 3200 and 3201 to the host and also show a short
    			// toast, which the online share does not do.
    			sendResult(3200,"facebook分享成功");
                EfunToast.showS(getActivity(), "onShareSuccess");
    		}
    		@Override
    		public void onShareFail(Bundle extra) {
    			sendResult(3201,"facebook分享失败");
                EfunToast.showS(getActivity(), "onShareFail");
    		}
    	});
    	EfunSDK.getInstance().efunShare(getActivity(),efunShareEntity);
    }
    
    /**
     * Shares a link with picture URL, caption and description; missing keys pass null straight to
     * EfunFacebookShare.
     */
    @YFunction(name = "efun_facebookOnlineShare")
    //efun_facebookOnlineShare 
    public void efunfacebookOnlineShare(LinkedHashMap<String, String> sharemap) {
        String newsharelinkUrl = sharemap.get("sharelinkUrl");
        String newsharepictureUrl = sharemap.get("sharepictureUrl");
        String newsharecaption = sharemap.get("sharecaption");
        String newsharedescription = sharemap.get("sharedescription");
        // Results arrive only through the callback, as 3200 or 3201.
        EfunShareEntity efunShareEntity = EfunFacebookShare.getFBOnlineShareEntity(newsharelinkUrl,
        		newsharepictureUrl,
        		newsharecaption, 
        		newsharedescription, 
        		new EfunShareCallback() {
            @Override
            public void onShareSuccess(Bundle extra) {
    			sendResult(3200,"facebook分享成功");
            }
            @Override
            public void onShareFail(Bundle extra) {
    			sendResult(3201,"facebook分享失败");
            }
        });
        EfunSDK.getInstance().efunShare(getActivity(),efunShareEntity);
    }
    

    /**
     * Shares text to WeChat, either to a friend or to the friend circle.
     */
    @YFunction(name = "efun_WechatTextShare")
    //efun_WechatTextShare
	public void efunWechatTextShare(LinkedHashMap<String, String> wxshareMap){
        EfunWechatShare.WxShareType TYPE;
        // Only the exact string "WxFriend" selects a friend; any other type, even a misspelling,
        // goes to the circle. A missing type throws NullPointerException.
        if(wxshareMap.get("type").equals("WxFriend")){
            TYPE = EfunWechatShare.WxShareType.WxFriend;
        }else{
            TYPE = EfunWechatShare.WxShareType.WxFriendCircle;
        }
		EfunShareEntity efunShareEntity =
				EfunWechatShare.getWechatTextShareEntity(wxshareMap.get("message"),wxshareMap.get("description"),
						TYPE, new EfunShareCallback() {
					@Override
					public void onShareSuccess(Bundle extra) {
						sendResult(3200,"微信分享成功");
					}

					@Override
					public void onShareFail(Bundle extra) {
						sendResult(3201,"微信分享失败");
					}
				});
		EfunSDK.getInstance().efunShare(getActivity(),efunShareEntity);
	}

    @YFunction(name = "efun_WechatImageShare")
    //efun_WechatImageShare
	public void efunWechatImageShare(LinkedHashMap<String, String> wxshareMap){
		// The image is read from a local path, and a failed read gives a null bitmap that is
		// passed on to EfunWechatShare.
		Bitmap sharePhoto = BitmapFactory.decodeFile(wxshareMap.get("sharephoto"));
        EfunWechatShare.WxShareType TYPE;
        if(wxshareMap.get("type").equals("WxFriend")){
            TYPE = EfunWechatShare.WxShareType.WxFriend;
        }else{
            TYPE = EfunWechatShare.WxShareType.WxFriendCircle;
        }
		EfunShareEntity efunShareEntity =
				EfunWechatShare.getWechatImageShareEntity(sharePhoto, TYPE, new EfunShareCallback() {
					@Override
					public void onShareSuccess(Bundle extra) {
						sendResult(3200,"微信分享成功");
					}

					@Override
					public void onShareFail(Bundle extra) {
						sendResult(3201,"微信分享失败");
					}
				});
		EfunSDK.getInstance().efunShare(getActivity(),efunShareEntity);
	}

    /**
     * Shares a webpage card whose thumbnail is downloaded from the "sharephoto" URL.
     */
    @YFunction(name = "efun_WechatWebpageShare")
    //efun_WechatWebpageShare
    public void efunWechatWebpageShare(final LinkedHashMap<String, String> wxshareMap){
                // The download is network I/O, which Android does not allow on the main thread, so
                // the work runs on a new background thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final EfunWechatShare.WxShareType TYPE;
                        if(wxshareMap.get("type").equals("WxFriend")){
                            TYPE = EfunWechatShare.WxShareType.WxFriend;
                        }else{
                            TYPE = EfunWechatShare.WxShareType.WxFriendCircle;
                        }
                        Logger.d("imageUrl:"+wxshareMap.get("sharephoto"));
                        // This log call runs its own returnBitMap, so the image is fetched once
                        // for the log and again for the share entity.
                        Logger.d("returnBitMap:"+returnBitMap(wxshareMap.get("sharephoto")));
                                final EfunShareEntity efunShareEntity =
                                        EfunWechatShare.getWechatWebpageShareEntity(wxshareMap.get("url"),wxshareMap.get("title"),wxshareMap.get("description"),
                                                returnBitMap(wxshareMap.get("sharephoto")), TYPE, new EfunShareCallback() {
                                                    @Override
                                                    public void onShareSuccess(Bundle extra) {
                                                        sendResult(3200,"微信分享成功");
                                                    }
                                                    @Override
                                                    public void onShareFail(Bundle extra) {
                                                        sendResult(3201,"微信分享失败");
                                                    }
                                                });
                                // The share UI is started through YmnSdk.runOnUiThread, not on the
                                // background thread that built the entity.
                                YmnSdk.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        EfunSDK.getInstance().efunShare(getActivity(),efunShareEntity);
                                    }
                                });
                    }
                }).start();
    }

    /**
     * 根据一个网络连接(String)获取bitmap图像
     * 
     * @param url
     * @return
     */
    public Bitmap returnBitMap(String url) {
         // Returns null for a malformed URL, an I/O failure or undecodable data, and callers get
         // no exception.
         Bitmap bitmap = null;
         URL imageurl = null;
         
         try {
             Logger.d("+++++++++++++++++++++++++++++++++++++");
             // A null url also ends in MalformedURLException, so it takes the same null-return
             // path.
             imageurl = new URL(url);
         } catch (MalformedURLException e) {
         e.printStackTrace();
         }
         if (imageurl == null) {
             return bitmap;
         }
         HttpURLConnection conn = null;
         try {
            Logger.d("======================================");
             // The connection is plain HttpURLConnection with default timeouts, so this call can
             // block the calling thread for a long time.
             conn = (HttpURLConnection) imageurl.openConnection();
             conn.setDoInput(true);
             conn.connect();
             InputStream is = conn.getInputStream();
             // decodeStream returns null for data it cannot decode.
             bitmap = BitmapFactory.decodeStream(is);
             // If decoding throws, the stream is not closed here, but the finally block still
             // disconnects.
             is.close();
             Logger.d("bitmap:"+bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // conn is null only if openConnection failed, so disconnect runs for every connection
            // that was opened.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Opens the Efun announcement web page, and the empty onFinish means the host gets no result
     * when it closes.
     */
    @YFunction(name = "efun_getAnnounce")
    //efun_getAnnounce
    public void efungetAnnounce() {
        EfunWebPageEntity announce = EfunWebPageEntity.getAnnounceEntity(new EfunWebviewCallback() {
            @Override
            public void onFinish() {
            }
        });
        EfunSDK.getInstance().efunOpenWebPage(getActivity(), announce);
    }

    @YFunction(name = "efun_getAdsWall")
    //efun_getAdsWall
    public void efungetAdsWall() {
        // Opens the ads-wall page in the same way as the announcement, also with no result sent
        // back.
        EfunWebPageEntity adsWall = EfunWebPageEntity.getAdsWallEntity(new EfunWebviewCallback() {
            @Override
            public void onFinish() {
            }
        });
        EfunSDK.getInstance().efunOpenWebPage(getActivity(), adsWall);
    }

    /**
     * Opens customer service with the user id and the role, server and VIP fields cached by the
     * last submitUserInfo.
     */
    @YFunction(name = "efun_CustomerService")
    //efun_CustomerService
    public void efunCustomerService() {
    	// remark is always "" after any role report and null before one.
    	final EfunCustomerServiceEntity entity= new EfunCustomerServiceEntity(
    		    userID.toString(),										//调用登录接口返回的参数
    		    zoneid,														//服务器ID
    		    zonename,											//服务器名
    		    roleid,														//角色ID
    		    rolename,											//角色名
    		    rolelevel,													//角色等级
    		    viplevel,														//VIP等级
    		    remark													//备注
    		);
    	EfunSDK.getInstance().efunCustomerService(getActivity(), entity);
    }
    
    /**
     * Subscribes the current role and server to the push topic given by topicname.
     */
    @YFunction(name = "efun_PushActiveGroup")
    //efun_PushActiveGroup
    public void efunPushActiveGroup(String topicname) {
        EfunPushEntity group_entity = new EfunPushEntity.BuildActiveGroup()
                .setRoleId(roleid)
                .setServerCode(zoneid)
                .setUserId(userID.toString())
                .setTopicName(topicname)
                .build();
        EfunSDK.getInstance().efunPushActiveGroup(getContext(), group_entity);
    }

    @YFunction(name = "efun_PushGlobalState")
    //efun_PushGlobalState
    public void efunPushGlobalState() {
        // The global push flag is read synchronously and reported as 4100 when on and 4101 when
        // off.
        boolean getstate = EfunSDK.getInstance().efunPushGlobalState(getContext());
        if(getstate==true){
            sendResult(4100,"全局推送开启");
        }else{
            sendResult(4101,"全局推送关闭");
        }
    }

    /**
     * Only "1" turns global push on, and any other string turns it off; a null status throws
     * NullPointerException.
     */
    @YFunction(name = "efun_PushTriggerGlobal")
    //efun_PushTriggerGlobal
    public void efunPushTriggerGlobal(String status) {
        boolean init_status;
        if(status.equals("1")){
            init_status = true;
        }else{
            init_status = false;
        }
        EfunPushEntity global_state_entity = new EfunPushEntity.BuildTriggerGlobal()
                .setNoticeState(init_status)
                .setUserId(userID.toString())
                .build();
        EfunSDK.getInstance().efunPushTriggerGlobal(getContext(), global_state_entity);
    }

    /**
     * Reads guild push state for the cached partyid, role and server, reporting 4110 when on and
     * 4111 when off.
     */
    @YFunction(name = "efun_PushGuildState")
    //efun_PushGuildState
    public void efunPushGuildState() {
        EfunPushEntity guild_entity = new EfunPushEntity.BuildPushTriggerGuild()
                .setGuildId(partyid)
                .setUserId(userID.toString())
                .setRoleId(roleid)
                .setServerCode(zoneid)
                .build();
        boolean getstate = EfunSDK.getInstance().efunPushGuildState(getContext(), guild_entity);
        if(getstate==true){
            sendResult(4110,"公会推送开启");
        }else{
            sendResult(4111,"公会推送关闭");
        }
    }

    /**
     * Sets guild push the same way as the global switch ("1" means on) and keeps the role in the
     * guild with setQuitGuild(false).
     */
    @YFunction(name = "efun_PushTriggerGuild")
    //efun_PushTriggerGuild
    public void efunPushTriggerGuild(String status) {
        boolean init_status;
        if(status.equals("1")){
            init_status = true;
        }else{
            init_status = false;
        }
        EfunPushEntity guild_build = new EfunPushEntity.BuildPushTriggerGuild()
                .setGuildId(partyid)
                .setUserId(userID.toString())
                .setRoleId(roleid)
                .setServerCode(zoneid)
                .setQuitGuild(false)
                .setNoticeState(init_status)     //true为开启，false为关闭
                .build();
        EfunSDK.getInstance().efunPushTriggerGuild(getContext(), guild_build);
    }

    /**
     * Schedules a local notification identified by "key". Integer.parseInt throws
     * NumberFormatException when "Waittime" (capital W) is missing or not an integer.
     */
    @YFunction(name = "efun_PushScheduleLocal")
    //efun_PushScheduleLocal
    public void efunPushScheduleLocal(LinkedHashMap<String, String> pushmap) {
        EfunPushEntity push = new EfunPushEntity.BuildPushScheduleLocal()
            .setTitle(pushmap.get("title"))
            .setBody(pushmap.get("body"))
            .setWaitTime(Integer.parseInt(pushmap.get("Waittime")))
            .setKey(pushmap.get("key"))
            .build();
        EfunSDK.getInstance().efunPushScheduleLocal(getContext(), push);
    }

    @YFunction(name = "efun_PushCancelLocal")
    //efun_PushCancelLocal
    public void efunPushCancelLocal(String key) {
        // Cancelling builds a schedule entity with only the key, which must match the key used in
        // efunPushScheduleLocal.
        EfunPushEntity push = new EfunPushEntity.BuildPushScheduleLocal()
                .setKey(key)
                .build();
        EfunSDK.getInstance().efunPushCancelLocal(getContext(), push);
    }

    @YFunction(name = "efun_getDeviceId")
    //efun_getDeviceId
    public void efungetDeviceId(String key) {
        // Replies at once with code 666666 and the device id from Datafun; the key argument is not
        // read.
        sendResult(666666,Datafun.getDeviceId(getContext()));   //获取设备ID
    }

    /**
     * Each lifecycle hook runs the base class first and then forwards the same event to EfunSDK
     * with the current activity.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        EfunSDK.getInstance().onRestart(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EfunSDK.getInstance().onDestroy(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        EfunSDK.getInstance().onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        EfunSDK.getInstance().onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EfunSDK.getInstance().onStop(getActivity());
    }

    /**
     * Activity results are forwarded to EfunSDK so that its login, payment and share screens can
     * finish their flows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EfunSDK.getInstance().onActivityResult(getActivity(),requestCode, resultCode, data);
    }
}
