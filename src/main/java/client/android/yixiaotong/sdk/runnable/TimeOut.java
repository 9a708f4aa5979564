package client.android.yixiaotong.sdk.runnable;

/**
 * The stage of an operation whose timer ran out.
 */
public enum TimeOut {
    Scan,
    Connect,
    Discover,
    SendGetDeviceSettingCommand,
    SendConnect,
    SendOffConnect,
    SendConfirm,
    SendAbort,
    FailConnect,
    ReadSetting,
    WriteSetting
}
