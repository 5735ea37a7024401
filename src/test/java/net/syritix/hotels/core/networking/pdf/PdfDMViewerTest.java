/*
 * Checks the brochure voice of the home menu. The first tap shows a toast and queues one
 * DownloadManager request, and the completion broadcast carrying that request's id opens the file
 * in a PDF viewer. A later tap opens the downloaded file at once, with no second request. The test
 * plays the download manager's part itself, copying the file from the server to the requested
 * destination. Without brochure data, or without a network, a toast tells which one is missing.
 */
package net.syritix.hotels.core.networking.pdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import net.syritix.hotels.core.AppDriver;
import net.syritix.hotels.core.R;
import net.syritix.hotels.core.components.activities.HomeActivity;
import net.syritix.hotels.core.model.DataManager;

@RunWith(RobolectricTestRunner.class)
public class PdfDMViewerTest {

	/**
	 * Index 4 of the menu container is the voice tapped for the brochure.
	 */
	private static void tapPdfVoice(HomeActivity home) {
		((ViewGroup) home.findViewById(R.id.home_btn_container)).getChildAt(4).performClick();
	}

	/**
	 * The view intent must have ACTION_VIEW, the application/pdf type and a data path equal to the
	 * local file's path.
	 */
	private static void assertOpensPdf(HomeActivity home, File pdf) throws InterruptedException {
		Intent view = AppDriver.nextStarted(home);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(pdf.getPath(), view.getData().getPath());
	}

	@Test
	public void thePdfIsDownloadedThenOpenedAndLaterOpenedAtOnce() throws Exception {
		HomeActivity home = AppDriver.startApp();
		tapPdfVoice(home);
		assertEquals("Download avviato", ShadowToast.getTextOfLatestToast());

		// The download manager fetches the file from the server, as the host would, and reports it complete
		DownloadManager manager = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager downloads = shadowOf(manager);
		assertEquals(1, downloads.getRequestCount());
		DownloadManager.Request request = downloads.getRequest(0);
		ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
		assertEquals("http://apps.provider.example/download/40/brochure.pdf", shadowRequest.getUri().toString());
		// The app picks the destination. The copy writes the server's bytes there, replacing any
		// file already present.
		File pdf = new File(shadowRequest.getDestination().getPath());
		try (InputStream in = new URL(shadowRequest.getUri().toString()).openStream()) {
			Files.copy(in, pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// another app's download completes first: the brochure is still awaited
		home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
		// Id 0 is the id the brochure request got. Only this broadcast, and not the one for id 7,
		// leads to the viewer.
		home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		assertOpensPdf(home, pdf);

		tapPdfVoice(home);
		assertOpensPdf(home, pdf);
		// Still one request: the second tap found the stored file and opened it without
		// downloading again.
		assertEquals(1, downloads.getRequestCount());
	}

	@Test
	public void withoutAPdfOrANetworkAMessageShows() throws Exception {
		// Loading with no update applied leaves no brochure data, so the first tap has nothing to
		// offer.
		DataManager.forceLoading();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tapPdfVoice(home);
		assertEquals("Nessun PDF disponibile", ShadowToast.getTextOfLatestToast());

		// Brochure data with a file name is added and then the network is turned off, so the tap
		// now fails on connectivity rather than on missing data.
		DataManager.getInstance().updateData("{\"data\":{\"version\":1,\"brochure\":[{\"id\":\"40\",\"file\":{\"file\":\"brochure.pdf\"}}]}}");
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tapPdfVoice(home);
		assertEquals("Connessione assente", ShadowToast.getTextOfLatestToast());
	}
}
