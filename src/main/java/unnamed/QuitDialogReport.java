package unnamed;

/**
 * Reports the quit dialog's shows and choices.
 */
public class QuitDialogReport extends ReportBase {
    public QuitDialogReport() {
        super("gamemoneysdk_quit_dialog");
    }

    public void report(byte action, byte dialogType, String source, Byte style) {
        params.put("action", String.valueOf(action));
        params.put("dialog_type", String.valueOf(dialogType));
        putParam("source", source);
        // A null style is sent as the text "null", unlike source.
        params.put("style", String.valueOf(style));
        send();
    }
}
