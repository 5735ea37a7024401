/*
 * Feeds JSON update bodies straight to DataManager. It checks that only a newer version is
 * applied, that items are retitled or removed by id, and that HTML is stripped from texts. It also
 * checks that the accepted version is written to the "it" data folder and read back on a new
 * start. Each test first calls DataManager.forceLoading() and then takes the instance.
 */
package net.syritix.hotels.core.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.syritix.hotels.core.model.entities.Entity;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	DataManager data;

	@Before
	public void load() {
		DataManager.forceLoading();
		data = DataManager.getInstance();
	}

	private String onlyTitle() {
		List<Entity> news = data.getAllItems("news");
		assertEquals(1, news.size());
		return news.get(0).getTitle();
	}

	@Test
	public void onlyANewerVersionChangesTheDataAndItIsStored() throws Exception {
		data.updateData("{\"data\":{\"version\":1,\"news\":[{\"id\":\"1\",\"titolo\":\"A\"},{\"id\":\"2\",\"titolo\":\"B\"}]}}");
		// Version 2 retitles item 1 and removes item 2 through its delete flag, leaving only "A2".
		data.updateData("{\"data\":{\"version\":2,\"news\":[{\"id\":\"1\",\"titolo\":\"A2\"},{\"id\":\"2\",\"delete\":true}]}}");
		assertEquals("A2", onlyTitle());

		// The same version 2 again: the body is ignored, so item 3 is not added and the version
		// stays 2. Only a strictly newer version applies.
		data.updateData("{\"data\":{\"version\":2,\"news\":[{\"id\":\"3\",\"titolo\":\"C\"}]}}");
		assertEquals("A2", onlyTitle());
		assertEquals(2, data.getVersion());

		File folder = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "it");
		// Exactly one version_ marker is left, so version 1's marker was replaced rather than kept
		// beside version 2's.
		assertArrayEquals(new String[] { "version_2" }, folder.list((dir, name) -> name.startsWith("version_")));
		// a new start reads the stored version
		RuntimeEnvironment.getApplication().onCreate();
		DataManager.forceLoading();
		assertEquals(2, DataManager.getInstance().getVersion());
	}

	@Test
	public void htmlIsTakenOutOfTheTexts() throws Exception {
		data.updateData("{\"data\":{\"version\":1,\"news\":[{\"id\":\"1\",\"titolo\":\"A\","
				+ "\"descrizione\":\"<p>Il nostro &quot;angolo&quot; &egrave; <b>aperto</b></p>\"}]}}");
		Entity news = (Entity) data.getAllItems("news").get(0);
		// The tags are gone and the entities are decoded, &quot; to a quote and &egrave; to è. The
		// text is compared after trim(), so only the inner text is checked.
		assertEquals("Il nostro \"angolo\" \u00e8 aperto", news.getDescription().trim());
	}
}
