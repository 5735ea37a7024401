/*
 * Common read-only contract for serializable content items: id, title, description, modification
 * timestamp, display order and icon.
 */
package net.syritix.hotels.core.model.entities;

import java.io.Serializable;

public interface Entity extends Serializable {

    String getId();

    String getTitle();

    String getDescription();

    Long getModificationDate();

    Integer getOrder();

    Icon getIcon();

    public interface Icon {

        String getFile();
    }
}
