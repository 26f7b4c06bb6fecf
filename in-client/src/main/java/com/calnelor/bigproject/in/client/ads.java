/*
 * Declares an empty public class with no fields or methods.
 */
package com.calnelor.bigproject.in.client;

public class ads {
}
