/*
 * Builds Open Graph share content for two game events, a completed level and a medal reward, posts
 * it through ShareApi, and reports the outcome to a Lua function through the cocos2d-x Lua bridge.
 * A caller passes a Lua callback id, which is retained on the calling thread. The content is then
 * built and shared on the UI thread. FacebookShareDelegate later routes the result to one of three
 * handlers, which run on the GL thread. Each handler calls the pending Lua function with
 * "success", "cancel" or "error", releases it and resets the id to 0. The single
 * shareResultLuaFunctionId is the state that all these steps share.
 */
package com.norvolio.facebook;

import com.norvolio.util.LogUtil;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * Singleton that holds one pending Lua callback id at a time. A second share started before the
 * first returns releases and replaces the id, so only the latest id is called back.
 */
public class FacebookSharer {

	private static String TAG = FacebookSharer.class.getCanonicalName();
	
	/**
	 * Created on the first getInstance call; every share delegate reports to this same instance.
	 */
	private static FacebookSharer sInstance = null;
    /**
     * 0 means no callback is pending. A positive value is an id retained in the Lua bridge until a
     * result handler or a newer share releases it.
     */
    private int shareResultLuaFunctionId = 0;
	
	public static FacebookSharer getInstance() {
	  if( null == sInstance){
		  sInstance = new FacebookSharer();
	  }
	  
	  return sInstance;
	}

	/**
	 * imageFileName serves both as the level value and as part of the image URL: "12" gives an
	 * image path ending in level_12.jpg and a "level" property of "12".
	 */
	public void shareCompleteALevel(
		final String imageFileName,
		final String content,
		final String description,
		int callbackFunctionId
	){
		
		LogUtil.d(TAG, "facebookShare callback function = " + callbackFunctionId);
		LogUtil.d(TAG, "facebookShare title = " + content);
		LogUtil.d(TAG, "facebookShare content = " + description);
		LogUtil.d(TAG, "facebookShare imageFileName = " + imageFileName);
		
		// An id of 0 or less means no callback. Nothing is retained, and the result handlers skip
		// the Lua call. A pending id that is replaced is released first.
		if(shareResultLuaFunctionId > 0){
			org.cocos2dx.lib.Cocos2dxLuaJavaBridge.releaseLuaFunction(shareResultLuaFunctionId);
		}
		shareResultLuaFunctionId = callbackFunctionId;
		if(shareResultLuaFunctionId > 0){
	    	org.cocos2dx.lib.Cocos2dxLuaJavaBridge.retainLuaFunction(shareResultLuaFunctionId);
		}

		// This method returns before the share finishes; content building and ShareApi.share run
		// later on the UI thread, and the outcome arrives through FacebookShareDelegate.
		AppActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				LogUtil.d(TAG, "share to facebook");
				
				
				ShareOpenGraphObject sog = new ShareOpenGraphObject.Builder()
		        	.putString("og:type", "game")
		        	.putString("og:title", content)
		        	.putString("og:image", "https://assets.example/bubblepirates/share/level_" + imageFileName + ".jpg")
		        	.putString("og:url", "https://apps.facebook.com/aebubblepirates")
		        	.putString("og:description", description)
		        	.build();
				
				// The action embeds the game object under "game" and is marked as explicitly
				// shared.
				ShareOpenGraphAction action= new ShareOpenGraphAction.Builder()
		        	.setActionType("aebubblepirates:completealevel")
		        	.putString("ref", "completealevel")
		        	.putString("level", imageFileName)
		        	.putObject("game", sog)
		        	.putBoolean("fb:explicitly_shared", true)
		        	.build();
		         
		        ShareOpenGraphContent openGraphContent = new ShareOpenGraphContent.Builder()
		        	.setPreviewPropertyName("level")
		        	.setAction(action)
		        	.build();
		        
		        // A fresh delegate is made for each share, but all of them report to the
		        // singleton, so an outcome goes to whichever id is pending when it arrives.
		        ShareApi.share(openGraphContent, new FacebookShareDelegate(FacebookSharer.getInstance()));
			}
		});
	}
	
	/**
	 * Same flow as shareCompleteALevel, for a medal. imageUrl is used as given, and mode is only
	 * logged.
	 */
	public void shareRewardMedal(
		final String medal,
		final String mode,
		final String imageUrl,
		final String description,
		int callbackFunctionId
	){
		
		LogUtil.d(TAG, "facebookShare callback function = " + callbackFunctionId);
		LogUtil.d(TAG, "facebookShare medal = " + medal);
		LogUtil.d(TAG, "facebookShare mode = " + mode);
		LogUtil.d(TAG, "facebookShare content = " + description);
		LogUtil.d(TAG, "facebookShare imageFileName = " + imageUrl);
		
		// The same release-then-retain replacement as in shareCompleteALevel, so at most one id
		// stays retained.
		if(shareResultLuaFunctionId > 0){
			org.cocos2dx.lib.Cocos2dxLuaJavaBridge.releaseLuaFunction(shareResultLuaFunctionId);
		}
		shareResultLuaFunctionId = callbackFunctionId;
		if(shareResultLuaFunctionId > 0){
	    	org.cocos2dx.lib.Cocos2dxLuaJavaBridge.retainLuaFunction(shareResultLuaFunctionId);
		}

		
		AppActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				LogUtil.d(TAG, "share to facebook");
				
				
				ShareOpenGraphObject sog = new ShareOpenGraphObject.Builder()
		        	.putString("og:type", "aebubblepirates:medal")
		        	.putString("og:title", medal)
		        	.putString("og:image", imageUrl)
		        	.putString("og:url", "https://apps.facebook.com/aebubblepirates")
		        	.putString("og:description", description)
		        	.build();
				
				// The reward action embeds the medal object under "medal", which is also the
				// preview property below.
				ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
					.setActionType("aebubblepirates:reward")
		        	.putString("ref", "aebubblepirates:reward")
		        	.putObject("medal", sog)
		        	.putBoolean("fb:explicitly_shared", true)
		        	.build();
		         
		        ShareOpenGraphContent openGraphContent = new ShareOpenGraphContent.Builder()
		        	.setPreviewPropertyName("medal")
		        	.setAction(action)
		        	.build();
		        
		        ShareApi.share(openGraphContent, new FacebookShareDelegate(FacebookSharer.getInstance()));
			}
		});
	}
	 
	  /**
	   * Lua is called on the GL thread. Example: with a pending id of 7, it calls function 7 with
	   * "success", releases 7 and sets the id to 0, so a later outcome cannot call it again.
	   */
	  public void onShareSuccess() {
	    	LogUtil.d(TAG, "player share success");
	    	AppActivity.getInstance().runOnGLThread(new Runnable() {
				@Override
				public void run() {
			    	// The id is read when this runnable runs, not when the share began; at 0 the
			    	// Lua call is skipped.
			    	if(shareResultLuaFunctionId > 0){
				    	org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareResultLuaFunctionId, "success");
				    	org.cocos2dx.lib.Cocos2dxLuaJavaBridge.releaseLuaFunction(shareResultLuaFunctionId);
				    	shareResultLuaFunctionId = 0;
					}
				}
			});
	    }
	    
	  /**
	   * Same sequence as onShareSuccess, passing "cancel".
	   */
	  public void onShareCancel() {
	    	LogUtil.d(TAG, "player cancel share");
	    	AppActivity.getInstance().runOnGLThread(new Runnable() {
				@Override
				public void run() {
			    	if(shareResultLuaFunctionId > 0){
				    	org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareResultLuaFunctionId, "cancel");
				    	org.cocos2dx.lib.Cocos2dxLuaJavaBridge.releaseLuaFunction(shareResultLuaFunctionId);
				    	shareResultLuaFunctionId = 0;
					}
				}
			});
	    }
	    
	  /**
	   * Same sequence as onShareSuccess, passing "error"; the exception detail stays in the
	   * delegate's log.
	   */
	  public void onShareError() {
		  LogUtil.d(TAG, "share result error");
		  AppActivity.getInstance().runOnGLThread(new Runnable() {
				@Override
				public void run() {
			    	if(shareResultLuaFunctionId > 0){
				    	org.cocos2dx.lib.Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareResultLuaFunctionId, "error");
				    	org.cocos2dx.lib.Cocos2dxLuaJavaBridge.releaseLuaFunction(shareResultLuaFunctionId);
				    	shareResultLuaFunctionId = 0;
					}
				}
			});
	    }

}
