/*
 * Kinds of notification action; OPEN_PAGE is the only one defined.
 */
package com.elmeren.sdk.android;

enum OpenPageNotificationActionType {
    OPEN_PAGE,
}
