// Stand-in for StartApp's AdEventListener: told whether an ad load succeeded.
package com.startapp.android.publish;

public interface AdEventListener {

	void onReceiveAd(Ad pAd);

	void onFailedToReceiveAd(Ad pAd);
}
