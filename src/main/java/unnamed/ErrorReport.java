/*
 * Builds and sends one error report under a fixed event name. The report holds the current time in
 * whole seconds, the network type, the URL, the error code and the message.
 */
package unnamed;

public class ErrorReport extends ReportBase {

    public ErrorReport() {
        super("gamemoneysdk_sdk_business_h5game_errmsg");
    }

    public static void reportError(String url, int errorCode, String errmsg) {
        ReportBase report = new ErrorReport();
        report.params.put("uptime2", String.valueOf(System.currentTimeMillis() / 1000L));
        // The network type is narrowed to a byte, so a value outside -128..127 wraps before it is
        // written.
        byte network = (byte) GameLauncher.getNetworkType(LoginHelper.getContext());
        report.params.put("network", String.valueOf(network));
        report.putParam("url", url);
        report.params.put("errcode", String.valueOf(errorCode));
        report.putParam("errmsg", errmsg);
        report.send();
    }
}
