/*
 * Entity that also exposes an array of keywords.
 */
package net.syritix.hotels.core.model.entities;

public interface SearchableEntity extends Entity {
	
	
	String[] getKeywords();

}
