/*
 * Declares an empty class with no fields or methods, extending only Object.
 */
package com.gallaria.base;

public class BaseFragment {
}
