/*
 * Feeds a BaseAdapter list with device names taken from one of two device lists, chosen by the
 * flag passed at construction. When the flag is 1, the count, the items and the rows all come from
 * the BleDevice list. Any other value uses the BluetoothDevice list, so only the chosen list has
 * to be non-null. Rows reuse a ViewHolder stored as the view's tag.
 */
package com.galdarix.haiqu.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

import com.clj.fastble.data.BleDevice;
import com.galdarix.haiqu.R;

import java.util.List;

public class BleDeviceListAdapter extends BaseAdapter {

  private Context mContext;
  private List<BluetoothDevice> mBluetoothDevices;
  private List<BleDevice> mBleDevices;
  /**
   * 1 selects mBleDevices and every other value selects mBluetoothDevices. Each method reads it,
   * so the count, the items and the rows always use the same list.
   */
  private int mFlag;

  public BleDeviceListAdapter(Context context, List<BluetoothDevice> bluetoothDevices,List<BleDevice>bleDevices,int flag) {
    mContext = context;
    mBluetoothDevices = bluetoothDevices;
    mBleDevices=bleDevices;

    mFlag=flag;
  }

  @Override
  public int getCount() {
    if(mFlag==1){
      return mBleDevices.size();
    }else{
      return mBluetoothDevices.size();
    }
  }

  @Override
  public Object getItem(int position) {
    if(mFlag==1){
      return mBleDevices.get(position);
    }else{
      return mBluetoothDevices.get(position);
    }
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      // Inflated with a null parent, so the row root's layout_ attributes have no parent to
      // resolve against.
      convertView = LayoutInflater.from(mContext)
          .inflate(R.layout.bluetooth_devices_list_item2, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    if(mFlag==1){
      // This cast matches the list that getItem picks for the same flag value.
      BleDevice bluetoothDevice = (BleDevice) getItem(position);
      holder.name.setText(bluetoothDevice.getName());
    }else{
      BluetoothDevice bluetoothDevice = (BluetoothDevice) getItem(position);
      holder.name.setText(bluetoothDevice.name);
    }

    return convertView;
  }

  class ViewHolder {
    public TextView introduce;
    public TextView name;

    public ViewHolder(View view) {
      this.name = (TextView) view.findViewById(R.id.name);
    }
  }
}
