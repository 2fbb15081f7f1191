package game.syronor.eula;

public final class R {

  private R() {
  }

  public static final class id {
    public static final int eula_bt_close = 0x7f090061;
    public static final int eula_webview = 0x7f090062;

    private id() {
    }
  }

  public static final class layout {
    public static final int eula_activity = 0x7f0c0022;

    private layout() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f0e001b;
    public static final int kemcoeula_version = 0x7f0e0097;

    private string() {
    }
  }
}
