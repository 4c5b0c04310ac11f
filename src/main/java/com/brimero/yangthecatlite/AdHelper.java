/*
 * Loads the AdMob banner found in the activity layout and keeps one interstitial ad ready. Every
 * request is built non-personalized when Settings.userConsentStatus is NON_PERSONALIZED or
 * UNKNOWN. admob, reached through initAdMob, must run before the other methods, since
 * loadAdmobInterstitial dereferences admobInterstitial. The interstitial's listener reloads a new
 * ad when one closes and hides the banner when one opens. The lifecycle methods pass pause, resume
 * and destroy on to the banner.
 */
package com.brimero.yangthecatlite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdHelper {
	Utils utils = Utils.getInst();
	Activity activity = null;
	private AdView adView = null;
	private InterstitialAd admobInterstitial = null;
	
	/**
	 * Static, so all AdHelper instances share it.
	 */
	public static int interstitialIndex = 0;
	
	
	boolean admobRewardedAdAvailable = false;
	
	
	public AdHelper(Activity activity){
		this.activity = activity;
	}
	
	public void initAdMob(){ 
		admob();
	}
	
	public void admob(){ 
		MobileAds.initialize(activity, activity.getString(R.string.ADMOB_APP_ID));
		adView = (AdView)activity.findViewById(R.id.adView);
		
		AdRequest adRequest;
		// Consent that is unknown is treated the same as refused. The "npa" extra set to "1",
		// passed through AdMobAdapter, asks for non-personalized ads.
		if (Settings.userConsentStatus == ConsentStatus.NON_PERSONALIZED || Settings.userConsentStatus == ConsentStatus.UNKNOWN) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
	        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}else{
	        adRequest = new AdRequest.Builder().build();
		}
		adView.loadAd(adRequest);
		
	
		admobInterstitial = new InterstitialAd(activity);
		admobInterstitial.setAdUnitId(activity.getString(R.string.INTERSTITIAL_AD_UNIT_ID));
		// Closing an interstitial starts loading the next one; opening it removes the banner for
		// good, since nothing here shows it again.
		admobInterstitial.setAdListener(new AdListener() {
	    	@Override public void onAdClosed() {
		    	loadAdmobInterstitial();
	    	}
	     	@Override public void onAdOpened() { 
				hideAdmobBanner(); //banner
			}
		});
		loadAdmobInterstitial();
	}
	
	private void loadAdmobInterstitial(){ 
		// Skips the request while one is already loading or an ad is loaded and unshown, so
		// repeated calls start at most one load.
		if (!admobInterstitial.isLoading() && !admobInterstitial.isLoaded()) {
			AdRequest adRequest;
			if (Settings.userConsentStatus == ConsentStatus.NON_PERSONALIZED || Settings.userConsentStatus == ConsentStatus.UNKNOWN) {
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
		        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			}else{
		        adRequest = new AdRequest.Builder().build();
			}
		    admobInterstitial.loadAd(adRequest);
		}
	}
	
	private boolean isAdmobInterstitialAvailable(){ 
	    boolean admobInterstitialAvailable = false;
		if (admobInterstitial != null && admobInterstitial.isLoaded()) 
			admobInterstitialAvailable = true;
		return admobInterstitialAvailable;
	}
	
	public void onPauseBefore(){
		if(adView!=null) adView.pause();
	}
	
	public void onResumeAfter(){
		if(adView!=null) adView.resume();
	}
	
	public void onDestroyBefore(){
		if(adView!=null) adView.destroy();
	}
	
	public void hideAdmobBanner(){ 
		if(adView!=null){ 
			try{
				// Android views may only be changed on the UI thread, so the change is posted
				// there.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adView.setEnabled(false);
						adView.setVisibility(View.GONE);
					}
				});
			}catch(Exception e){}
			showToast("hideAdmobBanner",Toast.LENGTH_LONG);
		}
	}
	
	public void showInterstital(){ 
		interstitialIndex+=1;
		
		// With a threshold of 1, the counter goes 0 to 1 and back to 0 on every call, so every
		// call reaches the show path.
		if (interstitialIndex>=1) interstitialIndex=0;
		
		try{
			activity.runOnUiThread(new Runnable(){
			 	public void run() { 
			 		if (interstitialIndex==0){ 
		        		if(isAdmobInterstitialAvailable()){
	        				admobInterstitial.show();
	        			}
	        			// Runs whether or not an ad was shown; the guard inside makes it do
	        			// nothing while an ad is still loaded or loading.
	        			loadAdmobInterstitial();
			 		}
			 	}
			});
		}catch(Exception e){}
	}
	
	private void showToast(CharSequence toastMessage, int toastDuration) {
	}
	
}
