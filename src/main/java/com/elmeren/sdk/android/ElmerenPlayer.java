/*
 * Describes the player for the support view: id, name, email and tier, each set through a chained
 * setter returning the same instance.
 */
package com.elmeren.sdk.android;

public class ElmerenPlayer {
    private String id;
    private String name;
    private String email;
    /**
     * Boxed Integer, so an unset tier stays null rather than defaulting to 0.
     */
    private Integer tier;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Integer getTier() {
        return tier;
    }

    public ElmerenPlayer setId(String id) {
        this.id = id;
        return this;
    }

    public ElmerenPlayer setName(String name) {
        this.name = name;
        return this;
    }

    public ElmerenPlayer setEmail(String email) {
        this.email = email;
        return this;
    }

    public ElmerenPlayer setTier(Integer tier) {
        this.tier = tier;
        return this;
    }
}
