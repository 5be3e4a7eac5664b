package net.velberio.amtct;

public final class BuildConfig {
  public static final String APPLICATION_ID = "net.velberio.amtct";
  public static final String VERSION_NAME = "11.7.9";
}
