package com.galdarix.haiqu.widget.roompicker.interfaces;

/**
 * An item of an OptionsPickerView that names its own text; other items show String.valueOf(item).
 */
public interface IPickerViewData {
    String getPickerViewText();
}
