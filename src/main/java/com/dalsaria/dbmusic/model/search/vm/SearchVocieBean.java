package com.dalsaria.dbmusic.model.search.vm;

import java.io.Serializable;

/**
 * One query parameter of a voice search (for example singer or song) as name and value; the list of
 * them goes to the voice search request as JSON.
 */
public class SearchVocieBean implements Serializable {

    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
