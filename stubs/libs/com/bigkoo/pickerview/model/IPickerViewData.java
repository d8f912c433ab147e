// Stand-in for Android-PickerView's IPickerViewData: items implementing it are shown by this text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
