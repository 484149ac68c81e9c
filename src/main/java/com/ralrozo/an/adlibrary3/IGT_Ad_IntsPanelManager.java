/*
 * Answers a mediation custom-event interstitial request using a shared panel object reached
 * through IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3(). requestInterstitialAd gives that
 * object the listener and server parameter. It then reports loaded or failed, depending on
 * connectivity, the panel's type and isAdReady for that type. showInterstitial later calls
 * prepareShow and then showPanel on the same object, and the lifecycle callbacks do nothing.
 */
package com.ralrozo.an.adlibrary3;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsData;

public class IGT_Ad_IntsPanelManager implements
        CustomEventInterstitial {

    /**
     * Type codes compared with getPanelType() and passed to isAdReady; they are mutable statics,
     * so reassigning either changes which panel type every later request accepts.
     */
    public static int PanelType_Bottom=2;
    public static int PanelType_Top=1;

    /**
     * Traced outcomes: with a panel object, a connection, a non-null serverParameter and panel
     * type 2 whose isAdReady(2) is true, notifyAdLoaded runs; a null serverParameter, no
     * connection, a type other than 1 or 2, or a panel that is not ready each end in
     * notifyAdFailed.
     */
    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener,
                                      String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {
        System.out.println("Adscustom igtadtest PanelAdReached V3"+" serverparams = "+serverParameter);

        // The listener is handed to the panel object before any notify call below, including the
        // failure path taken when there is no connection.
        if (IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() != null)
            IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().setListener(listener);

        if (IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3()!=null&&IGT_Ad_IntsData.getIntsDataObj().hasInternetConn()) {

            // When serverParameter is null, setServerParams is not called, and the branches below
            // treat the request as a failure.
            if(serverParameter!=null)
                IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().setServerParams(serverParameter);



            if (serverParameter != null&&IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().getPanelType()==PanelType_Bottom) {

                //------------------------for bottom-------------------------//
                if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().isAdReady(PanelType_Bottom)){
                    System.out.println("Adscustom notify to admob bottom received");
                    IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdLoaded();
                }else{
                    IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailed();
                }



            } else if (serverParameter != null&&IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().getPanelType()==PanelType_Top) {
                //------------------------for top-------------------------//
                if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().isAdReady(PanelType_Top)){
                    System.out.println("Adscustom notify to admob top received");
                    IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdLoaded();
                }else{
                    IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailed();
                }

            }else{
                IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailed();
            }

        }else if (IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() == null) {
            // No panel object to report through: the failure (3, no fill) goes to the listener.
            listener.onAdFailedToLoad(3);
        }else{
            IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailed();
        }
    }

    /**
     * Nothing is released here because the panel object is reached through the shared data object
     * rather than held by this class.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Does nothing when there is no panel object; otherwise prepareShow always runs before
     * showPanel.
     */
    @Override
    public void showInterstitial()
    {
        if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3()!=null){
            IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().prepareShow();
            IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().showPanel();
            System.out.println("Adscustom igtadtest PanelAdShownType v3 = "+IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().getPanelType());
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }




}
