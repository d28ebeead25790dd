package fi.zensara.tumbletroopers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fi.zensara.tumbletroopers";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 88398;
  public static final String VERSION_NAME = "0.2.4";
}
