/*
 * Holds optional language, tag list and field map, each set through a chained setter that returns
 * the same instance; getters return the stored references as given, and any value never set stays
 * null.
 */
package com.elmeren.sdk.android;

import java.util.List;
import java.util.Map;

public class ElmerenConfig {
    private String language;
    private List<String> tags;
    private Map<String, Object> fields;

    public String getLanguage() {
        return language;
    }

    public List<String> getTags() {
        return tags;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public ElmerenConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    public ElmerenConfig setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public ElmerenConfig setFields(Map<String, Object> fields) {
        this.fields = fields;
        return this;
    }
}
