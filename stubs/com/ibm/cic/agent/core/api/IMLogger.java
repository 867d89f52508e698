// Stand-in for IBM Installation Manager's logger factory (the host program): its loggers write to standard error.
package com.ibm.cic.agent.core.api;

public class IMLogger {

  public static ILogger getLogger(Class<?> owner) {
    return t -> System.err.println(owner.getName() + " ERROR " + t);
  }

}
