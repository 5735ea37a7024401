/*
 * Tests the entity lists opened from the home buttons: news at index 0, events at 1 and offers at
 * 2. openVoice starts the app and builds the list that the button opens. rows makes the list view
 * create its rows. text reads a row's text, or null when the view is hidden.
 * EntityDetailActivityTest reuses all three helpers.
 */
package net.syritix.hotels.core.components.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.syritix.hotels.core.AppDriver;
import net.syritix.hotels.core.R;
import net.syritix.hotels.core.model.entities.Entity;
import net.syritix.hotels.core.model.entities.Event;

@RunWith(RobolectricTestRunner.class)
public class EntityListActivityTest {

	static EntityListActivity openVoice(int index) throws Exception {
		HomeActivity home = AppDriver.startApp();
		((ViewGroup) home.findViewById(R.id.home_btn_container)).getChildAt(index).performClick();
		return AppDriver.follow(shadowOf(home).getNextStartedActivity());
	}

	static ListView rows(EntityListActivity list) {
		ListView rows = (ListView) list.findViewById(R.id.entities_lv);
		// populateItems has the adapter build its rows, so that getCount and getChildAt return
		// them.
		shadowOf(rows).populateItems();
		return rows;
	}

	static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		// null, not an empty string, marks a hidden view, so tests can tell a missing line from an
		// empty one.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	@Test
	public void eventsAreListedByOrderWithTheirDatesAndThumbnails() throws Exception {
		EntityListActivity list = openVoice(1);
		assertEquals("Eventi", list.getTitle());
		ListView rows = rows(list);
		assertEquals(2, rows.getCount());
		assertEquals("Serata jazz", text(rows.getChildAt(0), R.id.entity_title));
		// A one-day event shows "Il" and its date; an event with an end date shows a range. Both
		// are written as day/month/year.
		assertEquals("Il 20/12/2026", text(rows.getChildAt(0), R.id.entity_subtitle));
		assertEquals("Dal 05/12/2026 al 06/01/2027", text(rows.getChildAt(1), R.id.entity_subtitle));
		// an event without its start date shows no date line
		assertEquals("", new Event(new JSONObject("{\"id\":\"12\",\"titolo\":\"Senza data\"}")).getSubtitle());
		ImageView thumb = (ImageView) rows.getChildAt(0).findViewById(R.id.entity_img);
		// Thumbnails load in the background, so the test must wait before the drawable becomes a
		// bitmap.
		AppDriver.idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);

		shadowOf(rows).performItemClick(1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(EntityDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The tapped entity is passed whole as the serializable Entity extra.
		assertEquals("Mercatini di Natale", ((Entity) detail.getSerializableExtra("Entity")).getTitle());
	}

	@Test
	public void newsWithoutSubtitleAndOffersWithOneAndThePlaceholderWithoutIcon() throws Exception {
		ListView news = rows(openVoice(0));
		assertEquals("Colazione in terrazza", text(news.getChildAt(0), R.id.entity_title));
		assertEquals("Nuova area benessere", text(news.getChildAt(1), R.id.entity_title));
		assertEquals(null, text(news.getChildAt(0), R.id.entity_subtitle));
		View noIcon = news.getChildAt(2);
		assertEquals("Parcheggio gratuito", text(noIcon, R.id.entity_title));
		// A news item without an icon gets the placeholder, and its progress bar is hidden.
		assertEquals(net.syritix.app_indus.R.drawable.placeholder,
				shadowOf(((ImageView) noIcon.findViewById(R.id.entity_img)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, noIcon.findViewById(R.id.progressBar).getVisibility());

		ListView offers = rows(openVoice(2));
		// Unlike news, offers show their subtitle line.
		assertEquals("2 notti da 199 euro", text(offers.getChildAt(0), R.id.entity_subtitle));
		assertEquals("Skipass incluso", text(offers.getChildAt(1), R.id.entity_subtitle));
	}
}
