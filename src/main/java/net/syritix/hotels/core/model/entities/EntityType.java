/*
 * Lists the kinds of content entity and maps lowercase string tags to them.
 */
package net.syritix.hotels.core.model.entities;

public enum EntityType {

    News,
    Event,
    Gallery,
    PDF,
    Contacts,
    NewsSubtitle;



    private static final String NEWS_TAG = "news";
    private static final String GALLERY_TAG = "gallery";
    private static final String EVENT_TAG = "event";
    private static final String PDF_TAG = "pdf";
    private static final String CONTACTS_TAG = "contacts";
    /**
     * This is the only tag with an underscore; the others are single lowercase words.
     */
    private static final String NEWS_SUB_TAG = "news_subtitle";

    /**
     * The tag is compared case-sensitively against each constant in turn. An unknown tag such as
     * "Video" or "video" falls back to News. A null tag throws NullPointerException because equals
     * is called on it.
     */
    public static EntityType typeFromTag(String tag) {
        return tag.equals(NEWS_TAG) ? News :
                tag.equals(GALLERY_TAG) ? Gallery :
                        tag.equals(EVENT_TAG) ? Event :
                                tag.equals(PDF_TAG) ? PDF :
                                        tag.equals(CONTACTS_TAG) ? Contacts :
                                                tag.equals(NEWS_SUB_TAG) ? NewsSubtitle :
                                                        News;
    }
}
