/*
 * Handles the server's reply to a registration request. A successful reply replaces the stored
 * registration ID with the new one and tells the service that registration is done; any other
 * reply, or a message, is only logged.
 */
package jp.evrabex.nativegame.core.adr.push.gcm;

import android.content.Context;
import android.util.Log;

import jp.evrabex.chonmage.utils.Logger;
import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.response.ApiResponse;

final class RegisterCallback implements Listener {
    final BaseIntentService service;
    private final String regId;
    private final Context context;

    RegisterCallback(final BaseIntentService service, String regId, Context context ) {
        super();
        this.service = service;
        this.regId = regId;
        this.context = context;
    }

    @Override
    public void onResponse(ApiResponse response) {
        Log.v("akkobattle","onResponseSuccess regId = "+this.regId + " Response = " + response);
        if(response != null && response.isSuccess()) {
            // Clearing before saving leaves only the new ID stored, and onRegistered runs only
            // after that ID is saved.
            GcmRegistry.clear(context);
            GcmRegistry.save(this.context,this.regId);
            this.service.onRegistered();
        }
    }

    @Override
    public void onMessage(String msg) {
        Logger.log("akkobattle","onResponseFailed msg = " + msg);
    }
}
