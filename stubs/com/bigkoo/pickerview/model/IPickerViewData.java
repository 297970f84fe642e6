/*
 * Stand-in for the Android-PickerView library, which no package registry here serves: only the
 * members this app calls.
 */
package com.bigkoo.pickerview.model;

/**
 * An item of an options picker that names itself: the picker shows getPickerViewText() instead
 * of toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
