/*
 * Jackson-mapped profile data for a chat user, with snake_case JSON keys bound to camelCase
 * fields. The three string lists start as empty ArrayLists, and their setters reject null.
 * Whenever those setters are used, the lists therefore stay non-null. The other fields are boxed
 * and stay null when absent. The roles list is what UserKt.isModeratorOrHigher scans.
 */
package com.zensavel.legacy.live.chat.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonPropertyOrder({"birthday", "shadowban", "social_connected", "display_title", "roles", "pictures", "member_tier", "preferences", "email_verified", "badges", "username"})
public final class UserAttributes {
    @JsonProperty("birthday")
    private String birthday;
    @JsonProperty("display_title")
    private String displayTitle;
    @JsonProperty("email_verified")
    private Boolean emailVerified;
    @JsonProperty("member_tier")
    private String memberTier;
    @JsonProperty("pictures")
    private Pictures pictures;
    @JsonProperty("preferences")
    private UserPreferences preferences;
    @JsonProperty("shadowban")
    private Boolean shadowban;
    // Begins empty rather than null, so a missing key yields an empty list.
    @JsonProperty("social_connected")
    private List<String> socialConnected = new ArrayList();
    @JsonProperty("roles")
    private List<String> roles = new ArrayList();
    @JsonProperty("badges")
    private List<String> badges = new ArrayList();
    @JsonProperty("username")
    private String username;

    public final void setBadges(List<String> badges) {
        // Throws on null so this list is never replaced by null through the setter; the other list
        // setters do the same.
        Intrinsics.checkNotNullParameter(badges, "<set-?>");
        this.badges = badges;
    }

    public final void setRoles(List<String> roles) {
        Intrinsics.checkNotNullParameter(roles, "<set-?>");
        this.roles = roles;
    }

    public final void setSocialConnected(List<String> socialConnected) {
        Intrinsics.checkNotNullParameter(socialConnected, "<set-?>");
        this.socialConnected = socialConnected;
    }

    public final List<String> getBadges() {
        // Returns the stored list itself, so a caller that adds or removes badges changes this
        // object; roles and socialConnected behave the same way.
        return this.badges;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final String getDisplayTitle() {
        return this.displayTitle;
    }

    public final Boolean getEmailVerified() {
        return this.emailVerified;
    }

    public final String getMemberTier() {
        return this.memberTier;
    }

    public final Pictures getPictures() {
        return this.pictures;
    }

    public final UserPreferences getPreferences() {
        return this.preferences;
    }

    public final List<String> getRoles() {
        return this.roles;
    }

    // Boxed, so null means the key was absent and is not the same as false; emailVerified works
    // the same way.
    public final Boolean getShadowban() {
        return this.shadowban;
    }

    public final List<String> getSocialConnected() {
        return this.socialConnected;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public final void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public final void setMemberTier(String memberTier) {
        this.memberTier = memberTier;
    }

    public final void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

    public final void setPreferences(UserPreferences preferences) {
        this.preferences = preferences;
    }

    public final void setShadowban(Boolean shadowban) {
        this.shadowban = shadowban;
    }

    public final void setUsername(String username) {
        this.username = username;
    }
}
