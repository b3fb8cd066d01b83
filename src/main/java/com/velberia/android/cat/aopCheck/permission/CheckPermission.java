/*
 * Marker annotation with no elements, kept at Java's default class-file retention.
 */
package com.velberia.android.cat.aopCheck.permission;

public @interface CheckPermission {
}
