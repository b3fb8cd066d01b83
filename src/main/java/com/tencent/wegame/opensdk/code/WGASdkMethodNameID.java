/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.tencent.wegame.opensdk.code;

public class WGASdkMethodNameID {
}
