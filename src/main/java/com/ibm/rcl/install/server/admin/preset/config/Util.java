/*
 * Holds the string keys, the Ant target name, the fallback host values and the profile user-data
 * keys that SetHostInfo uses. These are plain public static fields, not final.
 */
package com.ibm.rcl.install.server.admin.preset.config;

public class Util {

  /**
   * Must match the ${antResultFile} placeholder written into the generated build file.
   */
  public static String KEY_ANT_RESULT_FILE = "antResultFile";

  public static String KEY_HOST_NAME = "host.name";
  public static String KEY_HOST_DOMAIN = "host.domain";
  public static String KEY_HOST_IPV4 = "host.ipv4";
  public static String KEY_HOST_IPV6 = "host.ipv6";

  public static String ANT_TARGET = "get-host-name";

  /**
   * Loopback values used when the Ant run or reading its result fails.
   */
  public static String DEFAULT_HOST_NAME = "localhost";
  public static String DEFAULT_HOST_DOMAIN = "localdomain";
  public static String DEFAULT_HOST_IPV4 = "127.0.0.1";
  public static String DEFAULT_HOST_IPV6 = "0:0:0:0:0:0:0:1";

  /**
   * Keys under which the four host values are stored in the profile's user data.
   */
  public static String RCL_USER_DATA_KEY_HOST_NAME = "user.rcl.hostinfo.name";
  public static String RCL_USER_DATA_KEY_HOST_DOMAIN = "user.rcl.hostinfo.domain";
  public static String RCL_USER_DATA_KEY_HOST_IPV4 = "user.rcl.hostinfo.ipv4";
  public static String RCL_USER_DATA_KEY_HOST_IPV6 = "user.rcl.hostinfo.ipv6";

}
