// Stand-in for IBM Installation Manager's installation profile (the host program): only what SetHostInfo calls.
package com.ibm.cic.agent.core.api;

public interface IProfile {

  void setUserData(String key, String value);

}
