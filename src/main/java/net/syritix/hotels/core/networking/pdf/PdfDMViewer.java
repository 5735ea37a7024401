/*
 * Shows a PDF from a URL, keeping one copy per file name in the app's external Downloads folder. A
 * copy already on disk opens at once. Otherwise, when online, DownloadManager fetches the file to
 * that same path and a one-shot broadcast receiver opens it once the download succeeds. Without a
 * connection a toast reports the problem.
 */
package net.syritix.hotels.core.networking.pdf;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import net.syritix.hotels.core.R;
import net.syritix.hotels.core.model.entities.PdfFile;
import net.syritix.hotels.core.utils.Utils;

/**
 * Visor que se apoya en el DownloadManager para manejar la descarga de archivos PDF.
 */
public class PdfDMViewer implements PdfViewer {
	
	Context context;

	public PdfDMViewer(Context context) {
		this.context = context;
	}
	
	public void viewPdf(PdfFile pdfFile) {
		final String url = pdfFile.getUrl();
		// The name is whatever follows the last slash, so "docs/menu.pdf" gives "menu.pdf", and
		// two URLs that end in the same name share one cached file.
		final String fileName = url.substring(url.lastIndexOf("/")+1);
		final File tempFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

		if(tempFile.exists()) {
			openPDF(Uri.fromFile(tempFile));
		} else if(Utils.connectionOn(this.context)) {
			final DownloadManager dm = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);

			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfFile.getUrl()));
			request.setTitle(pdfFile.getTitle());
			request.setMimeType("application/pdf");
			// The destination must match tempFile, because the receiver opens tempFile and the
			// exists() check finds it on later calls.
			request.setDestinationInExternalFilesDir(this.context, Environment.DIRECTORY_DOWNLOADS, fileName);
			final long requestId = dm.enqueue(request);

			BroadcastReceiver onComplete = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
					// The completion broadcast fires for every download, so other ids are ignored
					// and the receiver stays registered until its own download arrives.
					if (downloadId != requestId)
						return;
					context.unregisterReceiver(this);

					// Muestro el pdf
					Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
					if (c.moveToFirst()) {
						int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
						if (status == DownloadManager.STATUS_SUCCESSFUL) {
							openPDF(Uri.fromFile(tempFile));
						}
					}
					c.close();
				}
			};
			this.context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		} else {
			Toast.makeText(this.context,
					this.context.getResources().getString(R.string.message_missing_network), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Hands the file to whatever activity handles application/pdf views; startActivity throws
	 * ActivityNotFoundException if no activity does.
	 */
	public final void openPDF(Uri localUri) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(localUri, "application/pdf");
		this.context.startActivity(i);
	}
}
