// Stand-in for IBM Installation Manager's logger API (the host program): only what SetHostInfo calls.
package com.ibm.cic.agent.core.api;

public interface ILogger {

  void error(Throwable t);

}
