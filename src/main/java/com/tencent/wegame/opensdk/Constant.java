/*
 * Declares an empty public class with no fields, constants or methods.
 */
package com.tencent.wegame.opensdk;

public class Constant {
}
