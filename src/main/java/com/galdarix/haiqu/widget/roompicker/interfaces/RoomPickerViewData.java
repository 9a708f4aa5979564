package com.galdarix.haiqu.widget.roompicker.interfaces;

/**
 * A room of the room tree: building (sushe), floor (louceng), room and its object id.
 */
public interface RoomPickerViewData {
    String getPickerViewSushe();

    String getPickerViewLouCeng();

    String getPickerViewRoom();

    String getPickerViewObj();
}
