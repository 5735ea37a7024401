/*
 * Posts a device push registration id to a fixed backend URL as a POST form, along with the app
 * parameter from AppConfig, and supplies the sender project id for the GcmManager base class.
 * refresh re-sends the stored id.
 */
package net.syritix.hotels.core.components;

import net.syritix.hotels.core.model.config.AppConfig;
import net.syritix.hotels.core.networking.server.OnRequestCompletedListener;
import net.syritix.hotels.core.networking.server.ServerFactory;
import net.syritix.hotels.core.networking.server.ServerRequest;

public class HotelGcmManager extends GcmManager {

	String url = "http://apps.push-backend.example/aggiorna.php";

	@Override
	void sendRegistrationIdToBackend(String regid) {
		ServerFactory factory = ServerFactory.getFactory(ServerFactory.RequestType.POST);
		ServerRequest request = factory.newRequest(url);
		request.addParam("token", regid);
		// The block value is read from the AppConfig singleton each time a request is built.
		request.addParam("block", AppConfig.getInstance().getAppParam());
		request.addParam("tipo", "2");
		request.addParam("latitudine", "");
		request.addParam("longitudine", "");

		// Sending is asynchronous and the listener ignores the result, so callers get no
		// confirmation.
		factory.getAsyncRequestSender(request).sendRequestAsync(request, new OnRequestCompletedListener<String>() {

			@Override
			public void onRequestCompleted(String result) {
			}
		});
	}

	@Override
	String getProjectId() {
		return "YOUR_GCM_SENDER_ID";
	}

	public void refresh() {
		String regId = getRegId();
		// An empty id skips the upload.
		if (!regId.isEmpty())
			sendRegistrationIdToBackend(getRegId());
	}


}
