/*
 * Empty final class with no members or behavior.
 */
package com.yandex.mobile.ads.mediation.maticoo;

public final class Placeholder {
}
